/*
 * Pairs a font with a colour and sets both on the Graphics before each string is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Text — a font and its colour. */
public final class Text {
    public Font font;
    public int color;

    public Text(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public final void drawString(Graphics g, String s, int x, int y, int align) {
        g.setFont(font);
        g.setColor(color);
        // An align of 0 means left and 1 means right, with any other value centring; text always
        // hangs from its top.
        g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final int width(String s) {
        return font.stringWidth(s);
    }
}
