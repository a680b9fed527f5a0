/*
 * Shows a 9-column, 10-row board and turns key and pointer input into moves on a TileGrid. layout
 * sizes cells and the frame from the screen, update moves the cursor and calls selectTile, and
 * selectTile checks a move through TileGrid and applies it. paint then holds or slides the moved
 * piece, drawing it over a copy of the pre-move board, before it draws the board, highlights and
 * cursor. The fields moving, pendingAction, phase, snapshot and slideX/slideY carry a move from
 * selection or replayMove through the frames that show it. When it ends, freezeBoard either sets
 * phase 2 or lets checkGameOver end the game in phase 3. When flipped is set, every tile maps
 * through TileGrid.mirror before drawing or cursor lookup.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardView {
    /**
     * Live board; paint reads its states in every phase except 2.
     */
    private TileGrid state;
    /**
     * Cursor in display cells: column 0..8 and row 0..9, wrapped in update and turned into a tile
     * with an offset of 3 on each axis.
     */
    private int cursorCol;
    private int cursorRow;
    /**
     * Selected source tile; 0 means none, which selectTile treats as "no move possible yet".
     */
    private int sourceTile;
    /**
     * Packed move from TileGrid.pack; 0 means none. paint highlights both of its ends.
     */
    private int lastMove;
    /**
     * 0 at start, 1 after replayMove, 2 once frozen on the snapshot (selection blocked), 3 when
     * checkGameOver ends the game. It is volatile, so writes are seen across threads.
     */
    public volatile int phase;
    private int cellSize;
    private int screenWidth;
    private int screenHeight;
    private int originX;
    private int originY;
    private SymbolSheet symbols;
    private Image overlayImage;
    private Image cursorImage;
    /**
     * Counter 0..5 that moves on once per bobbing-cursor draw.
     */
    private short animFrame;
    /**
     * Copy of the 256 tile states, taken before a local move or on freeze; paint draws it while
     * moving and in phase 2.
     */
    private byte[] snapshot;
    /**
     * Pixel position of the sliding piece; -1 means not started, and paint then seeds it from the
     * source cell.
     */
    private int slideX;
    private int slideY;
    /**
     * While true, update ignores input and paint takes the move branch.
     */
    private boolean moving;
    /**
     * -999 means none; 2, 4 or 6 come from selectTile and make paint freeze the board once the
     * piece has arrived.
     */
    private int pendingAction;
    public static boolean flipped;
    public static boolean slideEnabled;
    public static boolean lost;
    /**
     * Pixel shift added to every piece, cursor and highlight.
     */
    private int yOffset = 7;
    /**
     * boxWidth, boxHeight, boxX and boxY place the frame for paintFrame and the pointer hit test
     * in update.
     */
    private int boxWidth;
    private int boxHeight;
    private int boxX;
    private int boxY;
    private int markerSize;
    private int borderInset = 0;
    /**
     * Source and target of the last local attempt as bytes; set to null when the attempt fails.
     */
    public byte[] pendingPath = null;
    static {
        Static.regClass(56);
        cinitclone();
    }

    public static void cinitclone() {
        flipped = false;
    }
    public BoardView() {
        pendingAction = -999;
        moving = false;
        slideEnabled = false;
        flipped = false;
        lost = false;
        slideY = -1;
        slideX = -1;
        cursorCol = 0;
        // Row 9 is the bottom display row.
        cursorRow = 9;
        snapshot = new byte[256];
        animFrame = 0;
        state = new TileGrid();
        phase = 0;
        state.apply(TileGrid.presets[0]);
        // The cursor image is read between load and release; layout opens the archive again for
        // its own images.
        ResourceArchive.load(Strings.gameArchive);
        cursorImage = ResourceArchive.loadImage("p");
        ResourceArchive.release();
        layout();
    }
    /**
     * Example: a 240-wide screen with 300 pixels left above the soft keys gives min(26, 30) = 26.
     * At scale 1 that takes the large branch, with sheetSize 22, markerSize 6 and borderInset 2.
     */
    public final void layout() {
        ResourceArchive.load(Strings.gameArchive);
        screenWidth = Director.screenWidth;
        screenHeight = Director.screenHeight - Director.softKeyHeight;
        cellSize = Math.min(screenWidth / 9, screenHeight / 10);
        int sheetVariant, sheetSize;
        if (cellSize >= 26 * Constants.scale) {
            sheetVariant = 1;
            cellSize = 26 * Constants.scale;
            sheetSize = 22;
            markerSize = 6;
            borderInset = 2;
        } else {
            markerSize = 4;
            sheetVariant = 3;
            // In the small branch at scale 1 the cell is forced to 13 pixels.
            if (Constants.scale == 1) {
                cellSize = 13;
            }
            sheetSize = 12;
            borderInset = 0;
        }
        // Scale 2 always uses sheet 1 at size 20, whichever branch ran.
        if (Constants.scale == 2) {
            sheetSize = 20;
            sheetVariant = 1;
        }
        // Eight gaps between nine vertical lines, plus 8 pixels; a 26-pixel cell gives 216 wide
        // and 9 * 26 + 8 = 242 high.
        boxWidth = (cellSize << 3) + 8;
        boxHeight = cellSize * 9 + 8;
        // The sheet name is "p" followed by the variant; frames are sheetSize * scale pixels
        // square.
        symbols = SymbolSheet.load(new StringBuffer("p").append(sheetVariant).toString(), sheetSize * Constants.scale, sheetSize * Constants.scale);
        overlayImage = ResourceArchive.loadImage(new StringBuffer("s").append(sheetVariant).toString());
        ResourceArchive.release();
        int gridW = cellSize * 9;
        int gridH = cellSize * 10;
        // Centres the grid; a width of 240 with 9 * 26 = 234 gives originX 3.
        originX = (screenWidth - gridW) / 2;
        originY = (screenHeight - gridH) / 2;
        // The -3 cancels the 3-pixel inset used in paintFrame, so vertical frame lines at boxX + 3
        // + col * cellSize fall on the x centres of the cells.
        boxX = originX + cellSize / 2 - 3;
        boxY = originY + cellSize / 2 + 3;
    }

    /**
     * Runs on every paint that reaches the board draw, so a board whose turn belongs to the other
     * orientation freezes, or ends the game through checkGameOver.
     */
    public final void freezeOnOpponentTurn() {
        // In phase 0, acts when sideToMove and flipped disagree (sideToMove 0 with flipped, or
        // nonzero without). It freezes the board into phase 2.
        if (phase == 0 && (state.sideToMove == 0 ? flipped : !flipped)) {
            freezeBoard();
            return;
        }
    }

    /**
     * There are three paths: holding a moved piece, sliding it, or drawing the board normally,
     * with highlights and cursor.
     */
    public final void paint(Graphics graphics) {
        // While moving, the normal board is not drawn. Without slideEnabled, the snapshot is drawn
        // with the moved piece held at its source cell, and nothing else runs this frame.
        if (moving) {
            if (!slideEnabled) {
                // cx and cy are the screen centre of the source cell, mirrored if flipped; column
                // and row minus 3 give display cells.
                int first = TileGrid.first(lastMove);
                int shownFirst = flipped ? TileGrid.mirror(first) : first;
                int cx = originX + (TileGrid.column(shownFirst) - 3) * cellSize + cellSize / 2;
                int cy = originY + (TileGrid.row(shownFirst) - 3) * cellSize + cellSize / 2;
                // Every snapshot piece except the source is drawn. Values 9..15 map to symbols
                // 0..6 and values above 16 subtract 10 (17 gives 7); values 1..8 and 16 draw
                // nothing.
                for (int tile = 0; tile < 256; tile++) {
                    byte value;
                    if (TileGrid.isValid(tile) && tile != first && (value = snapshot[tile]) > 0) {
                        if (value > 8 && value < 16) {
                            drawTileSymbol(value - 9, tile, graphics);
                        }
                        if (value > 16) {
                            drawTileSymbol(value - 10, tile, graphics);
                        }
                    }
                }
                int symbol;
                if ((symbol = snapshot[first]) > 0) {
                    if (symbol > 8 && symbol < 16) {
                        symbol -= 9;
                    }
                    if (symbol > 16) {
                        symbol -= 10;
                    }
                }
                // Returning here skips highlights and the cursor for this frame.
                symbols.drawFrame(symbol, cx + 1, cy + 1 + yOffset, 0, 3, graphics);
                return;
            }
            // slide the moved piece from its source cell toward its target cell
            Graphics target = graphics;
            BoardView view = this;
            // x1/y1 and x2/y2 are the top-left corners of the source and target cells, not their
            // centres.
            int first = TileGrid.first(view.lastMove);
            int second = TileGrid.second(view.lastMove);
            int shownFirst = flipped ? TileGrid.mirror(first) : first;
            int x1 = view.originX + (TileGrid.column(shownFirst) - 3) * view.cellSize;
            int y1 = view.originY + (TileGrid.row(shownFirst) - 3) * view.cellSize;
            int shownSecond = flipped ? TileGrid.mirror(second) : second;
            int x2 = view.originX + (TileGrid.column(shownSecond) - 3) * view.cellSize;
            int y2 = view.originY + (TileGrid.row(shownSecond) - 3) * view.cellSize;
            if (view.slideX == -1) {
                view.slideX = x1;
                view.slideY = y1;
            }
            byte kind;
            // The kind is read from the live state, where applyMove has already put the piece on
            // the target. For example 12 becomes 3, and 20 becomes 20 - 17 = 3.
            if ((kind = view.state.states[second]) > 8 && kind < 16) {
                kind -= 9;
            }
            if (kind > 16) {
                kind -= 17;
            }
            // Each axis moves one step per frame and snaps to the target once the next step would
            // reach or pass it. With cellSize 26, step 6 and x going from 0 to 26, x runs 6, 12,
            // 18, 24, 26, arriving in five frames.
            int step = view.cellSize / 4;
            switch (kind) {
	            case 0: case 1: case 2: case 4: case 5: case 6:
	                if (x1 < x2) {
	                    if (view.slideX + step < x2) {
	                        view.slideX += step;
	                    } else {
	                        view.slideX = x2;
	                    }
	                } else if (x1 > x2) {
	                    if (view.slideX - step > x2) {
	                        view.slideX -= step;
	                    } else {
	                        view.slideX = x2;
	                    }
	                }
	                if (y1 < y2) {
	                    if (view.slideY + step < y2) {
	                        view.slideY += step;
	                    } else {
	                        view.slideY = y2;
	                    }
	                } else if (y1 > y2) {
	                    if (view.slideY - step > y2) {
	                        view.slideY -= step;
	                    } else {
	                        view.slideY = y2;
	                    }
	                }
	                break;
	            // The axis with the longer distance moves double steps. With cellSize 26, x from 0
	            // to 26 and y from 0 to 52, x runs 6, 12, 18, 24, 26 and y runs 12, 24, 36, 48,
	            // 52, so both arrive together.
	            case 3:
	                if (Math.abs(x2 - x1) < Math.abs(y2 - y1)) {
	                    if (x1 < x2) {
	                        if (view.slideX + step < x2) {
	                            view.slideX += step;
	                        } else {
	                            view.slideX = x2;
	                        }
	                    } else if (x1 > x2) {
	                        if (view.slideX - step > x2) {
	                            view.slideX -= step;
	                        } else {
	                            view.slideX = x2;
	                        }
	                    }
	                    if (y1 < y2) {
	                        if (view.slideY + step < y2) {
	                            view.slideY += step << 1;
	                        } else {
	                            view.slideY = y2;
	                        }
	                    } else if (y1 > y2) {
	                        if (view.slideY - step > y2) {
	                            view.slideY -= step << 1;
	                        } else {
	                            view.slideY = y2;
	                        }
	                    }
	                } else {
	                    if (x1 < x2) {
	                        if (view.slideX + step < x2) {
	                            view.slideX += step << 1;
	                        } else {
	                            view.slideX = x2;
	                        }
	                    } else if (x1 > x2) {
	                        if (view.slideX - step > x2) {
	                            view.slideX -= step << 1;
	                        } else {
	                            view.slideX = x2;
	                        }
	                    }
	                    if (y1 < y2) {
	                        if (view.slideY + step < y2) {
	                            view.slideY += step;
	                        } else {
	                            view.slideY = y2;
	                        }
	                    } else if (y1 > y2) {
	                        if (view.slideY - step > y2) {
	                            view.slideY -= step;
	                        } else {
	                            view.slideY = y2;
	                        }
	                    }
	                }
	                break;
            }
            // As in the held case, the other pieces come from the pre-move snapshot.
            for (int tile = 0; tile < 256; tile++) {
                byte value;
                if (TileGrid.isValid(tile) && tile != first && (value = view.snapshot[tile]) > 0) {
                    if (value > 8 && value < 16) {
                        view.drawTileSymbol(value - 9, tile, target);
                    }
                    if (value > 16) {
                        view.drawTileSymbol(value - 10, tile, target);
                    }
                }
            }
            int symbol;
            if ((symbol = view.snapshot[first]) > 0) {
                if (symbol > 8 && symbol < 16) {
                    symbol -= 9;
                }
                if (symbol > 16) {
                    symbol -= 10;
                }
            }
            // The moving piece and the overlay image are drawn at the current slide position, one
            // pixel in.
            view.symbols.drawFrameAt(symbol, view.slideX + 1, view.slideY + 1 + view.yOffset, 0, target);
            target.drawImage(view.overlayImage, view.slideX + 1, view.slideY + 1 + view.yOffset, 0);
            int arrived;
            // On arrival the slide position resets to -1 and moving clears. The full board is then drawn in
            // the same frame, and a kept pendingAction freezes the board on the next paint.
            if (view.slideX == x2 && view.slideY == y2) {
                // Only 2, 4 and 6 survive arrival; since replayMove sets -999, a replayed move
                // never freezes the board here.
                if (view.pendingAction != 2 && view.pendingAction != 4 && view.pendingAction != 6) {
                    view.pendingAction = -999;
                }
                view.slideX = -1;
                view.slideY = -1;
                view.moving = false;
                arrived = 1;
            } else {
                arrived = 0;
            }
            // Until arrival, the frame ends with only the snapshot and the sliding piece drawn.
            if (arrived == 0) {
                return;
            }
        } else if (pendingAction == 2 || pendingAction == 4 || pendingAction == 6) {
            freezeBoard();
            // Cleared so that the freeze runs once per move.
            pendingAction = -999;
        }
        freezeOnOpponentTurn();
        // Phase 2 draws the frozen snapshot; every other phase draws the live state, using the
        // same value-to-symbol mapping as above.
        for (int i = 0; i < 256; i++) {
            if (TileGrid.isValid(i)) {
                byte value;
                if (phase != 2) {
                    value = state.states[i];
                } else {
                    value = snapshot[i];
                }
                if (value > 0) {
                    if (value > 8 && value < 16) {
                        drawTileSymbol(value - 9, i, graphics);
                    }
                    if (value > 16) {
                        drawTileSymbol(value - 10, i, graphics);
                    }
                }
            }
        }
        // Zero means no highlight; these values are compared with the cursor tile below.
        int lastFrom = 0;
        int lastTo = 0;
        // lastMove packs source and target. The source gets a filled square and the target an
        // outline.
        if (lastMove > 0) {
            lastFrom = TileGrid.first(lastMove);
            lastTo = TileGrid.second(lastMove);
            drawTileHighlight(graphics, (short) 3, lastFrom);
            drawTileHighlight(graphics, (short) 2, lastTo);
        } else if (sourceTile > 0) {
            drawTileHighlight(graphics, (short) 2, sourceTile);
        }
        // Example: the start cursor (0, 9) gives index(3, 12).
        int cursorTile = TileGrid.index(cursorCol + 3, cursorRow + 3);
        if (flipped) {
            cursorTile = TileGrid.mirror(cursorTile);
        }
        // Off highlighted tiles, the cursor bobs when bit 8 of the tile is set (unflipped) or
        // clear (flipped), and stays still otherwise; on a highlighted tile it is always still.
        if (cursorTile != lastFrom && cursorTile != lastTo && cursorTile != sourceTile) {
            if (flipped) {
                if ((state.states[cursorTile] & 8) != 0) {
                    drawTileHighlight(graphics, (short) 0, cursorTile);
                } else {
                    drawTileHighlight(graphics, (short) 1, cursorTile);
                }
            } else if ((state.states[cursorTile] & 8) == 0) {
                drawTileHighlight(graphics, (short) 0, cursorTile);
            } else {
                drawTileHighlight(graphics, (short) 1, cursorTile);
            }
        } else {
            drawTileHighlight(graphics, (short) 0, cursorTile);
        }
    }

    public final void paintFrame(Graphics graphics) {
        // Box coordinates are absolute, so any translation left on the Graphics is undone first.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // Pass i = 1 draws every line one pixel right and down in the first colour, then pass i =
        // 0 draws it again unshifted in the second colour.
        for (int i = 1; i >= 0; i--) {
            int shrink = 0;
            if (i == 0) {
                graphics.setColor(6629892);
                shrink = 1;
            } else {
                graphics.setColor(13399567);
            }
            graphics.drawRect(boxX + i, boxY + i, boxWidth - borderInset, boxHeight - borderInset);
            graphics.drawRect(boxX + 1 + i, boxY + 1 + i, boxWidth - 1 - borderInset - shrink, boxHeight - 1 - borderInset - shrink);
            // These short segments at columns 0 and 8 close the sides of the band between rows 4
            // and 5, which the inner columns leave open.
            graphics.fillRect(boxX + 3 + i, boxY + 3 + 4 * cellSize, 1, cellSize);
            graphics.fillRect(boxX + 3 + i + 8 * cellSize, boxY + 3 + 4 * cellSize, 1, cellSize);
            // The upper half spans rows 0..4 and the lower half rows 5..9, each with 9 vertical
            // lines four cells tall and 5 horizontal lines.
            for (int half = 0; half < 2; half++) {
                int col = 0;
                while (col < 9) {
                    graphics.fillRect(boxX + 3 + i + col * cellSize, boxY + 3 + i + half * 5 * cellSize, 1, cellSize << 2);
                    col++;
                }
                int row = 0;
                while (row < 5) {
                    graphics.fillRect(boxX + 3 + i, boxY + 3 + i + row * cellSize + half * 5 * cellSize, boxWidth - 5 - borderInset, 1);
                    row++;
                }
            }
            // The clip cuts the outer arms of the markers at columns 0 and 8 to the inside of the
            // box.
            graphics.setClip(boxX + 3, 0, boxWidth - 6, boxHeight);
            // Markers go on columns 0, 2, 4, 6 and 8, at row 3 on pass 0 and row 6 on pass 1.
            // drawMarker leaves the colour of its last layer set for the lines that follow.
            for (int mark = 0; mark < 5; mark++) {
                drawMarker(graphics, boxX + 3 + (mark << 1) * cellSize, boxY + 3 + cellSize * 3 + i * 3 * cellSize);
            }
            graphics.setClip(0, 0, Director.screenWidth, Director.screenHeight);
            // A 3x3 dot sits on column 4, at row 1 or row 8, and two crossing lines span columns
            // 3..5 over rows 0..2 or 7..9.
            graphics.fillRect(boxX + 2 + 4 * cellSize, boxY + 2 + cellSize + i * 7 * cellSize, 3, 3);
            graphics.drawLine(boxX + 3 + 3 * cellSize, boxY + 3 + i * 7 * cellSize, boxX + 3 + 5 * cellSize, boxY + 3 + 2 * cellSize + i * 7 * cellSize);
            graphics.drawLine(boxX + 3 + 3 * cellSize, boxY + 3 + 2 * cellSize + i * 7 * cellSize, boxX + 3 + 5 * cellSize, boxY + 3 + i * 7 * cellSize);
            // Markers at columns 1 and 7, on row 2 for pass 0 and row 7 for pass 1.
            drawMarker(graphics, boxX + 3 + cellSize, boxY + 3 + (cellSize << 1) + i * 5 * cellSize);
            drawMarker(graphics, boxX + 3 + cellSize + 6 * cellSize, boxY + 3 + (cellSize << 1) + i * 5 * cellSize);
        }
    }

    /**
     * Draws four corner brackets around (x, y), with layer 1 offset one pixel under layer 0. With
     * markerSize 4, the horizontal arms cover x-5..x-2 and x+2..x+5 at y-2 and y+2, and the
     * vertical arms mirror them.
     */
    private void drawMarker(Graphics graphics, int x, int y) {
        for (int layer = 1; layer >= 0; layer--) {
            if (layer == 0) {
                graphics.setColor(6629892);
            } else {
                graphics.setColor(13399567);
            }
            for (int sideX = 0; sideX < 2; sideX++) {
                for (int sideY = 0; sideY < 2; sideY++) {
                    graphics.fillRect(x - 1 - markerSize + sideX * (markerSize + 3) + layer, y - 2 + (sideY << 2) + layer, markerSize, 1);
                    graphics.fillRect(x - 2 + (sideX << 2) + layer, y - 1 - markerSize + sideY * (markerSize + 3) + layer, 1, markerSize);
                }
            }
        }
    }

    /**
     * Uses the tile under the cursor either as the new source or as a move target from sourceTile.
     */
    private void selectTile() {
        // Same cursor-to-tile mapping as paint, so selection matches what is drawn.
        int tile = TileGrid.index(cursorCol + 3, cursorRow + 3);
        if (flipped) {
            tile = TileGrid.mirror(tile);
        }
        // a piece of the side to move becomes the new source tile
        if ((state.states[tile] & TileGrid.maskFor(state.sideToMove)) != 0) {
            lastMove = 0;
            sourceTile = tile;
            return;
        }
        // Tiles are stored as bytes, so indices above 127 turn negative. replayMove adds 256 back.
        pendingPath = new byte[2];
        pendingPath[0] = (byte) sourceTile;
        pendingPath[1] = (byte) tile;
        // With no source (sourceTile 0), any tile that isn't the mover's own piece falls through
        // to the failure bubble.
        if (sourceTile > 0) {
            int move = TileGrid.pack(sourceTile, tile);
            BoardView view = this;
            int handled;
            if (state.canPlay(move)) {
                // The target is read before applyMove overwrites it, so a capture can be detected
                // afterwards.
                byte captured = view.state.states[TileGrid.second(move)];
                // The snapshot is copied before the move so paint can show the old board with the
                // piece still at its source.
                System.arraycopy(view.state.states, 0, view.snapshot, 0, 256);
                if (view.state.applyMove(move)) {
                    if (captured > 0) {
                        view.state.resetAfterCapture();
                    }
                    view.moving = true;
                    // A position with no safe move gives 6 even on a capture; otherwise a capture
                    // gives 4 and a plain move 2.
                    view.pendingAction = view.state.hasNoSafeMove() ? 6 : captured > 0 ? 4 : 2;
                    if (view.pendingAction == 6) {
                        MatchScene.showBubble(Strings.msgWin, 65, -1);
                    }
                    // Clearing the source and setting lastMove switches paint from the source
                    // outline to the two move highlights.
                    view.sourceTile = 0;
                    view.lastMove = move;
                    handled = 1;
                } else {
                    MatchScene.showBubble(Strings.msgFail, 65, -1);
                    handled = 0;
                }
            } else {
                handled = 0;
            }
            if (handled != 0) {
                return;
            }
        }
        // Reached when no move was applied: no source, a move canPlay rejects, or applyMove
        // failed.
        MatchScene.showBubble(Strings.msgFail, 65, -1);
        pendingPath = null;
    }

    /**
     * Kind 0 draws the still cursor image, kind 1 a cursor that is 3 pixels lower on draws 3..5 of
     * each six, kind 2 a double yellow outline, and kind 3 a filled square half a cell wide at the
     * cell centre. Anchor 20 is TOP|LEFT.
     */
    private void drawTileHighlight(Graphics graphics, short kind, int tile) {
        int shown = flipped ? TileGrid.mirror(tile) : tile;
        int x = originX + (TileGrid.column(shown) - 3) * cellSize;
        int y = originY + (TileGrid.row(shown) - 3) * cellSize;
        switch (kind) {
	        case 0:
	            graphics.drawImage(cursorImage, x + cellSize / 2 - 3, y + cellSize / 2 + yOffset, 20);
	            break;
	        case 1:
	            animFrame = (short) ((animFrame + 1) % 6);
	            if (animFrame < 3) {
	                graphics.drawImage(cursorImage, x + cellSize / 2 - 3, y + cellSize / 2 + yOffset, 20);
	            } else {
	                graphics.drawImage(cursorImage, x + cellSize / 2 - 3, y + cellSize / 2 + 3 + yOffset, 20);
	            }
	            break;
	        case 2:
	            graphics.setColor(14811136);
	            graphics.drawRect(x, y + yOffset, cellSize, cellSize);
	            graphics.drawRect(x + 1, y + 1 + yOffset, cellSize - 2, cellSize - 2);
	            break;
	        case 3:
	            graphics.setColor(6629892);
	            graphics.fillRect(x + cellSize / 4, y + cellSize / 4 + yOffset, cellSize / 2, cellSize / 2);
	            break;
        }
    }

    private void drawTileSymbol(int symbol, int tile, Graphics graphics) {
        int shown = flipped ? TileGrid.mirror(tile) : tile;
        int cx = originX + (TileGrid.column(shown) - 3) * cellSize + cellSize / 2;
        int cy = originY + (TileGrid.row(shown) - 3) * cellSize + cellSize / 2;
        // A 18-pixel cell draws without the one-pixel nudge used for other sizes.
        if (cellSize == 18) {
            symbols.drawFrame(symbol, cx, cy + yOffset, 0, 3, graphics);
        } else {
            symbols.drawFrame(symbol, cx + 1, cy + 1 + yOffset, 0, 3, graphics);
        }
    }

    /**
     * Any true result sets phase 3. lost is set for a finished state or an event score below
     * -9800. movesSinceCapture 100 ends the game without setting lost.
     */
    public final boolean checkGameOver() {
        BoardView boardview = this;
        // A finished state is checked before repetition and the capture counter.
        if (boardview.state.isFinished()) {
            lost = true;
            boardview.phase = 3;
            return true;
        }
        int event;
        if ((event = boardview.state.findRepetition(3)) > 0) {
            if (boardview.state.scoreOf(event) < -9800) {
                lost = true;
            }
            boardview.phase = 3;
            return true;
        }
        if (boardview.state.movesSinceCapture == 100) {
            boardview.phase = 3;
            return true;
        }
        return false;
    }

    private void freezeBoard() {
        if (checkGameOver()) {
            return;
        }
        phase = 2;
        // Once frozen, later changes to state don't appear until phase leaves 2.
        System.arraycopy(state.states, 0, snapshot, 0, 256);
    }

    public final void replayMove(int from, int to) {
        // Tiles arrive as signed bytes, so indices above 127 come back negative; -56 becomes 200.
        if (from < 0) {
            from += 256;
        }
        if (to < 0) {
            to += 256;
        }
        int move = TileGrid.pack(from, to);
        // As in selectTile, the target is read before the move so the capture is known.
        byte captured = state.states[TileGrid.second(move)];
        state.applyMove(move);
        if (captured > 0) {
            state.resetAfterCapture();
        }
        if (state.hasNoSafeMove()) {
            MatchScene.showBubble(Strings.msgWin, 65, -1);
        }
        lastMove = move;
        // Phase 1 unfreezes the board, so paint draws the live state again.
        phase = 1;
        if (phase == 3) {
            slideY = 0;
        }
        // A move that comes in while our own still slides ends that slide: this one starts at its
        // own source (else a straight one never reaches its target), and the end of ours no longer
        // freezes the board (phase 2), the turn being ours again.
        slideX = -1;
        slideY = -1;
        pendingAction = -999;
        moving = true;
        // slideEnabled makes paint animate the slide instead of holding the piece still.
        slideEnabled = true;
    }

    public final void update() {
        // No input is read while a move is still being shown.
        if (moving) {
            return;
        }
        int dx = 0;
        int dy = 0;
        // Selection runs before the cursor moves this frame, so it acts on the position shown at
        // the last paint.
        if (Director.isKeyPressed(5) && phase != 2) {
            selectTile();
        }
        if (Director.isKeyPressed(2)) {
            dy = -1;
        }
        if (Director.isKeyPressed(8)) {
            dy = 1;
        }
        if (Director.isKeyPressed(4)) {
            dx = -1;
        }
        if (Director.isKeyPressed(6)) {
            dx = 1;
        }
        // Wraps around: column 0 with dx -1 gives (0 - 1 + 9) % 9 = 8, and row 9 with dy +1 gives
        // 0.
        cursorCol = (cursorCol + dx + 9) % 9;
        cursorRow = (cursorRow + dy + 10) % 10;
        // Taps are ignored while a popup or the menu is showing.
        if (Director.pointerDown && Director.popup == null && !Director.menu.visible) {
            int padW;
            int padH;
            if (Director.screenWidth > 200) {
                padW = 8;
                padH = 8;
            } else {
                padW = 4;
                padH = 4;
            }
            // The hit area starts half a cell before the grid origin and adds padding: 8 pixels on
            // screens wider than 200, else 4.
            if (Director.isPointerIn(originX - cellSize / 2, originY + padH + yOffset - cellSize / 2, boxWidth + padW + cellSize, boxHeight + 10 + cellSize)) {
                // Division truncates toward zero, so a tap up to one cell left of or above the
                // origin still gives 0. For example, originX 3, cellSize 26 and pointerX 60 give
                // (60 - 3) / 26 = 2.
                int col = (Director.pointerX - originX) / cellSize;
                int row = (Director.pointerY - originY) / cellSize;
                // The padding past the last column and row belongs to them.
                col = Math.min(col, 8);
                row = Math.min(row, 9);
                cursorCol = col;
                cursorRow = row;
                // A tap both moves the cursor and selects, then runs the play command.
                if (phase != 2) {
                    selectTile();
                    MatchScene.playCommand.action.execute();
                }
            }
        }
    }
}
