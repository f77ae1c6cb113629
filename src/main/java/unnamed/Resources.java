package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** Resources — the first-run screen; its command marks the first run done and opens the main menu. */
public final class Resources extends Component {
    public static final String bundleName = "ui";
    public static final String TITLE_TEXT = "Sound";
    public static final String messageBorder = "OK";

    public Resources() {
        border = new Border(messageBorder, 0);
        GameCanvas.state = this;
    }

    /** @return the folder that holds card/. */
    public static String root() {
        return "";
    }

    public final void paint(Graphics g) {
        GameCanvas.panels.drawBackground(g);
        GameCanvas.panels.drawLogo(g, GameCanvas.centerX, GameCanvas.centerY);
        super.paint(g);
    }

    public final void onCommand(int command) {
        Save.get().flags[4] = 1;
        Save.get().store();
        new MainMenu();
    }
}
