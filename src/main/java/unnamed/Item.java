package unnamed;

/** Item — a text field: its text, hint, scroll, caret and input mode. */
public final class Item {
    public static Sprite titleBar;
    /**
     * The tests use -2 for no recent mode change, and the input-mode label is then not drawn.
     * Setting it to GameCanvas.elapsed() shows the label.
     */
    public static int modeChangedAt = -2;
    public static int modeIndex;
    public static String[] modeLabels = { "abc", "ABC", "123" };

    public String text = "";
    public String hint = "";
    public int scrollX;
    public int caret;
    public int caretHold;
    public int tick;
    public int inputMode;
    public boolean active;

    public final boolean isActive() {
        return active;
    }
}
