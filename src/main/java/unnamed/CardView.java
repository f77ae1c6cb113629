/*
 * Draws the game's skinned interface and playing cards with the MIDP Graphics API, and writes
 * layout values into static fields of other classes. The constructor loads shared sprites from a
 * resource bundle. loadBackground and loadCardImages fill the images that drawBackground and the
 * card drawing methods later read, so they must run first. drawPanel tiles 11-pixel corner and
 * edge frames around a filled rectangle, and many of the panel, band, column, card and target
 * drawing methods are built on it. Tap handlers reuse the geometry of their drawing partners
 * (drawArrows with updateArrowInput, drawTargets with handleTargetTap), so hit areas line up with
 * what is shown.
 */
package unnamed;

import static javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
import static javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
import static javax.microedition.lcdui.game.Sprite.TRANS_NONE;
import static javax.microedition.lcdui.game.Sprite.TRANS_ROT180;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/** CardView — Draws cards, panels and other UI pieces and lays out the screen. */
public final class CardView {
    /**
     * Corner frames, 11x11 pixels, four per color index: frame (colorIndex << 2) + 0..3 is
     * top-left, top-right, bottom-left and bottom-right. drawColumn also uses frames from 4 upward
     * for its tabs.
     */
    private static Sprite roundSprite;
    /**
     * Edge frames, indexed like roundSprite: + 0 is the top edge, + 1 the right, + 2 the left and
     * + 3 the bottom.
     */
    private static Sprite edgeSprite;

    /**
     * Face background drawn under the symbols of a face-up card. loadCardImages also uses it as
     * its "already loaded" test.
     */
    private static Image cardBackground;
    private static Image background;
    /**
     * Fourteen card images. Index 12 is replaced in loadCardImages by the assembled card back,
     * which is drawn for cards with kind -1.
     */
    private static Image[] cardImages;
    /**
     * Two corner-mark sprites chosen by card.palette. The frame drawn is the card's current
     * pattern id.
     */
    private static Sprite[] cardMarks;
    private static Sprite checkSprite;
    // Per card pattern: triples of (image index, x, y) relative to the card's top-left corner
    private static byte[][] cardPatterns = new byte[][] { {
        4, 6, 17, 0, 27, 14, 0, 27, 36
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 27, 36
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 37, 36
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 37, 36, 0, 27, 30
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28, 0, 27, 36
    },
    {
        4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28, 0, 27, 20
    },
    {
        4, 6, 17, 8, 27, 36
    },
    {
        4, 6, 17, 9, 27, 36
    },
    {
        4, 6, 17, 10, 27, 36
    },
    {
        4, 6, 17, 0, 27, 36
    },
    {
        4, 6, 17, 0, 27, 14
    }
    };

    /**
     * Background tile. drawTiledBackground repeats it on an 80-pixel grid.
     */
    private static Image tileImage;
    /**
     * Interior fill per drawPanel colorIndex. Only indices 0 to 2 exist, so a larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] fillColors = { 0x35BBA6, 0x7EFFEB, 0xCED718 };

    static {
        // Runs once when the class loads, so padding and Board.colors are set before any instance
        // draws.
        Metrics.padding = 6;
        Board.colors = new int[] { 0x35BBA6, 0x244B52, 0x7EFFEB, 0x29736B, 0xCED718, 0x6B7600 };
    }

    /**
     * Press-feedback countdowns for the four arrows. A tap sets one to 9 and each updateArrowInput
     * call lowers it by one. drawArrows uses timer / 5 as the frame, so values 9..5 show frame 1
     * and 4..0 show frame 0.
     */
    private int timerRight;
    private int timerLeft;
    private int timerDown;
    private int timerUp;

    /**
     * Opens the resource bundle, loads every shared sprite and image into the static fields that
     * other classes draw from, and then releases the loader.
     */
    public CardView() {
        ResourceLoader.setBundle(Resources.bundleName);
        Hud.bar = ResourceLoader.loadImage("bar");
        Skins.images[0] = ResourceLoader.loadImage("s1");
        Skins.images[1] = ResourceLoader.loadImage("s2");
        Board.arrowUp = Sprite.load("arrowup", 9, 6);
        Indicators.busy = Sprite.load("busy", 16, 16);
        Commands.cmd = Sprite.load("cmd", 24, 24);
        Shots.go = Sprite.load("go", 24, 24);
        Hud.arF = ResourceLoader.loadImage("arF");
        Hud.icon = Sprite.load("icon", 17, 19);
        Unit.marker = new Sprite(ResourceLoader.loadImage("dauhoathi"), 9, 9);
        checkSprite = Sprite.load("check", 20, 20);
        Item.titleBar = Sprite.load("tb", 30, 30);
        roundSprite = Sprite.load("round", 11, 11);
        edgeSprite = Sprite.load("vien", 11, 11);
        Board.arrow1 = Sprite.load("arr1", 8, 15);
        tileImage = ResourceLoader.loadImage("trans");
        Markers.arrow = new Sprite(ResourceLoader.loadImage("ARROW"), 25, 25);
        // Loads images cl0 and cl1 into Cards.images[0] and [1].
        for (int i = 0; i < 2; i++) {
            Cards.images[i] = ResourceLoader.loadImage("cl" + i);
        }
        // New asset loads belong before this call, between setBundle and release.
        ResourceLoader.release();
    }

