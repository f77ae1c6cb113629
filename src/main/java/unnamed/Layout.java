/*
 * Shared static layout values: panel colour, slot width, title height, background and footer art.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** Layout — sizes and colours of the screen layout. */
public final class Layout {
    public static int panelColor;
    public static int slotWidth;
    public static int titleHeight = 20;
    public static Image bgImage;
    /**
     * A blank mutable 20 by 20 image, made when the class loads.
     */
    public static Image footerIcon = Image.createImage(20, 20);
    public static int footerText;
    public static int rowCount;
    public static int bottomOffset;
}
