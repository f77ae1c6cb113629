package unnamed;

/** Spot — a point on the screen; align tells how what stands there is aligned to it. */
public final class Spot {
    public int x;
    public int y;

    public Spot(int x, int y, int align) {
        this.x = x;
        this.y = y;
    }
}
