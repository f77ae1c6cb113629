package unnamed;

import javax.microedition.lcdui.Image;

/** Skins — the two skin images. */
public final class Skins {
    public static Image[] images = new Image[2];
}
