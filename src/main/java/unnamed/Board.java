package unnamed;

import javax.microedition.lcdui.Graphics;

/** Board — the map's colours and arrows, and the move markers on it. */
public final class Board {
    public static int[] colors;
    public static Sprite arrowUp;
    public static Sprite arrow1;

    public static void fillRect(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    public final void reset() {
        Level.moves.removeAllElements();
        Level.marker = null;
    }
}
