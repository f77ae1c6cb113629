package unnamed;

/** Marker — a mark on a map cell, such as a step of a move. */
public final class Marker {
    public int x;
    public int y;
    public int type;

    public Marker(String name, int x, int y) {
        this.x = x;
        this.y = y;
    }
}
