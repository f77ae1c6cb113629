package unnamed;

/** Scroller — how far the tile picker is scrolled. */
public final class Scroller {
    public static int offset;
}
