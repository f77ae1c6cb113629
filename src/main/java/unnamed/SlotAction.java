package unnamed;

/** SlotAction — makes a piece the target when its command is chosen. */
public final class SlotAction {
    private Piece piece;

    public SlotAction(CardView view, Piece piece) {
        this.piece = piece;
    }

    public final void perform() {
        Level.selected = piece;
        if (piece instanceof Unit) {
            Hud.selected = (Unit) piece;
        }
    }
}
