/*
 * Wraps one image that is always drawn whole, with an optional transform and anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Glyph — a picture drawn whole. */
public final class Glyph {
    public Image image;

    public Glyph(Image image) {
        this.image = image;
    }

    public final void draw(Graphics g, int x, int y, int transform, int anchor) {
        // The source region is the whole image.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }
}
