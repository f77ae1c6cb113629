package unnamed;

/** Unit — a piece that acts: a player or another character. */
public final class Unit extends Piece {
    public static Sprite marker;

    public int nextState;
}
