/*
 * A command list drawn over everything else; the first pending tap after it opens closes it and
 * performs whichever item was hit.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** Popup — a list of commands; a tap on one closes the list and performs it. */
public final class Popup {
    public int x;
    public int y;
    private int width = 100;
    public int height;

    /**
     * A null value means the popup is closed: paint draws nothing and tap returns false.
     */
    private Vector items;
    private int selected;

    public final void open(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        // Height is one line per item plus padding above and below; for example, 3 items,
        // lineHeight 16 and padding 4 give 56.
        height = items.size() * Metrics.lineHeight + (Metrics.padding << 1);
    }

    public final void paint(Graphics g) {
        if (items == null) {
            return;
        }
        GameCanvas.panels.drawPanel(g, x, y, width, height, 0);
        // Highlights the selected row, inset 3 pixels from each side.
        GameCanvas.panels.fillBackgroundRect(g, x + 3, y + Metrics.padding + selected * Metrics.lineHeight, width - 6, Metrics.lineHeight);
        for (int i = 0; i < items.size(); i++) {
            // Labels sit 2 pixels below the top of their row.
            GameCanvas.textSmall.drawString(g, ((Border) items.elementAt(i)).icon, x + Metrics.padding, y + Metrics.padding + i * Metrics.lineHeight + 2, 0);
        }
    }

    /** Takes a pending tap while open: performs the item tapped and closes. */
    public final boolean tap() {
        if (items == null || !GameCanvas.tapPending) {
            return false;
        }
        // Clearing tapPending keeps this tap from being seen again later in the frame.
        GameCanvas.tapPending = false;
        Vector list = items;
        // The list closes before the hit test, so a tap anywhere closes it, even outside every
        // item.
        items = null;
        for (int i = 0; i < list.size(); i++) {
            // Each row is tested as a width by lineHeight band, starting padding below y and
            // shifted by GameCanvas.scrollY.
            if (GameCanvas.hitRect(x, y + Metrics.padding + i * Metrics.lineHeight + GameCanvas.scrollY, width, Metrics.lineHeight)) {
                ((Border) list.elementAt(i)).action.perform();
            }
        }
        return true;
    }
}
