package main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

/** Program — starts the real GameMidlet once in MicroEmulator's Headless mode, in this JVM. */
final class Program {
    static GameCanvas canvas;

    /**
     * Synchronized and guarded by null, so the midlet starts only once per JVM.
     */
    static synchronized GameCanvas start() throws InterruptedException {
        if (canvas == null) {
            // The system classloader lets the tests reach the midlet's statics. The memory store
            // keeps records out of files, and the device is 240x320.
            org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "main.GameMidlet" });
            // This polls for up to 200 x 50 ms = 10 s. If no canvas appears, null is returned.
            for (int i = 0; i < 200 && canvas == null; i++) {
                Thread.sleep(50);
                canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
            }
        }
        return canvas;
    }

    /** Taps at x, y and waits for the loop to take it. */
    static void tap(int x, int y) throws InterruptedException {
        canvas.pointerPressed(x, y);
        // The 200 ms sleep gives the game loop time to handle the press before the test asserts.
        Thread.sleep(200);
    }

    /** @return a new image of one colour. */
    static Image flat(int w, int h, int color) {
        Image picture = Image.createImage(w, h);
        Graphics g = picture.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return picture;
    }

    /** @return the colour of one pixel, without alpha. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }
}
