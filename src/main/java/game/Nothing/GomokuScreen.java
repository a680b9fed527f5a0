package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;

/**
 * Caro table: five marks in a row on a 20 x 20 board. The cursor keys or a tap choose a cell,
 * fire (or a tap) on the chosen cell again or the play soft key sends it; the server echoes every
 * move to both players with the id of the one to move next.
 */
public final class GomokuScreen extends MatchScene {
    public static GomokuScreen instance;
    /** board[column][row]: 0 empty, 1 the mark of the player who moved first, 2 the other. */
    public static byte[][] board;
    public static int moveCount;

    private int firstId;
    private int cursorX;
    private int cursorY;
    private int lastX;
    private int lastY;
    /** The cell chosen and not sent yet, or -1. */
    private int pendingX;
    private int pendingY;
    private int cellSize;
    private int originX;
    private int originY;

    static {
        Static.regClass(83);
        cinitclone();
    }

    public static void cinitclone() {
        board = new byte[20][20];
        moveCount = 0;
    }

    public GomokuScreen() {
        this.lastX = -1;
        this.pendingX = -1;
    }

    /** Cells as large as fit between the name rows at the top (20 px) and the bottom (40 px). */
    public final void initLayout() {
        super.initLayout();
        int height = Director.screenHeight - Director.softKeyHeight;
        this.cellSize = Math.min((Director.screenWidth - 4) / 20, (height - 60) / 20);
        this.originX = (Director.screenWidth - this.cellSize * 20) / 2;
        this.originY = 20 + (height - 60 - this.cellSize * 20) / 2;
    }

