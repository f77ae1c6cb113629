package unnamed;

import javax.microedition.lcdui.Image;

/** Cards — the two card-table images. */
public final class Cards {
    public static Image[] images = new Image[2];
}