    /**
     * Draws a text-entry field. The frame is built from Item.titleBar pieces spanning width + 14
     * pixels starting at x - 7. Highlighted fields use frames 3, 4 and 5 on a 30-pixel step.
     * Normal fields use frames 0, 1 and 2 on a 26-pixel step, shifted 2 right and 4 down. The
     * field's text, or its hint when the text is empty, is then drawn inside a clip, with a caret
     * when editing.
     */
    public final void drawItemSlot(Graphics g, int x, int y, int width, int height, Item item, boolean highlighted) {
        if (highlighted) {
            Item.titleBar.draw(3, x - 7, y, 0, g);
            // Middle pieces fill all but the two caps. For width 100: 114 / 30 - 2 = 1 piece at x
            // + 23, then one fixed piece at x + 47 and the right cap at x + 77, ending exactly at
            // x - 7 + 114.
            for (int i = 0; i < (width + 14) / 30 - 2; i++) {
                Item.titleBar.draw(4, x - 7 + 30 + (30 * i), y, 0, g);
            }
            Item.titleBar.draw(4, x - 7 + (width + 14) - 30 - 30, y, 0, g);
            Item.titleBar.draw(5, x - 7 + (width + 14) - 30, y, 0, g);
            // Shows the current mode label for under 2 units of elapsed time after a mode change.
            // The clip is reset first because the label sits at the field's right edge (position
            // 1, the value drawHeaderTexts uses for right-aligned text) and may fall outside any
            // earlier clip.
            if (GameCanvas.elapsed() - Item.modeChangedAt < 2) {
                g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
                GameCanvas.textLarge.drawString(g, Item.modeLabels[Item.modeIndex], (x + width) - 3, y + height / 2 - Metrics.fontHeight / 2, 1);
            }
        } else {
            Item.titleBar.draw(0, x - 7 + 2, y + 4, 0, g);
            // The unhighlighted frame uses a 26-pixel step, so it needs more middle pieces than
            // the highlighted one for the same width.
            for (int i = 0; i < (width + 14) / 26 - 2; i++) {
                Item.titleBar.draw(1, x - 7 + 26 + (26 * i) + 2, y + 4, 0, g);
            }
            Item.titleBar.draw(1, (x - 7 + 2) + (width + 14) - 30 - 26, y + 4, 0, g);
            Item.titleBar.draw(2, (x - 7 + 2) + (width + 14) - 30, y + 4, 0, g);
        }
        // Clips to the field interior so text shifted by item.scrollX cannot spill over the frame.
        g.setClip(x + 3, y + 1, width - 8 , height - 4);
        g.setColor(0x000000);
        // An empty text shows the hint in the large font. Any other text uses the medium font,
        // which is also the font the caret position is measured with.
        if (item.text.equals("")) {
            GameCanvas.textLarge.drawString(g, item.hint, 5 + item.scrollX + x, y + (height - Metrics.smallFontHeight) / 2, 0);
        } else {
            GameCanvas.textMedium.drawString(g, item.text, 5 + item.scrollX + x, y + (height - Metrics.smallFontHeight) / 2, 0);
        }
        // Blinking caret
        if (item.isActive() && item.inputMode == 0 && (item.caretHold > 0 || (item.tick / 5) % 2 == 0)) {
			g.setColor(0x000000);

			// The caret x is the text origin plus the width of the characters before item.caret,
			// so it scrolls together with the text.
			g.fillRect(5 + item.scrollX + x + GameCanvas.textMedium.width(item.text.substring(0, item.caret)), y + 6, 1, height - 12);
        }
    }

    /**
     * Draws a framed panel: four corners, top and bottom edges stepped every 11 pixels, left and
     * right edges, and a fill. For width 50, repeatX = 28 / 11 = 2 edges at x + 11 and x + 22, and
     * the extra edge at x + 28 closes the gap up to the right corner at x + 39. With width or
     * height under 22 the fill size is negative, and MIDP fillRect then draws nothing.
     */
    public final void drawPanel(Graphics g, int x, int y, int width, int height, int colorIndex) {
        roundSprite.draw(0 + (colorIndex << 2), x, y, 0, g);
        roundSprite.draw(1 + (colorIndex << 2), x + width - 11, y, 0, g);
        roundSprite.draw(2 + (colorIndex << 2), x, y + height - 11, 0, g);
        roundSprite.draw(3 + (colorIndex << 2), x + width - 11, y + height - 11, 0, g);
        int repeatX = (width - 22) / 11;
        for (int i = 0; i < repeatX; i++) {
            edgeSprite.draw(0 + (colorIndex << 2), x + 11 + (i * 11), y, 0, g);
            edgeSprite.draw(3 + (colorIndex << 2), x + 11 + (i * 11), y + height - 11, 0, g);
        }
        // The integer division above can leave a gap before the right corner, so one more edge is
        // placed flush against that corner.
        if (width - 22 > 0) {
            edgeSprite.draw(0 + (colorIndex << 2), x + width - 22, y, 0, g);
            edgeSprite.draw(3 + (colorIndex << 2), x + width - 22, y + height - 11, 0, g);
        }
        int repeatY = (height - 22) / 11;
        for (int i = 0; i < repeatY; i++) {
            edgeSprite.draw(2 + (colorIndex << 2), x, y + 11 + (i * 11), 0, g);
            edgeSprite.draw(1 + (colorIndex << 2), x + width - 11, y + 11 + (i * 11), 0, g);
        }
        if (height - 22 > 0) {
            edgeSprite.draw(2 + (colorIndex << 2), x, y + height - 22, 0, g);
            edgeSprite.draw(1 + (colorIndex << 2), x + width - 11, y + height - 22, 0, g);
            g.setColor(0x000000);
        }
        // The fill covers only the interior inside the 11-pixel frame, so it never paints over the
        // corner frames.
        g.setColor(fillColors[colorIndex]);
        g.fillRect(x + 11, y + 11, width - 22, height - 22);
    }

