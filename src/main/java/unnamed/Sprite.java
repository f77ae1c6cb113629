/*
 * Cuts one image into equal frames laid out in rows, and draws a frame by index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Sprite — an image cut into frames of one size. */
public final class Sprite {
    public Image image;
    public int width;
    public int height;

    public Sprite(Image image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public static Sprite load(String name, int width, int height) {
        return new Sprite(ResourceLoader.loadImage(name), width, height);
    }

    public final void draw(int frame, int x, int y, int transform, Graphics g) {
        // Without an anchor, frames are drawn from their top-left corner.
        draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        // Frames are numbered row by row. For example, a 96-pixel-wide image with 24-pixel frames
        // has 4 columns, so frame 5 is column 1, row 1.
        int columns = image.getWidth() / width;
        g.drawRegion(image, frame % columns * width, frame / columns * height, width, height, transform, x, y, anchor);
    }
}
