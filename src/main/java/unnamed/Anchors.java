package unnamed;

/** Anchors — where the four seats' cards, hands and labels stand. */
public final class Anchors {
    public static Spot[] upper;
    public static Spot[] middle;
    public static Spot[] lower;
}
