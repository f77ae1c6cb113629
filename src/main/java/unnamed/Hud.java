package unnamed;

import javax.microedition.lcdui.Image;

/** Hud — the art of the heads-up display and the selected unit. */
public final class Hud {
    public static Image bar;
    public static Image arF;
    public static Sprite icon;
    public static Unit selected;
}
