package unnamed;

/** Piece — a thing on the map: its kind, id, map position, reach and name. */
public class Piece {
    public int kind;
    public int id;
    public int px;
    public int py;
    public int range;
    public String name = "";
}
