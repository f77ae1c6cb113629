package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** Component — a screen or panel with its command in the command bar. */
public class Component {
    public Border border;

    public void paint(Graphics g) {
        GameCanvas.panels.drawPlayerSlots(g, null, border, null);
    }

    public void onCommand(int command) {
    }
}
