package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessagePanel extends Component {

	/**
	 * @return the shared instance messagePanel.
	 */
	public static MessagePanel getInstance() {
		if (messagePanel == null) {
			messagePanel = new MessagePanel();
		}
		return messagePanel;
	}

	/**
	 * Closes the panel and drops the shared instance on command 0.
	 * 
	 * @param command appointed command
	 */
	public final void onCommand(int command) {
		switch (command) {
			case 0:
				main.GameCanvas.closePanel();
				// The next getInstance then builds a fresh panel.
				messagePanel = null;
				break;
			default:
				break;
		}
	}

	public MessagePanel() {
		super();
		border = new Border(Resources.messageBorder, 0);
	}
    
	public final void paint(Graphics g) {

		// Anchor the panel to the bottom of the screen, above the bottom margin.
		y = main.GameCanvas.height
				- (Metrics.menuHeight != 0 ? Metrics.menuHeight : main.GameCanvas.defaultBottomMargin)
				- height
				- 2 * 5;
		main.GameCanvas.panels.drawPanel(g, 8, y, main.GameCanvas.width - 16, height, 0);
		// y is reused as the text cursor; it is recomputed from the bottom each paint, so advances
		// never accumulate.
		y +=5 + Metrics.padding - Metrics.lineHeight / 2;
		for (int i = 0; i < lines.size(); i++) {
			String s = (String) lines.elementAt(i);
			main.GameCanvas.textSmall.drawString(g, s, 40, y + 3, 0);
			y += Metrics.lineHeight;
		}
		super.paint(g);
	}

	/**
	 * Must run before paint, since lines starts null.
	 */
	public final void setLines(Vector vector) {
		lines = vector;
		// Height is lines times lineHeight, plus padding on both sides, plus 2 * 5; e.g. 3 lines
		// of 12 with padding 4 gives 36 + 8 + 10 = 54.
		height = (lines.size() * Metrics.lineHeight) + (Metrics.padding << 1) + 2 * 5;
	}
    
	private Vector lines;
    
	private int y = 0;
    
	private int height;
    
	private static MessagePanel messagePanel;
}
