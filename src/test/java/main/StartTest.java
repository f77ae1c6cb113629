/*
 * Checks that Program.start() opens a Resources screen on a 240-wide canvas, and that one tap then
 * switches to MainMenu and sets flag 4 in the save.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Layout;
import unnamed.MainMenu;
import unnamed.Resources;
import unnamed.Save;

public class StartTest {

    @Test
    public void firstRunScreenLeadsToMainMenuAndStoresTheFlag() throws Exception {
        Program.start();
        assertTrue(GameCanvas.state instanceof Resources);
        assertEquals(240, GameCanvas.width);
        assertEquals(320 - 40, GameCanvas.height);
        // The tap goes to centerX, 10 pixels below slots[1].y; the checks that follow expect it to
        // change the state to MainMenu.
        Program.tap(GameCanvas.centerX, GameCanvas.slots[1].y + 10);
        assertTrue(GameCanvas.state instanceof MainMenu);
        assertEquals(1, Save.get().flags[4]);
        assertTrue(Layout.slotWidth > 0);
    }
}
