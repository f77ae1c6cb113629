/*
 * Starts the game: the first startApp builds the canvas, shows it and starts its loop thread; it
 * also holds the player unit statically.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Unit;

/** GameMidlet — the MIDlet: starts the game canvas and holds the player. */
public final class GameMidlet extends MIDlet {
    public static Unit player = new Unit();

    private GameCanvas canvas;

    protected void startApp() {
        // startApp can be called again after a pause, and this check keeps it to one canvas and
        // one loop thread.
        if (canvas == null) {
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