    /**
     * Draws a tab strip over a content panel. Tabs sit tileSize apart, counted from startObject.
     * Tabs left of the selected one are drawn first. Then tabs from the last visible one down to
     * the selected one are drawn right to left, so each tab's right side lands over its neighbor.
     * Each tab's animFrame advances once per call, so the flash speed depends on how often this
     * method is called.
     */
    public final void drawColumn(Graphics g, int boardX, int boardY, int boardH, int boardW, int columnIndex, int startObject, int tileSize, int tabWidth, int tabHeight, int tabCount, int visibleTabs, int[] animFrame, int[] typeList, String title) {
        drawTiledBackground(g);
        drawPanel(g, boardX, boardY, boardW, boardH, 0);
        // Tabs left of the selected one
        for (int i = startObject; i < columnIndex; i++) {
            int temp;
            animFrame[i]++;
            // animFrame cycles through 0..20. For 0..5 the tab uses its typeList frame offset and
            // for 6..20 offset 0, which makes tabs with a nonzero type flash.
            if (animFrame[i] > 20) {
                animFrame[i] = 0;
            }
            temp = typeList[i];
            if (animFrame[i] > 5) {
                temp = 0;
            }
            // Left-hand tabs get only a left corner, a top edge and a left side. Their right side
            // is covered by the next tab.
            roundSprite.draw(4 + 0 + temp, boardX + 3 + (i - startObject) * tileSize, boardY + 3, 0, g);
            for (int k = 0; k < tabWidth / 11 - 1; k++) {
                edgeSprite.draw(4 + 0 + temp, boardX + 3 + (i - startObject) * tileSize + 11 + (11 * k), boardY + 3, 0, g);
            }
            for (int k = 0; k < tabHeight / 11 + 1; k++) {
                edgeSprite.draw(4 + 0 + temp + 2, boardX + 3 + (i - startObject) * tileSize, boardY + 3 + 11 + (11 * k), 0, g);
            }
            g.setColor(Board.colors[2 + temp / 2]);
            g.fillRect(boardX + 3 + (i - startObject) * tileSize + 11, boardY + 3 + 11, tabWidth - 22, tabHeight - 11);
        }
        // With more tabs than fit, drawing stops at startObject + visibleTabs. For tabCount 8,
        // visibleTabs 4 and startObject 2, indices 5 down to columnIndex are drawn.
        int limit = tabCount;
        if (tabCount >= visibleTabs) {
            limit = visibleTabs + startObject;
        }
        // Selected tab and the tabs right of it, drawn back to front
        for (int i = limit - 1; i >= columnIndex; i--) {
            int temp;
            animFrame[i]++;
            if (animFrame[i] > 20) {
                animFrame[i] = 0;
            }
            temp = typeList[i];
            if (animFrame[i] > 5) {
                temp = 0;
            }
            // In this pass only the selected tab gets a left corner. The others get just their
            // fill before their right corner and edges.
            if (i == columnIndex) {
                roundSprite.draw(4 + 0 + temp, boardX + 3 + (i - startObject) * tileSize, boardY + 3, 0, g);
            } else {
                g.setColor(Board.colors[temp + 2 - temp / 2]);
                g.fillRect(boardX + 3 + (i - startObject) * tileSize + 11, boardY + 3 + 11, tabWidth - 22, tabHeight - 11);
            }
            roundSprite.draw(4 + 1 + temp, boardX + 3 + tabWidth - 11 + (i - startObject) * tileSize, boardY + 3, 0, g);
            for (int j = 0; j < (tabWidth - 22) / 11; j++) {
                edgeSprite.draw(4 + 0 + temp, boardX + 3 + (i - startObject) * tileSize + 11 + (11 * j), boardY + 3, 0, g);
            }
            if (tabWidth - 22 > 0) {
                edgeSprite.draw(4 + 0 + temp, boardX + 3 + tabWidth - 22 + (i - startObject) * tileSize, boardY + 3, 0, g);
            }
            for (int j = 0; j < tabHeight / 11 + 1; j++) {
                edgeSprite.draw(4 + 1 + temp, boardX + 3 + (i - startObject) * tileSize + tabWidth - 11, boardY + 3 + 11 + (11 * j), 0, g);
            }
        }
        // Redraws the selected tab's left and right sides with fixed frames 6 and 5, on top of
        // whatever the other passes drew there.
        for (int j = 0; j < tabHeight / 11 + 1; j++) {
            edgeSprite.draw(6, boardX + 3 + (columnIndex - startObject) * tileSize, boardY + 3 + 11 + (11 * j), 0, g);
            edgeSprite.draw(5, boardX + 3 + (columnIndex - startObject) * tileSize + tabWidth - 11, boardY + 3 + 11 + (11 * j), 0, g);
        }
        // The content panel starts tabHeight below the top and is inset 3 pixels from the outer
        // panel, using color index 1.
        GameCanvas.panels.drawPanel(g, boardX + 3, boardY + tabHeight, boardW - 6, boardH - tabHeight - 3, 1);
        Board.fillRect(boardX + 4 + (columnIndex - startObject) * tileSize, boardY + 8 + Metrics.margin, tabWidth - 2, tabHeight, Board.colors[2], g);
        // The first column gets an extra 1-pixel line down its left side.
        if (columnIndex == 0) {
            Board.fillRect(boardX + 3 + (columnIndex - startObject) * tileSize, boardY + tabHeight / 2 + 10, 1, tabHeight, 0x6DDCCB, g);
        }
        // The title is centered (position 2) over the selected tab.
        GameCanvas.textLarge.drawString(g, title, boardX + 3 + tabWidth / 2 + (columnIndex - startObject) * tileSize, boardY + (tabHeight / 2) - Metrics.fontHeight / 2 + 2, 2);
    }

    /**
     * Fills a band from the left edge, of the given width and height, starting at y. The color is
     * Layout.panelColor, which sampleColor can take from the level's tiles.
     */
    public final void drawBackdrop(Graphics g, int x, int y, int width, int height) {
        g.setColor(Layout.panelColor);
        g.fillRect(0, y, width, height);
    }

    /**
     * Draws the three soft-key slots for the given entries, skipping any entry that is null or has
     * a null icon. A slot's panel is drawn unless touch input is on and the current mode matches
     * neither the canvas state nor the session mode.
     */
    public final void drawPlayerSlots(Graphics g, Border item0, Border item1, Border item2) {
        if (item0 != null && item0.icon != null) {
            // && binds tighter than ||, so this reads: not touch, or state equals Mode.current, or
            // (session mode equals Mode.current and Mode.current is not null).
            if (!Settings.touch || GameCanvas.state == Mode.current || Session.current.mode == Mode.current && Mode.current != null) {
                drawOutlined(g, GameCanvas.slots[0].x, GameCanvas.slots[0].y, Layout.slotWidth, GameCanvas.rowHeight, 0);
            }
            // This is exactly the negation of the panel condition when touch is on. Unframed
            // labels hug the outer slot edge at 5 pixels, and framed ones are centered.
            if (Settings.touch && GameCanvas.state != Mode.current && (Session.current.mode != Mode.current || Mode.current == null)) {
                GameCanvas.textSmall.drawString(g, item0.icon, GameCanvas.slots[0].x + 5, GameCanvas.slots[0].y + GameCanvas.rowHeight / 2 - Metrics.textHeight / 2, 0);
            } else {
                GameCanvas.textSmall.drawString(g, item0.icon, GameCanvas.slots[0].x + Layout.slotWidth / 2, GameCanvas.slots[0].y + GameCanvas.rowHeight / 2 - Metrics.textHeight / 2, 2);
            }
        }
        if (item1 != null && item1.icon != null) {
            if (!Settings.touch || GameCanvas.state == Mode.current || Session.current.mode == Mode.current && Mode.current != null) {
                drawOutlined(g, GameCanvas.slots[1].x, GameCanvas.slots[1].y, Layout.slotWidth, GameCanvas.rowHeight, 0);
            }
            // The middle slot's label is always centered, framed or not.
            GameCanvas.textSmall.drawString(g, item1.icon, GameCanvas.slots[1].x + Layout.slotWidth / 2, GameCanvas.slots[1].y + GameCanvas.rowHeight / 2 - Metrics.textHeight / 2, 2);
        }
        if (item2 != null && item2.icon != null) {
            if (!Settings.touch || GameCanvas.state == Mode.current || Session.current.mode == Mode.current && Mode.current != null) {
                drawOutlined(g, GameCanvas.slots[2].x, GameCanvas.slots[2].y, Layout.slotWidth, GameCanvas.rowHeight, 0);
            }
            if (Settings.touch && GameCanvas.state != Mode.current && (Session.current.mode != Mode.current || Mode.current == null)) {
                GameCanvas.textSmall.drawString(g, item2.icon, GameCanvas.slots[2].x + Layout.slotWidth - 5, GameCanvas.slots[2].y + GameCanvas.rowHeight / 2 - Metrics.textHeight / 2, 1);
            } else {
                GameCanvas.textSmall.drawString(g, item2.icon, GameCanvas.slots[2].x + Layout.slotWidth / 2, GameCanvas.slots[2].y + GameCanvas.rowHeight / 2 - Metrics.textHeight / 2, 2);
            }
        }
    }

