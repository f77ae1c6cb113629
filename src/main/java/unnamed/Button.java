package unnamed;

/** Button — a button of a dialog: its place and width. */
public final class Button {
    public int x;
    public int y;
    public int width;
}
