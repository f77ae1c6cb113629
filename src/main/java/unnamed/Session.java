package unnamed;

/** Session — the game being played and its mode. */
public final class Session {
    public static Session current = new Session();

    public Mode mode;
}