    /**
     * Draws a panel extending 5 pixels above and below the given band.
     */
    public final void drawBand(Graphics g, int x, int y, int width, int height) {
        drawOutlined(g, x, y - 5, width, height + 10, 0);
    }

    private void drawOutlined(Graphics g, int x, int y, int width, int height, int colorIndex) {
        drawPanel(g, x, y, width, height, colorIndex);
    }

    /**
     * Halves the index to pick the panel color: 0 and 1 give color 0, 2 and 3 give 1, and 4 and 5
     * give 2.
     */
    public final void drawOutlinedHalf(Graphics g, int x, int y, int width, int height, int index) {
        drawOutlined(g, x, y, width, height, index / 2);
    }

    /**
     * Frame 0 is the empty box and frame 1 is overlaid when checked. The label is always
     * Resources.TITLE_TEXT in the small font, 42 pixels to the right.
     */
    public final void drawCheckBox(Graphics g, int x, int y, boolean checked) {
        checkSprite.draw(0, x, y + Metrics.fontHeight / 2, 0, g);
        if (checked) {
            checkSprite.draw(1, x, y + Metrics.fontHeight / 2, 0, g);
        }
        drawText(g, Resources.TITLE_TEXT, x + 42, y + checkSprite.height / 2, 0, false);
    }

