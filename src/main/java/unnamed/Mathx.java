package unnamed;

import javax.microedition.lcdui.Image;

/** Mathx — integer trigonometry, distances and image keying. */
public final class Mathx {

    public static int angle(int a) {
        // Java's % keeps the sign of the dividend, so the extra +360 is needed to land in 0..359.
        // For example, -30 gives 330 and 725 gives 5.
        return (a % 360 + 360) % 360;
    }

    /** @return cos(a degrees) x 1024 */
    public static int cos(int a) {
        // Adding 0.5 before floor rounds half up. For example, cos(60) = 0.5 gives 512.
        return (int) Math.floor(Math.cos(Math.toRadians(a)) * 1024 + 0.5);
    }

    /** @return sin(a degrees) x 1024 */
    public static int sin(int a) {
        return (int) Math.floor(Math.sin(Math.toRadians(a)) * 1024 + 0.5);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The result is truncated toward zero. A difference above 46340 on one axis overflows its
        // square.
        return (int) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    public static int abs(int a) {
        return a < 0 ? -a : a;
    }

    /**
     * @return a copy of the image in which the pixels of the key colour, compared at 4 bits a channel, are transparent.
     */
    public static Image makeTransparent(Image image, int key) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++) {
            // Alpha and the low 4 bits of each channel are ignored. So 0xF802D8 matches key
            // 0xFFFF00DD, but 0xF812D8 does not.
            if ((rgb[i] & 0xF0F0F0) == (key & 0xF0F0F0)) {
                // The RGB image is created with alpha on, so 0 becomes a fully transparent pixel.
                rgb[i] = 0;
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }
}
