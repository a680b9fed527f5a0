package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * Draws playing cards centred on their current position, ItemListScreen2.cellWidth by cellHeight.
 * Suits 0 and 1 (group 0) are black, 2 and 3 red; a negative code is a card seen from the back.
 * Cards are painted first to last, so each one covers the left part of the one before.
 */
public final class CardPainter {
    private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};

    /**
     * The whole face: the corner index and a large suit in the middle.
     */
    public static void drawCard(Graphics g, Card card) {
        int left = drawBlank(g, card);
        if (card.code < 0) {
            return;
        }
        drawIndex(g, card, left);
        int size = ItemListScreen2.cellWidth / 3;
        drawSuit(g, card.suit, card.curX - size / 2, card.curY - size / 2, size);
    }

    /**
     * A card most of which the next one covers: only the corner index.
     */
    public static void drawEdge(Graphics g, Card card) {
        int left = drawBlank(g, card);
        if (card.code >= 0) {
            drawIndex(g, card, left);
        }
    }

    /**
     * A card half covered by the next one: the corner index and a suit below it.
     */
    public static void drawOverlap(Graphics g, Card card) {
        int left = drawBlank(g, card);
        if (card.code < 0) {
            return;
        }
        drawIndex(g, card, left);
        int size = ItemListScreen2.cellWidth / 4;
        drawSuit(g, card.suit, left + 2, card.curY, size);
    }

    /**
     * The compact card of small screens: rank over suit in the middle. highlighted adds a border
     * in the highlight colour.
     */
    public static void drawSmall(Graphics g, Card card, boolean highlighted) {
        int left = drawBlank(g, card);
        if (highlighted) {
            g.setColor(ListPanel.colors[4]);
            g.drawRect(left + 1, card.curY - ItemListScreen2.cellHeight / 2 + 1, ItemListScreen2.cellWidth - 3, ItemListScreen2.cellHeight - 3);
        }
        if (card.code < 0) {
            return;
        }
        Director.smallFont.drawString(g, RANKS[card.rank], card.curX, card.curY - Director.smallFont.getHeight(), 2);
        int size = ItemListScreen2.cellWidth / 3;
        drawSuit(g, card.suit, card.curX - size / 2, card.curY + 1, size);
    }

    /** Width of the small cards of the table piles: two fifths of a card, at least 14. */
    public static int miniWidth() {
        return Math.max(ItemListScreen2.cellWidth * 2 / 5, 14);
    }

    /** Height of the small cards of the table piles: two fifths of a card, at least 18. */
    public static int miniHeight() {
        return Math.max(ItemListScreen2.cellHeight * 2 / 5, 18);
    }

    /**
     * A small card centred at x, y: the rank over a small suit, or the back for a negative code.
     * highlighted adds an orange frame inside the border.
     */
    public static void drawMini(Graphics g, int code, int x, int y, boolean highlighted) {
        int width = miniWidth();
        int height = miniHeight();
        int left = x - width / 2;
        int top = y - height / 2;
        g.setColor(code < 0 ? 0x2A4D8F : 0xFFFFFF);
        g.fillRoundRect(left, top, width, height, 4, 4);
        g.setColor(0);
        g.drawRoundRect(left, top, width - 1, height - 1, 4, 4);
        if (highlighted) {
            g.setColor(0xD04000);
            g.drawRoundRect(left + 1, top + 1, width - 3, height - 3, 4, 4);
        }
        if (code < 0) {
            return;
        }
        Director.smallFont.drawString(g, RANKS[code / 4], x, top + 1, 2);
        int size = Math.min(width / 2, height - Director.smallFont.getHeight() - 2);
        drawSuit(g, code % 4, x - size / 2, top + height - size - 2, size);
    }

    /**
     * The card outline, white, or patterned for the back; returns its left edge.
     */
    private static int drawBlank(Graphics g, Card card) {
        int width = ItemListScreen2.cellWidth;
        int height = ItemListScreen2.cellHeight;
        int left = card.curX - width / 2;
        int top = card.curY - height / 2;
        g.setColor(card.code < 0 ? 0x2A4D8F : 0xFFFFFF);
        g.fillRoundRect(left, top, width, height, 6, 6);
        if (card.code < 0) {
            g.setColor(0x5B7FC4);
            for (int i = 4; i < width + height; i += 6) {
                g.drawLine(left + i, top, left + i - height, top + height);
            }
        }
        g.setColor(0);
        g.drawRoundRect(left, top, width - 1, height - 1, 6, 6);
        return left;
    }

    /**
     * Rank and a small suit in the top left corner.
     */
    private static void drawIndex(Graphics g, Card card, int left) {
        int top = card.curY - ItemListScreen2.cellHeight / 2;
        Director.smallFont.drawString(g, RANKS[card.rank], left + 2, top + 2, 0);
        int size = Director.smallFont.getHeight() * 2 / 3;
        drawSuit(g, card.suit, left + 2, top + 3 + Director.smallFont.getHeight(), size);
    }

    /**
     * Suit 0 spade, 1 club, 2 diamond, 3 heart, in a size by size square at x, y.
     */
    private static void drawSuit(Graphics g, int suit, int x, int y, int size) {
        int half = size / 2;
        int quarter = size / 4;
        g.setColor(suit < 2 ? 0 : 0xCC0000);
        switch (suit) {
        case 0:
            g.fillTriangle(x + half, y, x, y + half + quarter, x + size, y + half + quarter);
            g.fillArc(x, y + half - quarter, half + 1, half, 0, 360);
            g.fillArc(x + half, y + half - quarter, half + 1, half, 0, 360);
            g.fillTriangle(x + half, y + half, x + quarter, y + size, x + size - quarter, y + size);
            break;
        case 1:
            g.fillArc(x + quarter, y, half + 1, half + 1, 0, 360);
            g.fillArc(x, y + quarter + 1, half + 1, half + 1, 0, 360);
            g.fillArc(x + half, y + quarter + 1, half + 1, half + 1, 0, 360);
            g.fillTriangle(x + half, y + half, x + quarter, y + size, x + size - quarter, y + size);
            break;
        case 2:
            g.fillTriangle(x + half, y, x, y + half, x + size, y + half);
            g.fillTriangle(x, y + half, x + size, y + half, x + half, y + size);
            break;
        default:
            g.fillArc(x, y, half + 1, half + 1, 0, 360);
            g.fillArc(x + half, y, half + 1, half + 1, 0, 360);
            g.fillTriangle(x, y + quarter + 1, x + size, y + quarter + 1, x + half, y + size);
            break;
        }
    }
}