    /**
     * Fills a rectangle 3 pixels wider on each side than the given band.
     */
    public final void fillBand(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x6CEDDC);
        g.fillRect(x - 3, y, width + 6, height);
    }

    /**
     * Draws two arrow frames gap pixels apart. They differ only in the fourth argument, 3 for the
     * left one and 0 for the right.
     */
    public final void drawIcons(Graphics g, int x, int y, int gap, int leftFrame, int rightFrame) {
        Markers.arrow.draw(leftFrame, x, y, 3, 3, g);
        Markers.arrow.draw(rightFrame, x + gap, y, 0, 3, g);
    }

    /**
     * drawGrid uses this to mark the currently selected cell.
     */
    public final void fillBackgroundRect(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x50DBC5);
        g.fillRect(x, y, width, height);
    }

    /**
     * Tiles the 80-pixel image in a grid starting at the origin. The + 1 covers partial tiles. For
     * width 240 this draws 4 columns reaching 320 pixels. Adding rowHeight to the height extends
     * coverage further down.
     */
    public final void drawTiledBackground(Graphics g) {
        for (int i = 0; i < GameCanvas.width / 80 + 1; i++) {
            for (int j = 0; j < (GameCanvas.height + GameCanvas.rowHeight) / 80 + 1; j++) {
                g.drawImage(tileImage, i * 80, j * 80, 0);
            }
        }
    }

    /**
     * Centers a fixed 220x185 panel, 5 pixels above the screen center. Its three buttons are
     * stacked 45 pixels apart, starting 20 + margin below the top, each 100 wide with its left
     * edge 30 pixels left of the panel center. The label sits 50 pixels in and 65 above the
     * bottom.
     */
    public final void layoutPanel(Panel instance) {
        instance.width = 220;
        instance.height = 185;
        instance.x = GameCanvas.centerX - instance.width / 2;
        instance.y = GameCanvas.centerY - instance.height / 2 - 5;
        instance.okButton.width = 100;
        instance.okButton.y = instance.y + 20 + Metrics.margin;
        instance.okButton.x = instance.x + instance.width / 2 - 30;
        instance.cancelButton.y = instance.y + 20 + Metrics.margin + 45;
        instance.cancelButton.x = instance.x + instance.width / 2 - 30;
        instance.cancelButton.width = 100;
        instance.helpButton.y = instance.y + 20 + Metrics.margin + 90;
        instance.helpButton.x = instance.x + instance.width / 2 - 30;
        instance.helpButton.width = 100;

        instance.labelX = instance.x + 50;
        instance.labelY = instance.y + instance.height - 65;
    }

    /**
     * Draws four arrows 40 pixels right, left, below and above (x, y), with transform values 0, 2,
     * 4 and 7. Each arrow's frame reflects its press timer.
     */
    public final void drawArrows(Graphics g, int x, int y) {
        drawTiledBackground(g);
        Markers.arrow.draw(timerRight / 5, x + 40, y, 0, 3, g);
        Markers.arrow.draw(timerLeft / 5, x - 40, y, 2, 3, g);
        Markers.arrow.draw(timerDown / 5, x, y + 40, 4, 3, g);
        Markers.arrow.draw(timerUp / 5, x, y - 40, 7, 3, g);
    }

    /**
     * Call once per frame. The timers count down first, then a pending tap is tested against 40x40
     * boxes centered on each arrow, in the order right, left, down, up. The first hit clears
     * tapPending, so other handlers cannot also act on it. It sets that arrow's timer and returns
     * 3, 1, 4 or 2. Without a hit it returns -1 and leaves the tap pending.
     */
    public final int updateArrowInput(int x, int y) {
        if (timerRight > 0) {
            timerRight--;
        }
        if (timerLeft > 0) {
            timerLeft--;
        }
        if (timerDown > 0) {
            timerDown--;
        }
        if (timerUp > 0) {
            timerUp--;
        }
        if (GameCanvas.tapPending) {
            if (GameCanvas.hitRect(x + 40 - 20, y - 20, 40, 40)) {
                GameCanvas.tapPending = false;
                timerRight = 9;
                return 3;
            } else if (GameCanvas.hitRect(x - 40 - 20, y - 20, 40, 40)) {
                GameCanvas.tapPending = false;
                timerLeft = 9;
                return 1;
            } else if (GameCanvas.hitRect(x - 20, y + 40 - 20, 40, 40)) {
                GameCanvas.tapPending = false;
                timerDown = 9;
                return 4;
            } else if (GameCanvas.hitRect(x - 20, y - 40 - 20, 40, 40)) {
                GameCanvas.tapPending = false;
                timerUp = 9;
                return 2;
            }
        }
        return -1;
    }

    /**
     * Builds three anchor sets, each with top, left, bottom and right entries. Side anchors sit at
     * w / 2, where w is the height minus menuHeight, or minus the default bottom margin when
     * menuHeight is 0. For height 320 and menuHeight 6, w = 314 and side anchors sit at y 157.
     * This reads values that layoutScreen sets, so it must run after layoutScreen.
     */
    public final void layoutSlots() {
        int w = GameCanvas.height - (Metrics.menuHeight != 0 ? Metrics.menuHeight : GameCanvas.defaultBottomMargin);
        int v = GameCanvas.height - Metrics.menuHeight;

        Anchors.upper = new Spot[]{
            new Spot(GameCanvas.centerX, Mode.slotHeight / 2, 0),
            new Spot(Mode.slotWidth / 2, w / 2, 0),
            new Spot(GameCanvas.centerX, v - Mode.slotHeight, 0),
            new Spot(GameCanvas.width - Mode.slotWidth / 2, w / 2, 0)
        };
        Anchors.middle = new Spot[]{
            new Spot(GameCanvas.centerX, 0, 0),
            new Spot(Mode.slotWidth / 4 * 3, w / 2, 0),
            new Spot(GameCanvas.centerX, v - Mode.slotHeight / 2, 0),
            new Spot(GameCanvas.width - Mode.slotWidth / 4, w / 2, 0)
        };
        Anchors.lower = new Spot[]{
            new Spot(GameCanvas.centerX, Mode.slotHeight + 2, 2),
            new Spot(Mode.slotWidth / 4 * 3 + Mode.slotWidth / 2 + 5, w / 2 - 10, 0),
            new Spot(GameCanvas.centerX, v - Mode.slotHeight - Mode.slotHeight / 2 - Metrics.gap - 1, 2),
            new Spot(GameCanvas.width - Mode.slotWidth - 5, w / 2 - 10, 1)
        };
    }

    /**
     * Places card id in a grid of cols cells, each margin pixels wide. The card is innerMargin
     * wide and centered in its cell. For cols 3, margin 80 and id 4, screenX = 80 and screenY =
     * 160. The whole card is clipped to its panel.
     */
    public final void drawPlayerCard(Graphics g, int id, int cols, int margin, int innerMargin, int edgeOffset, int cardHeight, int kind, int score, String username, int leftFrame, int rightFrame) {
        int screenX = id % cols * margin;
        int screenY = (id / cols + 1) * margin;
        // Keep the card inside the screen
        if (screenX + margin / 2 - innerMargin / 2 + edgeOffset + 5 < 0) {
            screenX = -margin / 2 + innerMargin / 2 - edgeOffset - 5;
        } else if (screenX + margin / 2 - innerMargin / 2 + innerMargin > GameCanvas.width) {
            screenX = GameCanvas.width - innerMargin - margin / 2 + innerMargin / 2;
        }
        g.setClip(screenX + margin / 2 - innerMargin / 2, screenY, innerMargin, cardHeight);
        // A quarter of the height left after removing two margins. It spaces the avatar and the
        // score vertically.
        int pad = (cardHeight - (Metrics.margin << 1)) / 4;
        GameCanvas.panels.drawPanel(g, screenX + margin / 2 - innerMargin / 2, screenY, innerMargin, cardHeight, 0);
        GameCanvas.textLarge.drawString(g, username, screenX + margin / 2, screenY + cardHeight - Metrics.fontHeight - 15, 2);
        screenY += Metrics.margin + 8;
        // Kind 1 takes the glyph from the Glyphs.list vector and other kinds from Glyphs.array,
        // both by id, so id must be in range for the one used.
        if (kind == 1) {
            Glyph pic = (Glyph) Glyphs.list.elementAt(id);
            pic.draw(g, screenX + margin / 2, screenY + pad / 2 - 5, 0, 3);
        } else {
            Glyphs.array[id].draw(g, 7, screenX + margin / 2, screenY + pad / 2 - 5, 3);
        }
        GameCanvas.textCaption.drawString(g, "" + score, screenX + margin / 2, screenY + pad / 2 + pad, 2);
        // Arrows flank the score at 35 * (zoom + 1) / 2 pixels on each side, so their spacing
        // grows with zoom. leftFrame / 3 and rightFrame / 3 slow the frame change to a third.
        Markers.arrow.draw(leftFrame / 3, screenX + margin / 2 - 35 * (GameCanvas.zoom + 1) / 2, screenY + pad / 2 + pad + Metrics.fontHeight / 2, 2, 3, g);
        Markers.arrow.draw(rightFrame / 3, screenX + margin / 2 - 35 * (GameCanvas.zoom + 1) / 2 + 35 * (GameCanvas.zoom + 1), screenY + pad / 2 + pad + Metrics.fontHeight / 2 - 1, 0, 3, g);
    }

    /**
     * Returns true only for the tile codes listed below, which Level.tileAt gives for the cell:
     * -1, 0 to 19, and a scattered set up to 89. Every other code returns false.
     */
    public final boolean isSafeCell(int x, int y) {
        switch (Level.tileAt(x, y)) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 24:
            case 25:
            case 27:
            case 28:
            case 29:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 62:
            case 63:
            case 64:
            case 68:
            case 69:
            case 70:
            case 72:
            case 73:
            case 74:
            case 75:
            case 77:
            case 78:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 89:
                return true;
        }
        return false;
    }

    /**
     * Starts a move when both cursor coordinates are positive and the cursor cell is within
     * distance 32 of the player. found[0] is always set. found[1] is set when some other piece is
     * near the cursor. found[2] is set when the cursor cell, or a cell 24 away in one of four
     * directions, passes isSafeCell. If anything beyond found[0] is set, a marker is queued, the
     * move state resets, Shots gets the flags and matching pieces, and the method returns true.
     */
    public final boolean tryStartMove() {
        if (Level.cursor.x > 0 && Level.cursor.y > 0) {
            if (Mathx.distance(Level.cursor.x / Metrics.cellSize, Level.cursor.y / Metrics.cellSize, GameMidlet.player.px, GameMidlet.player.py) <= 32) {
                boolean[] found = new boolean[3];
                found[0] = true;
                boolean hasTargets = false;
                Vector targets = new Vector();
                for (int i = 0; i < Level.pieces.size(); i++) {
                    Piece ent = (Piece) Level.pieces.elementAt(i);
                    // Matches pieces other than kind 4 and the player, within 15 cells
                    // horizontally. The vertical test is one-sided: py minus the cursor row must
                    // be at most the piece's range. Each match overwrites Level.selected, so the
                    // last match in the list stays selected.
                    if (ent.kind != 4 && ent.id != GameMidlet.player.id && Mathx.abs(ent.px - Level.cursor.x / Metrics.cellSize) <= 15 && ent.py - Level.cursor.y / Metrics.cellSize <= ent.range) {
                        Level.selected = ent;
                        if (ent.kind == 0) {
                            Hud.selected = (Unit) ent;
                        }
                        found[1] = true;
                        hasTargets = true;
                        targets.addElement(ent);
                    }
                }
                int gx = Level.cursor.x / Metrics.cellSize;
                int gy = Level.cursor.y / Metrics.cellSize;
                if (GameCanvas.panels.isSafeCell(gx, gy) || GameCanvas.panels.isSafeCell(gx + 24, gy) || GameCanvas.panels.isSafeCell(gx - 24, gy) || GameCanvas.panels.isSafeCell(gx, gy - 24) || GameCanvas.panels.isSafeCell(gx, gy + 24)) {
                    found[2] = true;
                    hasTargets = true;
                }
                if (hasTargets) {
                    Level.marker = new Marker("", gx, gy);
                    Level.marker.type = 1;
                    Level.moves.addElement(Level.marker);
                    // The moves list is compacted after the new marker is appended.
                    Level.moves = Level.compact(Level.moves);
                    Level.moving = true;
                    Level.moveStep = 0;
                    Level.moveTarget = -1;
                    Shots.get().start(found, targets);
                    return true;
                }
                // No candidate found, so any move in progress is cancelled.
                Level.moving = false;
                return false;
            }
        }
        return false;
    }

    /**
     * Draws up to three target buttons on a circle of radius offsetY around (offsetX2, offsetY2).
     * Entries equal to -1 are skipped. The angle comes from offsetX - targets[i], and sin and cos
     * are fixed-point values shifted right by 10. y is negated because screen y grows downward.
     * For radius 60 and a cos value of 512, x = 60 * 512 >> 10 = 30.
     */
    public final void drawTargets(Graphics g, short[] targets, int offsetX, int offsetY, int offsetX2, int offsetY2, int boxW) {
        g.setColor(0x000000);
        for (int i = 0; i < 3; i++) {
            if (targets[i] == -1) {
                continue;
            }
            int angle = Mathx.angle(offsetX - targets[i]);
            int x = offsetY * Mathx.cos(angle) >> 10;
            int y = -(offsetY * Mathx.sin(angle)) >> 10;
            GameCanvas.panels.drawPanel(g, offsetX2 + x - boxW / 2, offsetY2 + y - boxW / 2, boxW, boxW, 0);

            Shots.go.draw(i, offsetX2 + x, offsetY2 + y, 0, 3, g);
        }
    }

    /**
     * Uses the same circle geometry as drawTargets, with scrollY added so boxes match screen
     * coordinates. A tap above the slot row is consumed even if it hits no button. Button 0
     * cancels the move. Button 1 opens a popup of pending kind 0 or kind 2 pieces, excluding the
     * player. Button 2 clears the shots.
     */
    public final void handleTargetTap(short[] targets, int offsetX, int offsetY, int offsetX2, int offsetY2, int boxW) {
        if (GameCanvas.tapPending && GameCanvas.hitRect(0, GameCanvas.scrollY, GameCanvas.width, GameCanvas.slots[0].y)) {
            GameCanvas.tapPending = false;
            for (int i = 0; i < 3; i++) {
                if (targets[i] != -1) {
                    int angle = Mathx.angle(offsetX - targets[i]);
                    int x = offsetY * Mathx.cos(angle) >> 10;
                    int y = -(offsetY * Mathx.sin(angle)) >> 10;
                    if (GameCanvas.hitRect(offsetX2 + x - boxW / 2, offsetY2 + y - boxW / 2 + GameCanvas.scrollY, boxW, boxW)) {
                        if (i == 0) {
                            Shots.get().clear();
                            GameMidlet.player.nextState = -5;
                            Level.moving = false;
                            GameCanvas.board.reset();
                            return;
                        } else if (i == 1) {
                            GameCanvas.menuOpen = false;
                            Vector targets2 = new Vector();
                            for (int j = 0; j < Shots.get().pending.size(); j++) {
                                Piece ent = (Piece) Shots.get().pending.elementAt(j);
                                if ((ent.kind == 0 || ent.kind == 2) && ent.id != GameMidlet.player.id) {
                                    targets2.addElement(new Border(ent.name, new SlotAction(this, ent)));
                                }
                            }
                            // With no selectable piece the shots are cleared without a popup.
                            // Otherwise the popup opens 44 pixels left of button 1 and 70 + margin
                            // below it.
                            if (targets2.size() == 0) {
                                Shots.get().clear();
                            } else {
                                GameCanvas.popup.open(targets2, 0);
                                int angle2 = Mathx.angle(offsetX - targets[1]);
                                int x2 = offsetY * Mathx.cos(angle2) >> 10;
                                int y2 = -(offsetY * Mathx.sin(angle2)) >> 10;
                                GameCanvas.popup.x = offsetX2 + x2 - 44;
                                GameCanvas.popup.y = offsetY2 + y2 + 70 + Metrics.margin;
                                // Pushes the popup up so it ends 10 pixels above the slot row.
                                if (GameCanvas.popup.y + GameCanvas.popup.height > GameCanvas.height - GameCanvas.rowHeight - 10) {
                                    GameCanvas.popup.y = GameCanvas.height - GameCanvas.rowHeight - 10 - GameCanvas.popup.height;
                                }
                            }
                            Shots.get().clear();
                            return;
                        } else {
                            Shots.get().clear();
                            int gx = Level.cursor.x / Metrics.cellSize;
                            int gy = Level.cursor.y / Metrics.cellSize;
                            if (!GameCanvas.panels.isSafeCell(gx, gy) && !GameCanvas.panels.isSafeCell(gx + 24, gy) && !GameCanvas.panels.isSafeCell(gx - 24, gy) && !GameCanvas.panels.isSafeCell(gx, gy + 24)) {
                                GameCanvas.panels.isSafeCell(gx, gy - 24);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances active targets toward thresholds start * (k + 1), where k counts the entries still
     * moving in this call, so an entry that has arrived shifts later ones to a lower threshold.
     * Each moving entry steps by timer * (k + 1) and is clamped to its threshold. timer drops by
     * one per moving entry but not below 5. For start 100, timer 10 and all zero: steps 10, 18,
     * 24.
     */
    public final void advanceTargets(short[] targets, int start, int timer) {
        int k = 0;
        for (int i = 0; i < 3; i++) {
            if (targets[i] != -1 && targets[i] < start * (k + 1)) {
                targets[i] += timer * (k + 1);
                if (timer > 5) {
                    timer--;
                }
                if (targets[i] > start * (k + 1)) {
                    targets[i] = (short) (start * (k + 1));
                }
                k++;
            }
        }
    }

    /**
     * Small font unless large is set.
     */
    public final void drawText(Graphics g, String txt, int posX, int posY, int position, boolean large) {
        if (!large) {
            GameCanvas.textSmall.drawString(g, txt, posX, posY, position);
            return;
        }
        GameCanvas.textLarge.drawString(g, txt, posX, posY, position);
    }

    /**
     * Draws a scrolling grid of tile sprites centered on screen, each labeled with its index. The
     * current cell is highlighted unless optionNums is set. The translation and clip are left in
     * place on return.
     */
    public final void drawGrid(Graphics g, int cellSize, int gridCols, int gridRows, boolean optionNums, int currentIndex, int[] indices) {
        g.translate(GameCanvas.centerX - (cellSize * gridCols + 10) / 2 + 4, GameCanvas.centerY - cellSize * gridRows / 2);
        g.setClip(0, 0, cellSize * gridCols + 2, cellSize * gridRows);
        g.translate(1, -Scroller.offset);
        if (!optionNums) {
            GameCanvas.panels.fillBackgroundRect(g, currentIndex % gridCols * cellSize, currentIndex / gridCols * cellSize, cellSize, cellSize);
        }
        int startIdx = Scroller.offset / cellSize * gridCols;
        // cellSize * 7 / cellSize is 7 for any nonzero cellSize, so 8 rows are drawn from the
        // first visible one. For offset 130, cellSize 40 and 5 columns: startIdx 15 and endIdx 55,
        // capped at indices.length.
        int endIdx = startIdx + (cellSize * 7 / cellSize) * gridCols + gridCols;
        if (endIdx > indices.length) {
            endIdx = indices.length;
        }
        for (int i = startIdx; i < endIdx; i++) {
            Tiles.sprite.draw(indices[i], i % gridCols * cellSize + cellSize / 2, i / gridCols * cellSize + cellSize / 2, 0, 3, g);
            GameCanvas.textMedium.drawString(g, "" + i, i % gridCols * cellSize + cellSize / 2, i / gridCols * cellSize + cellSize / 2 - Metrics.smallFontHeight / 2 + 1, 2);
        }
    }

    /**
     * Save flag 4 equal to 1 selects the MainMenu constructor. Any other value selects Resources.
     */
    public final void openNextScreen() {
        if (Save.get().flags[4] == 1) {
            new MainMenu();
        } else {
            new Resources();
        }
    }

    /**
     * Fills the whole screen, then places 240-pixel strips of the background image along the
     * bottom edge at height - rowHeight. background must have been loaded by loadBackground, since
     * releaseBackground sets it to null.
     */
    public final void drawBackground(Graphics g) {
        g.setColor(0xCDF7FF);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        for (int i = 0; i < GameCanvas.width / 240 + 1; i++) {
            // Every second strip is mirrored
            int flip = i % 2 == 0 ? TRANS_NONE : TRANS_MIRROR;
            // Only the first 240 pixel columns of the image are used. drawRegion throws
            // IllegalArgumentException if the image is narrower than that.
            g.drawRegion(background, 0, 0, 240, background.getHeight(), flip, i * 240, GameCanvas.height - GameCanvas.rowHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    public final void drawLogo(Graphics g, int x, int y) {
        g.drawImage(Assets.logo, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Resets the clip so an earlier clip cannot cut off the header. It then draws the background,
     * the title centered at the top, a bar at y 25 of height Layout.titleHeight, and labels 10
     * pixels in from each side.
     */
    public final void drawHeaderTexts(Graphics g, String title, String leftLabel, String rightLabel) {
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.panels.drawBackground(g);
        GameCanvas.textHuge.drawString(g, title, GameCanvas.centerX, 2, 2);
        g.setColor(0x5E7E92);
        g.fillRect(0, 25, GameCanvas.width, Layout.titleHeight);
        GameCanvas.textSmall.drawString(g, leftLabel, 10, 28, 0);
        GameCanvas.textSmall.drawString(g, rightLabel, GameCanvas.width - 10, 28, 1);
    }

    /**
     * my 0 loads player2 with 44x22 frames. Any other value loads player4 with 44x42 frames.
     */
    public final void loadPlayerSprite(int my) {
        if (my == 0) {
            Avatar.sprite = new Sprite(ResourceLoader.loadImage("player2"), 44, 22);
        } else {
            Avatar.sprite = new Sprite(ResourceLoader.loadImage("player4"), 44, 42);
        }
    }

    /**
     * Takes the panel color from the tile at column 1 of the grid's bottom row. If that cell is
     * -1, panelColor is left unchanged. Tiles are 24 pixels: x comes from the quotient and y from
     * the remainder times 24 plus 23, the tile's last pixel row. For index 7 and width 5, that
     * gives x 24 and y 71. Of the 2x2 block read, only the first pixel is kept.
     */
    public final void sampleColor() {
        int[] rgbData = new int[4];
        short tileIndex = Level.grid[(Level.rows - 1) * Level.cols + 1];
        if (tileIndex == -1) {
            return;
        }
        int col = tileIndex / Level.tiles.width * 24;
        int row = (tileIndex % Level.tiles.width) * 24 + 23;
        Level.tiles.image.getRGB(rgbData, 0, 2, col, row, 2, 2);
        Layout.panelColor = rgbData[0];
    }

    /**
     * On a load failure the stack trace is printed and background keeps its earlier value.
     */
    public final void loadBackground() {
        try {
            background = Image.createImage("/on/bg.on");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops both image references so the memory can be reclaimed. loadBackground must run again
     * before drawBackground.
     */
    public final void releaseBackground() {
        background = null;
        Layout.bgImage = null;
    }

    /**
     * Returns at once after a complete load. If any load throws, cardBackground stays null, so the
     * next call starts over and reallocates both arrays.
     */
    public final void loadCardImages() {
        if (cardBackground != null) {
            return;
        }
        try {
            cardImages = new Image[14];
            cardMarks = new Sprite[2];
            for (int i = 0; i < 14; i++) {
                cardImages[i] = Image.createImage(Resources.root() + "/card/c" + i + ".png");
            }

            // Build the card back from four mirrored copies of one quarter
            int w = cardImages[12].getWidth();
            int h = cardImages[12].getHeight();
            // A canvas twice the size of the quarter image in each direction.
            Image tmp = Image.createImage(w << 1, h << 1);
            Graphics g = tmp.getGraphics();
            g.setColor(0xFFF802D8);
            g.fillRect(0, 0, w << 1, h << 1);
            // The quarter goes top-left as is, mirrored top-right, flipped vertically bottom-left
            // (mirror plus 180 degrees) and rotated 180 degrees bottom-right.
            g.drawImage(cardImages[12], 0, 0, 0);
            g.drawRegion(cardImages[12], 0, 0, w, h, TRANS_MIRROR, w, 0, 0);
            g.drawRegion(cardImages[12], 0, 0, w, h, TRANS_MIRROR_ROT180, 0, h, 0);
            g.drawRegion(cardImages[12], 0, 0, w, h, TRANS_ROT180, w, h, 0);
            // The assembled back, passed through Mathx.makeTransparent with a key color, replaces
            // the quarter at index 12.
            cardImages[12] = Mathx.makeTransparent(tmp, 0xFFFF00DD);
            cardMarks[0] = new Sprite(Image.createImage(Resources.root() + "/card/f.png"), 8, 9);
            cardMarks[1] = new Sprite(Image.createImage(Resources.root() + "/card/g.png"), 8, 9);
            cardBackground = Image.createImage(Resources.root() + "/card/cb.png");
            Image.createImage(Resources.root() + "/card/cb1.png");
            Image.createImage(Resources.root() + "/card/cb2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates unchanged to drawCardImage, as do drawCardView and drawCardPreview.
     */
    public final void drawCard(Graphics g, Card card) {
        drawCardImage(g, card);
    }

    public final void drawCardView(Graphics g, Card card) {
        drawCardImage(g, card);
    }

    /**
     * A card is 54x72 pixels around (card.x, card.y), so its top-left is (x - 27, y - 36). Cards
     * with kind -1 show only the back. Otherwise the face is drawn, then each (image, x, y) triple
     * of the pattern for the current step. Image types 0 and 4 are offset by the card's variant.
     */
    public final void drawCardImage(Graphics g, Card card) {
        if (card.kind == -1) {
            g.drawImage(cardImages[12], card.x - 27, card.y - 36, 0);
            return;
        }
        g.drawImage(cardBackground, card.x - 27, card.y - 36, 0);
        int i = 0;
        while (i < cardPatterns[card.patternIds[card.step]].length) {
            int type = cardPatterns[card.patternIds[card.step]][i++];
            if (type == 0 || type == 4) {
                type = card.variant + type;
            }
            // Variant 0 with pattern 11 shows image 11 in place of image 0.
            if (card.variant == 0 && card.patternIds[card.step] == 11 && type == 0) {
                type = 11;
            }
            byte x = cardPatterns[card.patternIds[card.step]][i++];
            byte y = cardPatterns[card.patternIds[card.step]][i++];
            g.drawImage(cardImages[type], card.x - 27 + x, card.y - 36 + y, Graphics.HCENTER | Graphics.VCENTER);
            // Symbols in the upper half are repeated upside down in the lower half
            if (y < 30) {
                g.drawRegion(cardImages[type], 0, 0, cardImages[type].getWidth(), cardImages[type].getHeight(), TRANS_MIRROR_ROT180, card.x + 27 - x, card.y + 36 - y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        // The mark sprites need a frame for every pattern id, 0 to 12. The second mark is drawn in
        // the opposite corner with transform value 3.
        cardMarks[card.palette].draw(card.patternIds[card.step], card.x - 27 + 5, card.y - 36 + 7, 0, 3, g);
        cardMarks[card.palette].draw(card.patternIds[card.step], card.x + 27 - 5, card.y + 36 - 7, 3, 3, g);
    }

    public final void drawCardPreview(Graphics g, Card card) {
        drawCardImage(g, card);
    }

    public final void resetMargin() {
        Metrics.margin = 5;
    }

    /**
     * Places the footer icon 32 pixels left of the corner spot and the footer text right-aligned
     * 35 pixels left of it. The text is centered on a 20-pixel row.
     */
    public final void drawHeader(Graphics g) {
        g.drawImage(Layout.footerIcon, GameCanvas.corner.x - 32, GameCanvas.corner.y + 2, 0);
        GameCanvas.textCaption.drawString(g, "" + Layout.footerText, (GameCanvas.corner.x) - 35, GameCanvas.corner.y + 2 + 10 - Metrics.textHeight / 2, 1);
    }

    /**
     * Sets the screen layout. rowCount is height / 12, clamped to 25..50, and forced to 25 when
     * there is no overlay. rowHeight and bottomOffset are 40. With an overlay, menuHeight becomes
     * 40 / 6 = 6 and GameCanvas.height shrinks by 30, and it shrinks again on every later call.
     */
    public final void layoutScreen() {
        Layout.rowCount = GameCanvas.height / 12;
        if (Layout.rowCount < 25 || GameCanvas.overlay == null) {
            Layout.rowCount = 25;
        }
        if (Layout.rowCount > 50) {
            Layout.rowCount = 50;
        }
        Metrics.menuHeight = 0;
        Layout.bottomOffset = 40;
        GameCanvas.rowHeight = 40;
        if (GameCanvas.overlay != null) {
            Metrics.menuHeight = GameCanvas.rowHeight / 6;
            GameCanvas.height -= Metrics.menuHeight * 5;
        }

        // Up to 600 pixels wide, three slots share the width less 15 pixels, so 240 gives 75.
        // Wider screens use 200.
        if (GameCanvas.width <= 600) {
            Layout.slotWidth = (GameCanvas.width - 15) / 3;
        } else {
            Layout.slotWidth = 200;
        }

        // Places the left, center and right slots at y = height - menuHeight - 5, 2 pixels from
        // the screen edges.
        GameCanvas.slots[0] = new Spot(2, GameCanvas.height - Metrics.menuHeight - 5, 2);
        GameCanvas.slots[1] = new Spot(GameCanvas.centerX - Layout.slotWidth / 2, GameCanvas.height - Metrics.menuHeight - 5, 2);
        GameCanvas.slots[2] = new Spot(GameCanvas.width - Layout.slotWidth - 2, GameCanvas.height - Metrics.menuHeight - 5, 2);

        // Top-right spot that drawHeader positions against.
        GameCanvas.corner = new Spot(GameCanvas.width - 2, 1, 1);
        if (GameCanvas.overlay != null) {
            Layout.bottomOffset = 0;
        }
    }

    /**
     * Returns the first slot whose box, shifted by scrollY, contains the tap, or -1. Unlike
     * updateArrowInput it leaves tapPending set.
     */
    public final int findTouchedSlot() {
        for (int i = 0; i < 3; i++) {
            if (GameCanvas.hitRect(GameCanvas.slots[i].x, GameCanvas.slots[i].y + GameCanvas.scrollY, Layout.slotWidth, GameCanvas.rowHeight)) {
                return i;
            }
        }
        return -1;
    }
}
