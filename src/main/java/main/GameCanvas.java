/*
 * Runs the full-screen canvas and the game loop, and keeps screen sizes, fonts and tap state in
 * static fields that other classes read. The constructor measures the screen, builds the fonts and
 * metrics, then has the card view lay out and open the first screen. A separate thread calls
 * run(), which each frame turns a tap into tapPending, repaints, and lets the popup take the tap
 * before the command bar does.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Assets;
import unnamed.Board;
import unnamed.CardView;
import unnamed.Component;
import unnamed.Metrics;
import unnamed.Popup;
import unnamed.ResourceLoader;
import unnamed.Settings;
import unnamed.Spot;
import unnamed.Text;

/** GameCanvas — the full screen: paints the screen, panel and popup, and takes taps and keys. */
public final class GameCanvas extends Canvas implements Runnable {
    public static final int defaultBottomMargin = 24;

    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    /**
     * Height of the row kept off the bottom of the drawing area when height is measured.
     */
    public static int rowHeight = 40;
    public static Spot[] slots = new Spot[3];
    public static Spot corner;
    public static int scrollY;
    public static int zoom;
    public static boolean menuOpen;
    public static Image overlay;
    public static Text textLarge;
    public static Text textMedium;
    public static Text textSmall;
    public static Text textHuge;
    public static Text textCaption;
    public static CardView panels;
    public static Component state;
    public static Component panel;
    public static Board board = new Board();
    public static Popup popup = new Popup();
    public static boolean tapPending;

    /**
     * Set by pointerPressed on the event thread; run() moves it into tapPending once per frame.
     */
    private static boolean tapped;
    private static int tapX;
    private static int tapY;
    /**
     * Set when the class loads, so elapsed() counts from then.
     */
    private static long startTime = System.currentTimeMillis();

    public GameCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        // For example, a 320-pixel-high screen gives height 280 and centerY 140.
        height = getHeight() - rowHeight;
        centerX = width / 2;
        centerY = height / 2;
        textLarge = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0x000000);
        textMedium = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000);
        textSmall = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000);
        textHuge = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), 0x000000);
        textCaption = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF);
        Metrics.fontHeight = textLarge.font.getHeight();
        Metrics.smallFontHeight = textMedium.font.getHeight();
        Metrics.textHeight = textSmall.font.getHeight();
        // Line spacing is the small text height plus 4 pixels.
        Metrics.lineHeight = Metrics.textHeight + 4;
        Settings.touch = hasPointerEvents();
        panels = new CardView();
        Assets.logo = ResourceLoader.loadImage("logo");
        panels.layoutScreen();
        panels.layoutSlots();
        panels.loadBackground();
        panels.openNextScreen();
    }

    /** @return whether the pending tap is inside the rectangle. */
    public static boolean hitRect(int x, int y, int w, int h) {
        // The rectangle is half-open: with x 10 and w 20, tapX 10 to 29 hits and 30 misses.
        return tapX >= x && tapX < x + w && tapY >= y && tapY < y + h;
    }

    /** @return seconds since the start. */
    public static int elapsed() {
        // Integer division truncates, so 2999 ms gives 1 and 3000 ms gives 3.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public static void closePanel() {
        panel = null;
    }

    /** Runs the command of the open panel, else of the screen. */
    private static void runCommand() {
        // An open panel takes the command ahead of the screen; its action is used if set, else its
        // id goes to onCommand.
        Component c = panel != null ? panel : state;
        if (c == null || c.border == null) {
            return;
        }
        if (c.border.action != null) {
            c.border.action.perform();
        } else {
            c.onCommand(c.border.id);
        }
    }

    protected void paint(Graphics g) {
        // Each frame first clears the whole canvas to white, then draws the screen, the panel and
        // the popup in that order, so later layers cover earlier ones.
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (state != null) {
            state.paint(g);
        }
        // Undoes any translation the screen's paint left behind, so the panel and popup are drawn
        // in canvas coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, getWidth(), getHeight());
        if (panel != null) {
            panel.paint(g);
        }
        g.setClip(0, 0, getWidth(), getHeight());
        popup.paint(g);
    }

    protected void pointerPressed(int x, int y) {
        tapX = x;
        tapY = y;
        tapped = true;
    }

    protected void keyPressed(int keyCode) {
        // Key code -5 is also accepted beside the FIRE game action.
        if (getGameAction(keyCode) == FIRE || keyCode == -5) {
            runCommand();
        }
    }

    public void run() {
        while (true) {
            // A tap is pending for one whole frame: the screen's paint, the popup and the command bar see it
            tapPending = tapped;
            tapped = false;
            repaint();
            serviceRepaints();
            // popup.tap() is called first on every frame, so an open popup takes any tap. The
            // command runs only when the tap was not taken and findTouchedSlot returns 1.
            if (!popup.tap() && tapPending && panels.findTouchedSlot() == 1) {
                runCommand();
            }
            // The tap is dropped after this frame, so each tap is acted on at most once.
            tapPending = false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                // An interrupt ends the loop and the thread.
                return;
            }
        }
    }
}
