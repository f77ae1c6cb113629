package unnamed;

import java.util.Vector;

/** Glyphs — the players' pictures and figures. */
public final class Glyphs {
    public static Vector list = new Vector();
    public static Avatar[] array = new Avatar[0];
}
