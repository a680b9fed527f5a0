package game.Nothing;

import a.Static;

/**
 * Position and rules of the 9 x 10 board game BoardView shows (xiangqi). The board is a 16 x 16
 * byte array whose playing area is columns 3..11 and rows 3..12; a tile is column + row * 16, so
 * mirror (254 - tile) turns the board half a circle. A piece is its side's mask (8 for the side
 * that moves first, 16 for the other) plus 1 plus its kind: 0 general, 1 advisor, 2 elephant,
 * 3 horse, 4 chariot, 5 cannon, 6 soldier. The first side starts on rows 10..12, at the bottom of
 * the unflipped view. A move packs its source tile in the low byte and its target in the next.
 */
public final class TileGrid {
    /** Start positions; presets[0] is the only one. */
    public static byte[][] presets;

    public byte[] states = new byte[256];
    /** Side to move: 0 the first side, 1 the other. */
    public int sideToMove;
    /** Moves made since the last capture; 100 of them end the game in a draw. */
    public int movesSinceCapture;

    /**
     * Positions since the last capture, for the repetition test: entry 0 is the position the
     * count starts from and entry i the one after the i-th move; checks[i] tells whether that
     * move gave check.
     */
    private int[] hashes = new int[256];
    private boolean[] checks = new boolean[256];
    private int historySize;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        byte[] start = new byte[256];
        // Back row from column 3 to 11: chariot, horse, elephant, advisor, general and back.
        int[] backRow = {4, 3, 2, 1, 0, 1, 2, 3, 4};
        for (int col = 0; col < 9; col++) {
            start[index(col + 3, 12)] = (byte) (9 + backRow[col]);
        }
        start[index(4, 10)] = 9 + 5;
        start[index(10, 10)] = 9 + 5;
        for (int col = 3; col <= 11; col += 2) {
            start[index(col, 9)] = 9 + 6;
        }
        // The other side is the same set turned half a circle.
        for (int tile = 0; tile < 256; tile++) {
            if (start[tile] > 0) {
                start[mirror(tile)] = (byte) (start[tile] + 8);
            }
        }
        presets = new byte[][] {start};
    }

    public static int first(int move) {
        return move & 255;
    }

    public static int second(int move) {
        return move >> 8;
    }

    public static int pack(int from, int to) {
        return from + (to << 8);
    }

    public static int index(int column, int row) {
        return column + (row << 4);
    }

    public static int column(int tile) {
        return tile & 15;
    }

    public static int row(int tile) {
        return tile >> 4;
    }

    public static int mirror(int tile) {
        return 254 - tile;
    }

    public static boolean isValid(int tile) {
        if (tile < 0 || tile > 255) {
            return false;
        }
        int col = column(tile);
        int row = row(tile);
        return col >= 3 && col <= 11 && row >= 3 && row <= 12;
    }

    /** The bit every piece of the side carries: 8 for side 0, 16 for side 1. */
    public static int maskFor(int side) {
        return 8 << side;
    }

    public final void apply(byte[] preset) {
        System.arraycopy(preset, 0, states, 0, 256);
        sideToMove = 0;
        movesSinceCapture = 0;
        hashes[0] = hash();
        checks[0] = false;
        historySize = 1;
    }

    /** The move follows the piece rules and takes no piece of the mover's own side. */
    public final boolean canPlay(int move) {
        int from = first(move);
        return isValid(from) && (states[from] & maskFor(sideToMove)) != 0 && canMove(from, second(move));
    }

    /**
     * Makes the move for the side to move. A move that leaves the mover's own general in check,
     * or facing the other general, is taken back and false returned.
     */
    public final boolean applyMove(int move) {
        int from = first(move);
        int to = second(move);
        byte captured = states[to];
        states[to] = states[from];
        states[from] = 0;
        if (inCheck(sideToMove)) {
            states[from] = states[to];
            states[to] = captured;
            return false;
        }
        sideToMove ^= 1;
        ++movesSinceCapture;
        if (historySize == hashes.length) {
            System.arraycopy(hashes, 1, hashes, 0, historySize - 1);
            System.arraycopy(checks, 1, checks, 0, historySize - 1);
            --historySize;
        }
        hashes[historySize] = hash();
        checks[historySize] = inCheck(sideToMove);
        ++historySize;
        return true;
    }

    /** Called after a capture: no position before it can come back, so counting starts again. */
    public final void resetAfterCapture() {
        movesSinceCapture = 0;
        hashes[0] = hashes[historySize - 1];
        checks[0] = false;
        historySize = 1;
    }

    /** The side to move has no move that keeps its general safe, which loses the game. */
    public final boolean hasNoSafeMove() {
        for (int from = 0; from < 256; from++) {
            if ((states[from] & maskFor(sideToMove)) == 0 || !isValid(from)) {
                continue;
            }
            for (int to = 0; to < 256; to++) {
                if (canMove(from, to)) {
                    byte captured = states[to];
                    states[to] = states[from];
                    states[from] = 0;
                    boolean safe = !inCheck(sideToMove);
                    states[from] = states[to];
                    states[to] = captured;
                    if (safe) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** The game is over: the side to move has lost its general or has no safe move. */
    public final boolean isFinished() {
        return findGeneral(sideToMove) < 0 || hasNoSafeMove();
    }

    /**
     * Repetition test. Returns 0 unless the current position has now stood times times since the
     * last capture; otherwise 1, plus 2 when every move of the side that just moved gave check
     * during the cycle, plus 4 when every move of the side to move did.
     */
    public final int findRepetition(int times) {
        int seen = 1;
        boolean moverChecks = true;
        boolean otherChecks = true;
        int current = hashes[historySize - 1];
        for (int back = 0; back < historySize - 1; back++) {
            int entry = historySize - 1 - back;
            if ((back & 1) == 0) {
                moverChecks = moverChecks && checks[entry];
            } else {
                otherChecks = otherChecks && checks[entry];
                if (hashes[entry - 1] == current && ++seen >= times) {
                    return 1 + (moverChecks ? 2 : 0) + (otherChecks ? 4 : 0);
                }
            }
        }
        return 0;
    }

    /**
     * Value of a repetition found by findRepetition for the side to move: a side that kept giving
     * check loses (9900 either way), anything else is a draw (0).
     */
    public final int scoreOf(int event) {
        int score = 0;
        if ((event & 2) != 0) {
            score += 9900;
        }
        if ((event & 4) != 0) {
            score -= 9900;
        }
        return score;
    }

    /** The piece rules alone, for whichever side owns the piece on from. */
    private boolean canMove(int from, int to) {
        int piece = states[from];
        if (piece <= 0 || !isValid(to) || to == from) {
            return false;
        }
        int side = (piece & 16) != 0 ? 1 : 0;
        if ((states[to] & maskFor(side)) != 0) {
            return false;
        }
        int dx = column(to) - column(from);
        int dy = row(to) - row(from);
        int adx = dx < 0 ? -dx : dx;
        int ady = dy < 0 ? -dy : dy;
        switch (piece - maskFor(side) - 1) {
            case 0:
                return adx + ady == 1 && inPalace(to);
            case 1:
                return adx == 1 && ady == 1 && inPalace(to);
            case 2:
                // Two points diagonally, the point between empty, never across the river.
                return adx == 2 && ady == 2 && states[from + (to - from) / 2] == 0 && (row(to) >= 8) == (side == 0);
            case 3:
                // One point straight then one diagonally; the straight point must be empty.
                if (adx == 1 && ady == 2) {
                    return states[from + (dy / 2 << 4)] == 0;
                }
                if (adx == 2 && ady == 1) {
                    return states[from + dx / 2] == 0;
                }
                return false;
            case 4:
                return (dx == 0 || dy == 0) && between(from, to) == 0;
            case 5:
                // Moves like a chariot, but takes only by jumping exactly one piece.
                return (dx == 0 || dy == 0) && between(from, to) == (states[to] > 0 ? 1 : 0);
            case 6:
                int forward = side == 0 ? -1 : 1;
                if (dx == 0 && dy == forward) {
                    return true;
                }
                // Sideways only once across the river.
                return dy == 0 && adx == 1 && (row(from) >= 8) != (side == 0);
        }
        return false;
    }

    /** Pieces strictly between two tiles of one row or column. */
    private int between(int from, int to) {
        int step;
        if (row(from) == row(to)) {
            step = to > from ? 1 : -1;
        } else {
            step = to > from ? 16 : -16;
        }
        int count = 0;
        for (int tile = from + step; tile != to; tile += step) {
            if (states[tile] > 0) {
                ++count;
            }
        }
        return count;
    }

    private static boolean inPalace(int tile) {
        int col = column(tile);
        int row = row(tile);
        return col >= 6 && col <= 8 && (row <= 5 || row >= 10);
    }

    private int findGeneral(int side) {
        byte general = (byte) (maskFor(side) + 1);
        for (int tile = 0; tile < 256; tile++) {
            if (states[tile] == general) {
                return tile;
            }
        }
        return -1;
    }

    /** The side's general can be taken, or stands facing the other general on an open file. */
    private boolean inCheck(int side) {
        int general = findGeneral(side);
        if (general < 0) {
            return false;
        }
        int other = maskFor(side ^ 1);
        for (int tile = 0; tile < 256; tile++) {
            if ((states[tile] & other) != 0 && canMove(tile, general)) {
                return true;
            }
        }
        int opposite = findGeneral(side ^ 1);
        return opposite >= 0 && column(opposite) == column(general) && between(general, opposite) == 0;
    }

    private int hash() {
        int hash = sideToMove;
        for (int tile = 0; tile < 256; tile++) {
            hash = hash * 31 + states[tile];
        }
        return hash;
    }
}
