package unnamed;

/** Settings — whether the phone has a touch screen. */
public final class Settings {
    public static boolean touch;
}
