package unnamed;

/** Panel — a dialog: its frame, its label and its three buttons. */
public final class Panel {
    public int x;
    public int y;
    public int width;
    public int height;
    public int labelX;
    public int labelY;
    public Button okButton = new Button();
    public Button cancelButton = new Button();
    public Button helpButton = new Button();
}