    public final void startGame(int id, int time) {
        isPlaying = true;
        this.startTurn(id, time);
        this.firstId = id;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                board[x][y] = 0;
            }
        }
        moveCount = 0;
        this.lastX = -1;
        this.pendingX = -1;
        this.cursorX = 9;
        this.cursorY = 9;
        // The deadline of the first turn, as for every later move.
        turnDeadline = System.currentTimeMillis() + time * 1000L;
        this.leftCommand = menu;
        if (id == GameMidlet.player.id) {
            showBubble(Strings.yourTurnMessage, 65, -1);
        } else {
            showBubble(Strings.opponentTurnMessage, 65, -1);
        }
    }

    /**
     * A move of player id at column x, row y; nextId -1 means it ended the game (packet 22), which
     * leaves the board on show until the table is sent again.
     */
    public final void onEvent(int id, byte x, byte y, int nextId) {
        if (x >= 0 && x < 20 && y >= 0 && y < 20 && board[x][y] == 0) {
            board[x][y] = (byte) (id == this.firstId ? 1 : 2);
            ++moveCount;
            this.lastX = x;
            this.lastY = y;
        }
        if (id == GameMidlet.player.id) {
            this.pendingX = -1;
        }
        this.focusId = nextId;
        if (nextId == -1) {
            turnDeadline = 0L;
        } else {
            turnDeadline = System.currentTimeMillis() + turnLength * 1000L;
        }
    }

    /** Sends the chosen cell; a winning move or the last free cell also ends the game. */
    protected final void playTurn() {
        if (this.pendingX < 0 || !this.isMyTurn() || board[this.pendingX][this.pendingY] != 0) {
            return;
        }
        Director.closePopup();
        byte x = (byte) this.pendingX;
        byte y = (byte) this.pendingY;
        // No second move can go out before the echo of this one.
        this.focusId = -1;
        board[x][y] = this.ownMark();
        boolean over = makesFive(x, y) || moveCount + 1 == 400;
        board[x][y] = 0;
        if (over) {
            NetworkSender.getInstance().sendSixInts(6, 10, 1, 0, x, y);
        } else {
            NetworkSender.getInstance().sendCell(x, y);
        }
    }

    public final void update() {
        super.update();
        this.updateFocus();
        // Keys are taken in every turn, so none pressed out of turn is kept for the next one.
        if (!isPlaying) {
            return;
        }
        if (Director.isKeyPressed(2)) {
            this.cursorY = (this.cursorY + 19) % 20;
        } else if (Director.isKeyPressed(8)) {
            this.cursorY = (this.cursorY + 1) % 20;
        } else if (Director.isKeyPressed(4)) {
            this.cursorX = (this.cursorX + 19) % 20;
        } else if (Director.isKeyPressed(6)) {
            this.cursorX = (this.cursorX + 1) % 20;
        } else if (Director.isKeyPressed(5)) {
            this.choose();
        }
        if (Director.pointerPressed && Director.isPointerIn(this.originX, this.originY, this.cellSize * 20, this.cellSize * 20)) {
            Director.pointerPressed = false;
            this.cursorX = (Director.pointerX - this.originX) / this.cellSize;
            this.cursorY = (Director.pointerY - this.originY) / this.cellSize;
            this.choose();
        }
    }

    /**
     * In the player's turn, the first press on a free cell marks it as chosen, a second press on it
     * sends it; a taken cell or a press out of turn is refused.
     */
    private void choose() {
        if (board[this.cursorX][this.cursorY] != 0 || !this.isMyTurn()) {
            return;
        }
        if (this.pendingX == this.cursorX && this.pendingY == this.cursorY) {
            this.playTurn();
        } else {
            this.pendingX = this.cursorX;
            this.pendingY = this.cursorY;
        }
    }

    private boolean isMyTurn() {
        return this.focusId == GameMidlet.player.id;
    }

    private byte ownMark() {
        return (byte) (GameMidlet.player.id == this.firstId ? 1 : 2);
    }

    /** Five or more equal marks through (x, y) along a row, a column or a diagonal. */
    private static boolean makesFive(int x, int y) {
        int[] dx = {1, 0, 1, 1};
        int[] dy = {0, 1, 1, -1};
        byte mark = board[x][y];
        for (int d = 0; d < 4; d++) {
            int count = 1;
            for (int side = -1; side <= 1; side += 2) {
                int cx = x + dx[d] * side;
                int cy = y + dy[d] * side;
                while (cx >= 0 && cx < 20 && cy >= 0 && cy < 20 && board[cx][cy] == mark) {
                    ++count;
                    cx += dx[d] * side;
                    cy += dy[d] * side;
                }
            }
            if (count >= 5) {
                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics g) {
        this.paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        if (!isPlaying) {
            // Between games the table itself is shown, as the other tables do.
            super.paintOverlay(g);
            this.paintPlayers(g);
            paintBubbles(g);
            return;
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        BaseScreen.drawBackground(g);
        this.paintBoard(g);
        this.paintPlayerInfo(g);
    }

    private void paintBoard(Graphics g) {
        int size = this.cellSize * 20;
        g.setColor(15915424);
        g.fillRect(this.originX, this.originY, size, size);
        g.setColor(10254908);
        for (int i = 0; i <= 20; i++) {
            g.drawLine(this.originX + i * this.cellSize, this.originY, this.originX + i * this.cellSize, this.originY + size);
            g.drawLine(this.originX, this.originY + i * this.cellSize, this.originX + size, this.originY + i * this.cellSize);
        }
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                if (board[x][y] != 0) {
                    this.paintMark(g, x, y, board[x][y]);
                }
            }
        }
        if (this.lastX >= 0) {
            g.setColor(3385907);
            g.drawRect(this.originX + this.lastX * this.cellSize + 1, this.originY + this.lastY * this.cellSize + 1, this.cellSize - 2, this.cellSize - 2);
        }
        // The chosen cell blinks with the player's own mark until it is sent.
        if (this.pendingX >= 0 && Director.frameCount % 10 < 7) {
            this.paintMark(g, this.pendingX, this.pendingY, this.ownMark());
        }
        if (this.isMyTurn()) {
            g.setColor(255);
            g.drawRect(this.originX + this.cursorX * this.cellSize, this.originY + this.cursorY * this.cellSize, this.cellSize, this.cellSize);
            g.drawRect(this.originX + this.cursorX * this.cellSize + 1, this.originY + this.cursorY * this.cellSize + 1, this.cellSize - 2, this.cellSize - 2);
        }
    }

    /** Mark 1 is a red cross, mark 2 a blue ring, each drawn twice for a 2-pixel stroke. */
    private void paintMark(Graphics g, int column, int row, int mark) {
        int x = this.originX + column * this.cellSize + 2;
        int y = this.originY + row * this.cellSize + 2;
        int d = this.cellSize - 4;
        if (mark == 1) {
            g.setColor(13369344);
            g.drawLine(x, y, x + d, y + d);
            g.drawLine(x + 1, y, x + d, y + d - 1);
            g.drawLine(x + d, y, x, y + d);
            g.drawLine(x + d - 1, y, x, y + d - 1);
        } else {
            g.setColor(13260);
            g.drawArc(x, y, d, d, 0, 360);
            g.drawArc(x + 1, y + 1, d - 2, d - 2, 0, 360);
        }
    }
}
