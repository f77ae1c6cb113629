/*
 * The main menu screen: it draws the background and centred logo, then the inherited command bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** MainMenu — the main menu screen. */
public final class MainMenu extends Component {

    public MainMenu() {
        // Building the object makes it the current screen; no other call is needed.
        GameCanvas.state = this;
    }

    public final void paint(Graphics g) {
        GameCanvas.panels.drawBackground(g);
        GameCanvas.panels.drawLogo(g, GameCanvas.centerX, GameCanvas.centerY);
        super.paint(g);
    }
}
