package main;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;

/** Program — starts the real GameMidlet once in MicroEmulator's Headless mode, in this JVM. */
final class Program {
    static GameCanvas canvas;

    static synchronized GameCanvas start() throws InterruptedException {
        if (canvas == null) {
            org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "main.GameMidlet" });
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
        Thread.sleep(200);
    }
}
