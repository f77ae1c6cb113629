/*
 * Paints the panels' widgets onto a 240 by 320 image and checks single pixels or counts of dark
 * pixels. The checks cover frames, text fields, tabs, dialogs, the direction pad, player cards,
 * the tile picker, headers, backgrounds and the seat layout. clear starts the program and makes a
 * new white image before each test. Some tests make a fresh image partway through so the next
 * check does not count earlier paint. Several checks expect EDGE where a frame's outline is drawn.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.Anchors;
import unnamed.Avatar;
import unnamed.Component;
import unnamed.Glyph;
import unnamed.Glyphs;
import unnamed.Item;
import unnamed.Layout;
import unnamed.Metrics;
import unnamed.Panel;
import unnamed.Scroller;
import unnamed.Sprite;
import unnamed.Tiles;

public class SkinTest {
    private static final int EDGE = 0x1A6E62;
    private Image image;
    private Graphics g;
    /**
     * Holds the last arrow the pad reported, or -1 before any arrow; taps that give no arrow leave
     * it unchanged.
     */
    private int pad = -1;

    @Before
    public void clear() throws Exception {
        Program.start();
        image = Image.createImage(240, 320);
        g = image.getGraphics();
    }

    private int pixel(int x, int y) {
        return Program.pixel(image, x, y);
    }

    /** @return how many pixels of the rectangle are near black. */
    private int dark(int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            n += (rgb[i] & 0xFF) < 0x40 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void panelsAndBands() {
        // The panel's corner pixel 10, 10 is EDGE and its inside at 40, 30 is 0x7EFFEB, while the
        // pixel just left of the corner stays white.
        GameCanvas.panels.drawPanel(g, 10, 10, 60, 40, 1);
        assertEquals(EDGE, pixel(10, 10));
        assertEquals(0x7EFFEB, pixel(40, 30));
        assertEquals(0xFFFFFF, pixel(9, 10));
        GameCanvas.panels.drawOutlinedHalf(g, 100, 10, 60, 40, 5);
        assertEquals(0xCED718, pixel(130, 30));
        GameCanvas.panels.drawBand(g, 10, 100, 60, 30);
        // The band's edge is checked 5 above its top, and the fill from fillBand at 3 left of its
        // x.
        assertEquals(EDGE, pixel(40, 95));
        GameCanvas.panels.fillBand(g, 10, 150, 60, 10);
        assertEquals(0x6CEDDC, pixel(7, 150));
        GameCanvas.panels.fillBackgroundRect(g, 10, 170, 60, 10);
        assertEquals(0x50DBC5, pixel(10, 170));
        // drawBackdrop from 50, 200 is checked at column 0 of its last row, 209, in panelColor, so
        // it paints left of its given x.
        Layout.panelColor = 0x123456;
        GameCanvas.panels.drawBackdrop(g, 50, 200, 240, 10);
        assertEquals(0x123456, pixel(0, 209));
    }

    @Test
    public void textFieldShowsHintTextCaretAndInputMode() {
        Item item = new Item();
        item.hint = "Name";
        // With empty text the hint is drawn, so the area inside the field holds dark pixels.
        GameCanvas.panels.drawItemSlot(g, 20, 20, 150, 30, item, false);
        assertTrue(dark(25, 22, 60, 26) > 0);
        item.text = "WW";
        item.caret = 2;
        item.active = true;
        item.tick = 5;
        // A fresh image keeps the hint's pixels out of the caret counts.
        g = (image = Image.createImage(240, 320)).getGraphics();
        GameCanvas.panels.drawItemSlot(g, 20, 20, 150, 30, item, false);
        // The caret column is 5 past the field's left edge plus the width of "WW", the text before
        // caret 2. With tick 5 that column has no dark pixel in rows 26..43, and with tick 0 all
        // 18 are dark.
        int caretX = 25 + GameCanvas.textMedium.width("WW");
        assertEquals(0, dark(caretX, 26, 1, 18));
        item.tick = 0;
        GameCanvas.panels.drawItemSlot(g, 20, 20, 150, 30, item, false);
        assertEquals(18, dark(caretX, 26, 1, 18));
        // When modeChangedAt is the current time, the last call draws something dark at the
        // field's right end, 130..166. With modeChangedAt at -2, that area stays clear on a fresh
        // image.
        Item.modeChangedAt = GameCanvas.elapsed();
        GameCanvas.panels.drawItemSlot(g, 20, 60, 150, 30, item, true);
        assertTrue(dark(130, 60, 37, 30) > 0);
        Item.modeChangedAt = -2;
        g = (image = Image.createImage(240, 320)).getGraphics();
        GameCanvas.panels.drawItemSlot(g, 20, 60, 150, 30, item, true);
        assertEquals(0, dark(130, 60, 37, 30));
    }

    @Test
    public void tabsBlinkWithTheirCounters() {
        // drawColumn must reset frames[1] from 21 to 0. Tab 0's pixel at 16, 16 follows frames[0]:
        // 0 gives 0x29736B and 10 gives 0x7EFFEB.
        int[] frames = { 0, 21, 10 };
        GameCanvas.panels.drawColumn(g, 0, 0, 150, 240, 1, 0, 70, 60, 30, 3, 3, frames, new int[] { 2, 2, 2 }, "Tab");
        assertEquals(0x29736B, pixel(16, 16));
        assertEquals(0, frames[1]);
        GameCanvas.panels.drawColumn(g, 0, 0, 150, 240, 1, 0, 70, 60, 30, 3, 3, new int[] { 10, 0, 0 }, new int[] { 2, 2, 2 }, "Tab");
        assertEquals(0x7EFFEB, pixel(16, 16));
    }

    @Test
    public void checkBoxAndDialogLayout() {
        GameCanvas.panels.drawCheckBox(g, 10, 10, false);
        // The box is sampled 5 below half a font height: 0xC0C0C0 when unchecked and 0x202020 when
        // checked.
        assertEquals(0xC0C0C0, pixel(15, 10 + Metrics.fontHeight / 2 + 5));
        GameCanvas.panels.drawCheckBox(g, 10, 10, true);
        assertEquals(0x202020, pixel(15, 10 + Metrics.fontHeight / 2 + 5));
        Panel dialog = new Panel();
        // layoutPanel on a new Panel must set x to 10, put the cancel button 70 below the top and
        // the label 120 below it.
        GameCanvas.panels.layoutPanel(dialog);
        assertEquals(10, dialog.x);
        assertEquals(dialog.y + 25 + 45, dialog.cancelButton.y);
        assertEquals(dialog.y + 120, dialog.labelY);
    }

    @Test
    public void directionPadTakesTapsOnItsArrows() throws Exception {
        GameCanvas.state = new Component() {
            public void paint(Graphics g) {
                // The screen reads the pad on every frame and keeps only real arrows, since -1
                // means none.
                int input = GameCanvas.panels.updateArrowInput(120, 140);
                if (input != -1) {
                    pad = input;
                }
                GameCanvas.panels.drawArrows(g, 120, 140);
            }
        };
        // Each row holds a tap point 40 from the pad centre 120, 140 and the arrow expected there:
        // left 1, up 2, right 3, down 4.
        int[][] taps = { { 80, 140, 1 }, { 120, 100, 2 }, { 160, 140, 3 }, { 120, 180, 4 } };
        for (int i = 0; i < taps.length; i++) {
            Program.tap(taps[i][0], taps[i][1]);
            assertEquals(taps[i][2], pad);
        }
        // A tap on the centre gives no arrow, so pad keeps 4.
        Program.tap(120, 140);
        assertEquals(4, pad);
        // After the down tap, one more paint must show the down arrow as 0xFFE060 and the right
        // arrow as 0xE09010, the same two colours drawIcons gives its two icons.
        Program.tap(120, 180);
        GameCanvas.state.paint(g);
        assertEquals(0xFFE060, pixel(120, 180));
        assertEquals(0xE09010, pixel(160, 140));
    }

    @Test
    public void playerCardsShowTheFigureOrPicture() {
        // Three figures are set before the first card, which is expected to show 0x603090 at 50,
        // 121 and 0x35BBA6 at 50, 200.
        GameCanvas.panels.loadPlayerSprite(1);
        Glyphs.array = new Avatar[] { new Avatar(), new Avatar(), new Avatar() };
        GameCanvas.panels.drawPlayerCard(g, 0, 2, 100, 80, 0, 120, 0, 5, "Ann", 0, 0);
        assertEquals(0x603090, pixel(50, 121));
        assertEquals(0x35BBA6, pixel(50, 200));
        g.setClip(0, 0, 240, 320);
        // Two green pictures are added. Card 1, drawn with 1 as its eighth argument, must show
        // green at 50, 221.
        Glyphs.list.addElement(new Glyph(Program.flat(10, 10, 0x00FF00)));
        Glyphs.list.addElement(new Glyph(Program.flat(10, 10, 0x00FF00)));
        GameCanvas.panels.drawPlayerCard(g, 1, 1, 100, 80, 0, 120, 1, 5, "Bo", 0, 0);
        assertEquals(0x00FF00, pixel(50, 221));
        // The third card must reach the right screen edge, column 239, in the outline colour.
        GameCanvas.panels.drawPlayerCard(g, 2, 3, 100, 80, 0, 120, 0, 5, "Cy", 0, 0);
        assertEquals(EDGE, pixel(239, 110));
    }

    @Test
    public void tilePickerScrolls() {
        // A two-tile sheet, tile 0 blue and tile 1 red. Unscrolled, 64, 114 shows blue and 91, 141
        // the background colour. With Scroller.offset at 30 and the scroll flag set, the same
        // point shows red and 64, 175 stays white.
        Image sheet = Program.flat(24, 48, 0x0000FF);
        Graphics sg = sheet.getGraphics();
        sg.setColor(0xFF0000);
        sg.fillRect(0, 24, 24, 24);
        Tiles.sprite = new Sprite(sheet, 24, 24);
        int[] indices = { 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0 };
        GameCanvas.panels.drawGrid(g, 30, 4, 2, false, 5, indices);
        assertEquals(0x0000FF, pixel(64, 114));
        assertEquals(0x50DBC5, pixel(91, 141));
        g = (image = Image.createImage(240, 320)).getGraphics();
        Scroller.offset = 30;
        GameCanvas.panels.drawGrid(g, 30, 4, 2, true, 5, indices);
        assertEquals(0xFF0000, pixel(64, 114));
        assertEquals(0xFFFFFF, pixel(64, 175));
    }

    @Test
    public void headersIconsAndText() {
        GameCanvas.panels.drawHeaderTexts(g, "Title", "Left", "Right");
        // The last row of the title, 25 + titleHeight - 1, must be 0x5E7E92, and the header texts
        // must leave dark pixels in the top 25 rows.
        assertEquals(0x5E7E92, pixel(120, 25 + Layout.titleHeight - 1));
        assertTrue(dark(0, 0, 240, 25) > 0);
        Layout.footerIcon = Program.flat(20, 20, 0x00FF00);
        GameCanvas.panels.drawHeader(g);
        // drawHeader must put footerIcon so that it covers 30 left of corner.x at row 5.
        assertEquals(0x00FF00, pixel(GameCanvas.corner.x - 30, 5));
        GameCanvas.panels.drawIcons(g, 50, 100, 40, 0, 1);
        assertEquals(0xE09010, pixel(50, 100));
        assertEquals(0xFFE060, pixel(90, 100));
        // small counts the dark pixels after drawing with false, which leave the strip from x 200
        // to the edge clear. Drawing again with true must add dark pixels.
        GameCanvas.panels.drawText(g, "WWW", 200, 150, 1, false);
        int small = dark(0, 150, 240, 30);
        assertEquals(0, dark(200, 150, 40, 30));
        GameCanvas.panels.drawText(g, "WWW", 200, 150, 1, true);
        assertTrue(dark(0, 150, 240, 30) > small);
        // resetMargin must put the margin back to 5 after it was changed to 9.
        Metrics.margin = 9;
        GameCanvas.panels.resetMargin();
        assertEquals(5, Metrics.margin);
    }

    @Test
    public void backgroundsAndLogo() {
        // The background is released and loaded again, and then checked one row above the bottom
        // command row and 80 rows above that.
        GameCanvas.panels.releaseBackground();
        GameCanvas.panels.loadBackground();
        GameCanvas.panels.drawBackground(g);
        int bottom = GameCanvas.height - GameCanvas.rowHeight;
        assertEquals(0x509050, pixel(10, bottom - 1));
        assertEquals(0xCDF7FF, pixel(10, bottom - 81));
        GameCanvas.panels.drawLogo(g, 120, 100);
        // The logo placed at 120, 100 must cover 61, 81 while 59, 100 still shows the background.
        assertEquals(0xF0B020, pixel(61, 81));
        assertEquals(0xCDF7FF, pixel(59, 100));
        g = (image = Image.createImage(240, 320)).getGraphics();
        GameCanvas.panels.drawTiledBackground(g);
        // The tiled background's last pixel must be a middle grey, with its blue byte between 0x60
        // and 0xA0.
        int grey = pixel(239, 319) & 0xFF;
        assertTrue(grey > 0x60 && grey < 0xA0);
    }

    @Test
    public void seatsAreLaidOutAroundTheTable() {
        // layoutSlots fills the Anchors arrays. upper[2] stands 72 above the screen bottom,
        // middle[1] at x 39, and lower[3] a 54-wide card plus 5 in from the right edge.
        GameCanvas.panels.layoutSlots();
        assertEquals(GameCanvas.height - 72, Anchors.upper[2].y);
        assertEquals(39, Anchors.middle[1].x);
        assertEquals(240 - 54 - 5, Anchors.lower[3].x);
    }
}
