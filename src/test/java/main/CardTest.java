/*
 * Draws cards on a 120 by 120 table image and checks single pixels. It also checks that
 * Mathx.makeTransparent clears only the pixels that match the key colour. Each test calls
 * Program.start first, so the canvas and its panels exist. Colours are compared without alpha
 * through Program.pixel.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Card;
import unnamed.Mathx;

public class CardTest {
    private Image table;

    private int pixel(int x, int y) {
        return Program.pixel(table, x, y);
    }

    /**
     * Builds a card centred at 60, 60 with step 1 and palette 1, and patternIds of 0 then the
     * given pattern. The table is filled black before each card, so any pixel the card leaves
     * alone reads 0 and only one card is seen at a time.
     */
    private void draw(int kind, int pattern, int variant) {
        Card card = new Card();
        card.kind = kind;
        card.x = 60;
        card.y = 60;
        card.patternIds = new int[] { 0, pattern };
        card.step = 1;
        card.variant = variant;
        card.palette = 1;
        Graphics g = table.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 120, 120);
        GameCanvas.panels.drawCard(g, card);
    }

    @Test
    public void facesAndBacksAreDrawnOnTheirCentre() throws Exception {
        Program.start();
        // The card images are loaded before any drawCard call.
        GameCanvas.panels.loadCardImages();
        table = Image.createImage(120, 120);
        // Kind -1 is expected to fill 33..86 by 24..95, with black one pixel outside each side: 54
        // by 72 about the centre, the size of Mode.slotWidth and slotHeight.
        draw(-1, 0, 0);
        assertEquals(0x2030A0, pixel(33, 24));
        assertEquals(0x2030A0, pixel(86, 95));
        assertEquals(0, pixel(32, 24));
        assertEquals(0, pixel(87, 95));
        // Pattern 2: two pips in the upper half, repeated upside down in the lower half, and one in the middle
        draw(0, 2, 1);
        assertEquals(0xFFFFFF, pixel(33, 55));
        assertEquals(0xFFFFFF, pixel(86, 95));
        // The upper pip is sampled 17 right and 13 down from the top-left corner 33, 24. The lower
        // pip is sampled at the same offset in from the opposite corner 87, 96, so the two mirror
        // each other.
        assertEquals(0xD01010, pixel(33 + 17, 24 + 13));
        assertEquals(0xD01010, pixel(87 - 17, 96 - 13));
        assertEquals(0xD01010, pixel(60, 60));
        assertEquals(0xFFFFFF, pixel(60, 36));
        // The ace of suit 0 has its big picture
        draw(0, 11, 0);
        assertEquals(0x909030, pixel(70, 60));
        draw(0, 11, 1);
        assertEquals(0xFFFFFF, pixel(70, 60));
    }

    @Test
    public void keyColourBecomesTransparent() throws Exception {
        Program.start();
        Image image = Image.createImage(3, 1);
        Graphics g = image.getGraphics();
        g.setColor(0xF802D8);
        g.fillRect(0, 0, 1, 1);
        g.setColor(0xF812D8);
        g.fillRect(1, 0, 1, 1);
        g.setColor(0x123456);
        g.fillRect(2, 0, 1, 1);
        int[] rgb = new int[3];
        // Both colours are masked with 0xF0F0F0, which also drops the key's alpha. 0xF802D8 and
        // 0xFFFF00DD both give 0xF000D0, so that pixel becomes 0. 0xF812D8 differs in its green
        // high nibble, so it comes back unchanged with full alpha.
        Mathx.makeTransparent(image, 0xFFFF00DD).getRGB(rgb, 0, 3, 0, 0, 3, 1);
        assertArrayEquals(new int[] { 0, 0xFFF812D8, 0xFF123456 }, rgb);
    }
}
