package unnamed;

import javax.microedition.lcdui.Graphics;

/** Avatar — a player's figure, drawn from the player sprite. */
public final class Avatar {
    public static Sprite sprite;

    public final void draw(Graphics g, int frame, int x, int y, int anchor) {
        sprite.draw(frame, x, y, 0, anchor, g);
    }
}
