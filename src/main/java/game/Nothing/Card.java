/*
 * Models one card from a byte code: it derives the card's suit, rank and group, and holds the
 * position it is drawn at and the spot it is moving to. A caller sets targetX, targetY and
 * moveDistance, then calls animate once per frame until it returns -1 or 0. paint hands the card
 * to CardPainter. The ranks table maps a rank index to a value, either one-for-one or, with
 * alternateRanks, by the shifted mapping.
 */
package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

public final class Card {
    public byte state;
    public byte code;
    public int rank;
    public int suit;
    public int group;
    public int curX;
    public int curY;
    public int targetX;
    public int targetY;
    public int moveDistance;
    public boolean selected;
    public boolean faceDown;
    public int[] ranks;

    /**
     * With alternateRanks set, ranks maps 0→11, 1→12, 3..12→1..10, and index 2 stays 0.
     */
    public Card(byte code, boolean alternateRanks) {
        this(code);
        if (alternateRanks) {
            this.ranks = new int[13];
            this.ranks[0] = 11;
            this.ranks[1] = 12;
            this.ranks[3] = 1;
            this.ranks[4] = 2;
            this.ranks[5] = 3;
            this.ranks[6] = 4;
            this.ranks[7] = 5;
            this.ranks[8] = 6;
            this.ranks[9] = 7;
            this.ranks[10] = 8;
            this.ranks[11] = 9;
            this.ranks[12] = 10;
        }
    }

    public Card(byte code) {
        this.code = code;
        this.state = (byte) 0;
        // Suit is the remainder and rank the quotient: code 27 gives suit 3, rank 6 and, since
        // suit is 2 or more, group 1.
        this.suit = this.code % 4;
        this.rank = this.code / 4;
        this.group = this.suit < 2 ? 0 : 1;
        // The default table is one-for-one for indices 1..12; index 0 is left at 0.
        this.ranks = new int[13];
        this.ranks[1] = 1;
        this.ranks[2] = 2;
        this.ranks[3] = 3;
        this.ranks[4] = 4;
        this.ranks[5] = 5;
        this.ranks[6] = 6;
        this.ranks[7] = 7;
        this.ranks[8] = 8;
        this.ranks[9] = 9;
        this.ranks[10] = 10;
        this.ranks[11] = 11;
        this.ranks[12] = 12;
    }

    public final void paint(Graphics graphics) {
        CardPainter.drawCard(graphics, this);
    }

    /**
     * Halves the gap each call. Returns -1 if already there, 0 when snapped, 2 once within
     * moveDistance/5, else 1. From 10 px away: 5, then 7, then it snaps.
     */
    public final int animate() {
        int status;
        if (this.curX == this.targetX && this.curY == this.targetY) {
            return -1;
        }
        // Integer division truncates, so a gap of 3 or less on both axes snaps: from 3 px the
        // half-step is 1, and the card jumps straight to its target.
        if (Math.abs((this.targetX - this.curX) / 2) <= 1 && Math.abs((this.targetY - this.curY) / 2) <= 1) {
            this.curX = this.targetX;
            this.curY = this.targetY;
            return 0;
        }
        if (this.curX != this.targetX) {
            this.curX += (this.targetX - this.curX) / 2;
        }
        if (this.curY != this.targetY) {
            this.curY += (this.targetY - this.curY) / 2;
        }
        if (GameUtils.distance(this.curX, this.curY, this.targetX, this.targetY) <= this.moveDistance / 5) {
            status = 2;
        } else {
            status = 1;
        }
        return status;
    }
}
