/*
 * Builds a 5 by 5 map with the player and a rock at 60, 60 and a unit, Bob, beside them. It checks
 * when tryStartMove opens the three-button menu and what each button does, and it checks the tile
 * rules of isSafeCell and sampleColor. The map screen paints and takes menu taps around CX, CY on
 * each frame, but only while Shots.angles is non-null, so Program.tap reaches the menu only while
 * it is open. Level, Shots and the player are static, so buildMap resets the grid, cursor, pieces
 * and player position before each test.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.Component;
import unnamed.Layout;
import unnamed.Level;
import unnamed.Marker;
import unnamed.Piece;
import unnamed.Shots;
import unnamed.Spot;
import unnamed.Sprite;
import unnamed.Unit;

public class MapTest {
    private static final int CX = 120;
    private static final int CY = 140;
    /**
     * JUnit makes a new test object per test, so each test gets a fresh Bob.
     */
    private Unit bob = new Unit();

    @Before
    public void buildMap() throws Exception {
        Program.start();
        // Every cell starts as tile 30; tests change single cells by index row * 5 + column.
        Level.cols = 5;
        Level.rows = 5;
        Level.grid = new short[25];
        for (int i = 0; i < 25; i++) {
            Level.grid[i] = 30;
        }
        // Cursor, player and rock share 60, 60, and Bob stands 2 right and 2 up with range 10.
        Level.cursor = new Spot(60, 60, 0);
        GameMidlet.player.id = 1;
        GameMidlet.player.px = 60;
        GameMidlet.player.py = 60;
        bob.id = 2;
        bob.px = 62;
        bob.py = 58;
        bob.range = 10;
        bob.name = "Bob";
        Piece rock = new Piece();
        rock.kind = 4;
        rock.px = 60;
        rock.py = 60;
        // The rock is added before Bob, yet the tests expect Bob as the selection and the pending
        // target.
        Level.pieces.removeAllElements();
        Level.pieces.addElement(rock);
        Level.pieces.addElement(bob);
        // A map screen: the menu is drawn around the point CX, CY and takes the taps
        GameCanvas.state = new Component() {
            public void paint(Graphics g) {
                short[] angles = Shots.get().angles;
                if (angles != null) {
                    // Drawing and tap handling get the same arguments, so a tap lands on the
                    // button that was drawn there.
                    GameCanvas.panels.drawTargets(g, angles, 240, 40, CX, CY, 24);
                    GameCanvas.panels.handleTargetTap(angles, 240, 40, CX, CY, 24);
                }
            }
        };
    }

    /**
     * Asserts that the menu opens, then advances the button angles with 60 and 100 so the tests
     * can read each angle.
     */
    private short[] openMenu() {
        assertTrue(GameCanvas.panels.tryStartMove());
        short[] angles = Shots.get().angles;
        GameCanvas.panels.advanceTargets(angles, 60, 100);
        return angles;
    }

    @Test
    public void menuOpensOnNearbyPiecesAndCancelClearsTheMove() throws Exception {
        // tryStartMove also succeeds when called twice, and the result is checked: one type-1
        // marker in moves, Bob selected and pending, and moving set.
        assertTrue(GameCanvas.panels.tryStartMove());
        assertTrue(GameCanvas.panels.tryStartMove());
        assertSame(bob, Level.selected);
        assertEquals(1, Level.moves.size());
        assertEquals(1, ((Marker) Level.moves.elementAt(0)).type);
        assertTrue(Level.moving);
        assertEquals(bob, Shots.get().pending.elementAt(0));
        short[] angles = openMenu();
        // After advancing, the first two buttons stand at 60 and 120, and the third stays -1, not
        // shown.
        assertEquals(60, angles[0]);
        assertEquals(120, angles[1]);
        assertEquals(-1, angles[2]);
        // A tap 60 below the centre hits no button and leaves the menu open. The tap 40 to the
        // left cancels: the menu closes, the player's nextState becomes -5, moving goes off and
        // moves is emptied.
        Program.tap(CX, CY + 60);
        assertNotNull(Shots.get().angles);
        Program.tap(CX - 40, CY);
        assertNull(Shots.get().angles);
        assertEquals(-5, GameMidlet.player.nextState);
        assertFalse(Level.moving);
        assertEquals(0, Level.moves.size());
    }

    @Test
    public void noMenuWhenNothingIsNearOrTheCursorIsFar() {
        // Each case must return false and open nothing: the cursor 60 left of the player, the
        // cursor 60 right, or Bob moved 40 away with his range still 10.
        Level.cursor = new Spot(0, 60, 0);
        assertFalse(GameCanvas.panels.tryStartMove());
        Level.cursor = new Spot(120, 60, 0);
        assertFalse(GameCanvas.panels.tryStartMove());
        Level.cursor = new Spot(60, 60, 0);
        bob.px = 100;
        assertFalse(GameCanvas.panels.tryStartMove());
        assertFalse(Level.moving);
        assertNull(Shots.get().angles);
    }

    @Test
    public void secondButtonListsTheTargetsInThePopup() throws Exception {
        openMenu();
        // selected is cleared so that only the popup tap can set it. The tap at CX - 20, CY - 35
        // presses the second button, which closes the menu and opens GameCanvas.popup.
        Level.selected = null;
        Program.tap(CX - 20, CY - 35);
        assertNull(Shots.get().angles);
        Program.tap(GameCanvas.popup.x + 10, GameCanvas.popup.y + GameCanvas.popup.height / 2);
        assertSame(bob, Level.selected);
        // With Bob's kind set to 1, the same popup tap must leave selected null.
        bob.kind = 1;
        openMenu();
        Program.tap(CX - 20, CY - 35);
        Level.selected = null;
        Program.tap(GameCanvas.popup.x + 10, GameCanvas.popup.y + GameCanvas.popup.height / 2);
        assertNull(Level.selected);
    }

    @Test
    public void thirdButtonShowsBesideASafeCellAndClosesTheMenu() throws Exception {
        // Cell row 2, column 3 gets tile 21, and the third button is expected at angle 180. The
        // tap at CX + 20, CY - 35 closes the menu.
        Level.grid[2 * 5 + 3] = 21;
        short[] angles = openMenu();
        assertEquals(180, angles[2]);
        Program.tap(CX + 20, CY - 35);
        assertNull(Shots.get().angles);
    }

    @Test
    public void tileRules() {
        // Cell 7 is row 1, column 2 and cell 8 is row 1, column 3. The points are map pixels in
        // 24-pixel cells: 53, 29 falls in cell 7 and is safe, 72, 24 in cell 8 is not, and 5, 5 on
        // tile 30 is not. Points off the map, at x 120 or -1, count as safe.
        Level.grid[7] = 89;
        Level.grid[8] = 20;
        assertTrue(GameCanvas.panels.isSafeCell(2 * 24 + 5, 24 + 5));
        assertFalse(GameCanvas.panels.isSafeCell(3 * 24, 24));
        assertFalse(GameCanvas.panels.isSafeCell(5, 5));
        assertTrue(GameCanvas.panels.isSafeCell(5 * 24, 5));
        assertTrue(GameCanvas.panels.isSafeCell(-1, 5));

        // With 24 by 24 tiles stacked in a 72-high sheet, y 47 is the last row of tile 1. Placing
        // tile 1 at row 4, column 1 makes sampleColor copy that pixel's colour into
        // Layout.panelColor.
        Image tiles = Program.flat(24, 72, 0x102030);
        Graphics g = tiles.getGraphics();
        g.setColor(0x405060);
        g.fillRect(0, 47, 1, 1);
        Level.tiles = new Sprite(tiles, 24, 24);
        Level.grid[4 * 5 + 1] = 1;
        GameCanvas.panels.sampleColor();
        assertEquals(0x405060, Layout.panelColor & 0xFFFFFF);
        // When that cell is empty (-1), panelColor must keep its earlier value, here 7.
        Level.grid[4 * 5 + 1] = -1;
        Layout.panelColor = 7;
        GameCanvas.panels.sampleColor();
        assertEquals(7, Layout.panelColor);
    }
}
