package unnamed;

/** Commands — the command icons. */
public final class Commands {
    public static Sprite cmd;
}
