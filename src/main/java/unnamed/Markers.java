package unnamed;

/** Markers — the arrow marks. */
public final class Markers {
    public static Sprite arrow;
}
