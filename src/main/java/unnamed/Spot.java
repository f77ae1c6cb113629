package unnamed;

/** Spot — a point on the screen with the alignment of what stands there. */
public final class Spot {
    public int x;
    public int y;
    public int align;

    public Spot(int x, int y, int align) {
        this.x = x;
        this.y = y;
        this.align = align;
    }
}
