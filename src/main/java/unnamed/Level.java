package unnamed;

import java.util.Vector;

/** Level — the map: its tiles, pieces, cursor and the move being made. */
public final class Level {
    public static Spot cursor = new Spot(0, 0, 0);
    public static Vector pieces = new Vector();
    public static Vector moves = new Vector();
    public static Piece selected;
    public static Marker marker;
    public static boolean moving;
    public static int moveStep;
    public static int moveTarget;
    // Tile ids, row-major, -1 where empty
    public static short[] grid = new short[0];
    public static int rows;
    public static int cols;
    public static Sprite tiles;

    /** @return the tile under map pixel x, y; -1 outside the map. */
    public static int tileAt(int x, int y) {
        if (x < 0 || y < 0 || x / 24 >= cols || y / 24 >= rows) {
            return -1;
        }
        return grid[(y / 24) * cols + x / 24];
    }

    /** @return a copy of the moves without the earlier markers at a cell that a later one holds. */
    public static Vector compact(Vector moves) {
        Vector result = new Vector();
        for (int i = 0; i < moves.size(); i++) {
            Marker m = (Marker) moves.elementAt(i);
            boolean later = false;
            for (int j = i + 1; j < moves.size(); j++) {
                Marker n = (Marker) moves.elementAt(j);
                if (n.x == m.x && n.y == m.y) {
                    later = true;
                }
            }
            if (!later) {
                result.addElement(m);
            }
        }
        return result;
    }
}
