package unnamed;

/** Metrics — font heights, spacing and the map scale. */
public final class Metrics {
    public static int fontHeight;
    public static int smallFontHeight;
    public static int textHeight;
    public static int lineHeight;
    public static int padding;
    public static int margin = 5;
    public static int menuHeight;
    public static int gap = 2;
    public static int cellSize = 1;
}
