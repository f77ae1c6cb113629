package unnamed;

/** Indicators — the busy indicator. */
public final class Indicators {
    public static Sprite busy;
}
