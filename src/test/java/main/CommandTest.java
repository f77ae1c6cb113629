/*
 * Drives the running canvas through Program.tap and keyPressed to check that the middle command
 * slot runs the screen's command. It also checks that a message box grows by one line height per
 * added line and closes on OK. The tests set GameCanvas.state or GameCanvas.panel directly, and
 * they depend on the canvas taking each tap within the sleep in Program.tap.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Border;
import unnamed.Component;
import unnamed.MessagePanel;

public class CommandTest {
    /**
     * -1 means no command has run; the anonymous screen stores the id it receives.
     */
    private int ran = -1;

    @Test
    public void middleSlotRunsTheCommandByTapOrKey() throws Exception {
        GameCanvas canvas = Program.start();
        Component screen = new Component() {
            public void onCommand(int command) {
                ran = command;
            }
        };
        screen.border = new Border("Go", 7);
        GameCanvas.state = screen;
        // Neither a tap near the corner nor one on slots[0] may run the command, so ran must stay
        // -1.
        Program.tap(5, 5);
        Program.tap(GameCanvas.slots[0].x + 5, GameCanvas.slots[0].y + 5);
        assertEquals(-1, ran);
        // A tap on slot 1 in the centre column runs the Border's id, 7.
        Program.tap(GameCanvas.centerX, GameCanvas.slots[1].y + 5);
        assertEquals(7, ran);
        // The reset makes the FIRE key prove on its own that it runs the command.
        ran = -1;
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertEquals(7, ran);
    }

    @Test
    public void messageBoxGrowsWithItsLinesAndOkClosesIt() throws Exception {
        Program.start();
        MessagePanel box = MessagePanel.getInstance();
        GameCanvas.panel = box;
        Vector lines = new Vector();
        lines.addElement("one");
        lines.addElement("two");
        box.setLines(lines);
        int twoLines = top(box);
        lines.addElement("three");
        box.setLines(lines);
        // A third line must move the first painted row up by exactly Metrics.lineHeight.
        assertEquals(twoLines - unnamed.Metrics.lineHeight, top(box));
        // OK clears GameCanvas.panel, and getInstance then returns a new box instead of the closed
        // one.
        Program.tap(GameCanvas.centerX, GameCanvas.slots[1].y + 5);
        assertNull(GameCanvas.panel);
        assertNotSame(box, MessagePanel.getInstance());
    }

    /** @return the first row, from the top, that the box paints in the middle column. */
    private static int top(MessagePanel box) {
        // A new mutable image starts white, so any non-white pixel in the centre column was
        // painted by the box. The method returns -1 when the box paints nothing there.
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        box.paint(image.getGraphics());
        int[] pixel = new int[1];
        for (int y = 0; y < GameCanvas.height; y++) {
            image.getRGB(pixel, 0, 1, GameCanvas.centerX, y, 1, 1);
            if ((pixel[0] & 0xFFFFFF) != 0xFFFFFF) {
                return y;
            }
        }
        return -1;
    }
}
