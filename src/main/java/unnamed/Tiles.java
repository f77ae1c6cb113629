package unnamed;

/** Tiles — the tiles shown in the tile picker. */
public final class Tiles {
    public static Sprite sprite;
}
