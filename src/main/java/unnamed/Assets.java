package unnamed;

import javax.microedition.lcdui.Image;

/** Assets — the game's logo. */
public final class Assets {
    public static Image logo;
}
