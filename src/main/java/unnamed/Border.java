package unnamed;

/** Border — a command: its label and its id or action. */
public final class Border {
    public String icon;
    public int id;
    public SlotAction action;

    public Border(String icon, int id) {
        this.icon = icon;
        this.id = id;
    }

    public Border(String icon, SlotAction action) {
        this.icon = icon;
        this.action = action;
    }
}
