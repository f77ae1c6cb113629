package unnamed;

import java.util.Vector;

/** Shots — the map's three-button action menu and the pieces it acts on. */
public final class Shots {
    public static Sprite go;

    private static Shots shots;

    public Vector pending = new Vector();
    // Angle of each button, -1 where the button is not shown; null while the menu is closed
    public short[] angles;

    public static Shots get() {
        if (shots == null) {
            shots = new Shots();
        }
        return shots;
    }

    public final void start(boolean[] found, Vector targets) {
        pending = targets;
        angles = new short[3];
        for (int i = 0; i < 3; i++) {
            angles[i] = (short) (found[i] ? 0 : -1);
        }
    }

    public final void clear() {
        pending = new Vector();
        angles = null;
    }
}
