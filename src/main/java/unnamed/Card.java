package unnamed;

/** Card — a playing card on the table: face, centre and colours. */
public final class Card {
    public int kind;
    public int x;
    public int y;
    public int[] patternIds;
    public int step;
    public int variant;
    public int palette;
}
