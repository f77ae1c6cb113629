package unnamed;

/** Mode — a game mode's screen and the size of its card slots. */
public class Mode extends Component {
    public static Mode current;
    public static int slotWidth = 54;
    public static int slotHeight = 72;
}
