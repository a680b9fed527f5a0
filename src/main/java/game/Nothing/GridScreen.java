/*
 * Shows a tile map that can be larger than the screen, with selectable item markers, drifting
 * effect images and name labels; the view scrolls by drag, fling, tap or keys. setup supplies the
 * tiles, items and column count and must run before show, handleInput or paint, since all of them
 * read items and cells. handleInput sets scroll targets and fling speeds, update moves the scroll
 * towards them and animates the effects, and paintOverlay draws in map coordinates shifted by the
 * scroll. The scroll state is static and shared; scrollY is the horizontal offset and scrollX the
 * vertical one, as the translate in paintOverlay shows.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GridScreen extends BaseScreen {
    public static GridScreen instance;
    public SymbolSheet upButton;
    /**
     * SlotData entries; each kind is the item's column and its level is the row on the grid, and
     * selected indexes this list.
     */
    public Vector items;
    public static Image itemImage;
    public static Image cursorImage;
    public int selected;
    /**
     * Horizontal scroll that update eases scrollY towards; clampScroll keeps it within 0 to
     * maxScrollY.
     */
    public static int targetScrollY;
    public static int scrollY;
    /**
     * Low four bits carried between updates by the 1/16 fixed-point easing, so small gaps still
     * close over several frames.
     */
    public static int scrollRemainderY;
    public static int deltaY;
    /**
     * Largest horizontal scroll: the map width minus the screen width, or 0 when the map fits.
     */
    public static int maxScrollY;
    public static int targetScrollX;
    public static int scrollX;
    public static int scrollRemainderX;
    public static int deltaX;
    /**
     * Largest vertical scroll: the map height minus the screen height, or 0 when the map fits.
     */
    public static int maxScrollX;
    /**
     * While set, handleInput runs it on every call in place of key navigation; setup clears it.
     */
    public Command2 pendingAction;
    /**
     * Effect images indexed by each effect's state, so a state must be 0 or 1.
     */
    public static Image[] sprites;
    /**
     * Coord entries for the drifting images, with x and y in map pixels and state choosing both
     * the image and the drift speed.
     */
    public static Vector effects;
    private SymbolSheet tileMap;
    /**
     * Tile frame per cell in row-major order, with cols cells per row.
     */
    private byte[] cells;
    private byte cols;
    private byte rows;
    private byte cellSize;
    /**
     * Margin that centers a map smaller than the screen; it is 0 when the map is larger.
     */
    private int offsetX;
    private int offsetY;
    /**
     * True from the first pointerDown of a drag until release; the scroll at the start of the drag
     * is kept in savedX and savedY.
     */
    private boolean dragging;
    public static boolean legacyMode;
    public static SymbolSheet animatedCursor;
    /**
     * Fling momentum in tenths of a pixel per update; update applies flingX / 10 on each call and
     * shrinks it by a tenth.
     */
    private int flingX;
    private int flingY;
    private int savedY;
    private int savedX;
    /**
     * Set by key navigation in handleInput so the view recenters on the new selection.
     */
    boolean selectionChanged = false;
    private int lastPointerY;
    private int lastPointerX;
    /**
     * tickCount at the last pointer sample, used to turn the last stretch of a drag into a fling
     * speed; set to -1 on release.
     */
    private long lastSampleTick;
    /**
     * Counts handleInput calls and serves as the clock for fling timing.
     */
    private long tickCount;

    static {
        Static.regClass(16);
        cinitclone();
    }

    /**
     * Resets the static state: legacyMode off, two empty sprite slots and an empty effects list.
     */
    public static void cinitclone() {
        legacyMode = false;
        sprites = new Image[2];
        effects = new Vector();
    }

    public static GridScreen getInstance() {
        if (instance == null) return instance = new GridScreen();
        return instance;
    }

    /**
     * Closes the menu unless MenuScreen2 is initialized, opens the paged screen over the current
     * one while unread items remain, turns camera mode 0 into 1 and recenters on the selection.
     */
    public final void show() {
        super.show();
        if (!MenuScreen2.initialized)
            game.Nothing.main.Director.closeMenu();
        if (BaseScreen.unreadCount > 0)
            PagedScreen.getInstance().open(game.Nothing.main.Director.currentScreen);
        if (game.Nothing.main.Director.cameraMode == 0) game.Nothing.main.Director.cameraMode = 1;
        centerOnSelected();
    }

    /**
     * Loads each archive, takes what it needs, then releases it before the next load: the up
     * button sheet in 13 by 11 scaled frames from the UI archive, and the item and cursor images
     * from the map archive.
     */
    public GridScreen() {
        cellSize = 16;
        ResourceArchive.load(Strings.uiArchive);
        upButton = SymbolSheet.load("up", 13 * Constants.scale,
                11 * Constants.scale);
        ResourceArchive.release();
        ResourceArchive.load(Strings.mapArchive);
        itemImage = ResourceArchive.loadImage("sIc");
        cursorImage = ResourceArchive.loadImage("b_p");
        ResourceArchive.release();
        leftCommand = new MenuItem(Strings.backText,
                new MainMenuAction());
    }

    /**
     * Takes a new map and resets the selection, the scroll, the pending action and the effects;
     * items must not be empty, since centerOnSelected reads entry 0.
     */
    public final void setup(SymbolSheet tileMap, byte[] cells, Vector items, byte columns, int cellSize, MenuItem selectItem) {
        Painter.findObject((short) 839);
        GameMidlet.player.inactive = true;
        this.cellSize = (byte) cellSize;
        this.tileMap = tileMap;
        this.cells = cells;
        this.items = items;
        this.cols = columns;
        centerCommand = selectItem;
        // Integer division, e.g. 60 cells at 10 columns give 6 rows.
        rows = (byte) (cells.length / this.cols);
        rightCommand = null;
        // The option command appears only outside legacy mode and only when the current screen is
        // not the chapter list.
        if (!legacyMode && game.Nothing.main.Director.currentScreen != ChapterListScreen.instance) {
            rightCommand = new MenuItem(Strings.optionText,
                    new ClearSessionAction());
        }
        computeLayout();
        pendingAction = null;
        effects.removeAllElements();
        // Seven effects spread over the map width: x is i tenths of the width plus 50, so a
        // 160-pixel-wide map puts i 3 at 3*160/10+50 = 98; y is a random tenth of the map height
        // plus 20.
        for (int i = 0; i < 7; i++) {
            effects.addElement(new Coord(
                    i * (this.cols * this.cellSize) / 10 + 50,
                    GameUtils.randomBelow(10)
                            * (rows * this.cellSize / 10) + 20,
                    GameUtils.randomBelow(2)));
        }
        // Starts on the first item with both scrolls at 0, then aims the targets at it so update
        // eases the view there.
        selected = 0;
        scrollY = targetScrollY = 0;
        scrollX = targetScrollX = 0;
        centerOnSelected();
        // Legacy mode draws the selection with frame i of an animated sheet of 40 by 40 scaled
        // frames instead of the item's sprite.
        if (legacyMode) {
            ResourceArchive.load(Strings.mapArchive);
            animatedCursor = new SymbolSheet(
                    ResourceArchive.loadImage("k"), 40 * Constants.scale,
                    40 * Constants.scale);
            ResourceArchive.release();
        }
    }

    /**
     * Example: a 240-pixel-wide screen and a 10-column map of 16-pixel cells give offsetX
     * (240-160)/2 = 40; a 20-column map gives -40, which is clamped to 0, and maxScrollY becomes
     * 320-240 = 80.
     */
    public final void computeLayout() {
        offsetX = (game.Nothing.main.Director.screenWidth
                - cols * cellSize) / 2;
        // The vertical margin leaves out the soft key bar.
        offsetY = (game.Nothing.main.Director.screenHeight
                - game.Nothing.main.Director.softKeyHeight
                - rows * cellSize) / 2;
        if (offsetX < 0) offsetX = 0;
        if (offsetY < 0) offsetY = 0;
        maxScrollY = cols * cellSize
                - game.Nothing.main.Director.screenWidth;
        maxScrollX = rows * cellSize
                - game.Nothing.main.Director.screenHeight;
        // When the map fits, the limit and the current scroll both drop to 0, so the view cannot
        // stay scrolled.
        if (maxScrollY < 0) scrollY = maxScrollY = 0;
        if (maxScrollX < 0) scrollX = maxScrollX = 0;
    }

    /**
     * Runs once per frame: it applies fling momentum, pulls any overshoot back to the edges, eases
     * towards the targets and moves the effects.
     */
    public final void update() {
        // Fling momentum, damped harder when past the edges
        if (flingX != 0) {
            // Past an edge the fling loses a quarter and adds an extra flingX / 20, and it stops
            // once flingX / 10 is at most 1.
            if (scrollX < 0 || scrollX > maxScrollX) {
                flingX -= flingX / 4;
                scrollX += flingX / 20;
                if (flingX / 10 <= 1) flingX = 0;
            }
            // Example: flingX 200 moves the scroll 20 and leaves 180, and keeps shrinking by a
            // tenth until it is below 10; the target follows the scroll so the easing does not
            // pull against the fling.
            targetScrollX = scrollX += flingX / 10;
            flingX -= flingX / 10;
            if (flingX / 10 == 0) flingX = 0;
        }
        // Any overshoot ends the fling and aims the target at the edge, and the easing below then
        // pulls the scroll back.
        if (scrollX < 0) {
            targetScrollX = 0;
            flingX = 0;
        } else if (scrollX > maxScrollX) {
            targetScrollX = maxScrollX;
            flingX = 0;
        }
        if (flingY != 0) {
            if (scrollY < 0 || scrollY > maxScrollY) {
                flingY -= flingY / 4;
                scrollY += flingY / 20;
                if (flingY / 10 <= 1) flingY = 0;
            }
            scrollY += flingY / 10;
            flingY -= flingY / 10;
            targetScrollY = scrollY;
            if (flingY / 10 == 0) flingY = 0;
        }
        if (scrollY < 0) {
            targetScrollY = 0;
            flingY = 0;
        } else if (scrollY > maxScrollY) {
            targetScrollY = maxScrollY;
            flingY = 0;
        }
        // Ease towards the target in 1/16 fixed-point steps
        if (scrollX != targetScrollX) {
            // The shift binds after the subtraction, so delta is four times the gap and each
            // update moves a quarter of it. A gap of 40 gives 160, a move of 10 and remainder 0; a
            // gap of 3 moves 0 and then 1 on the next frame as the remainder builds to 12, then
            // 24, leaving 8.
            deltaX = targetScrollX - scrollX << 2;
            scrollRemainderX += deltaX;
            scrollX += scrollRemainderX >> 4;
            // Masking keeps the remainder between 0 and 15; with a negative gap the arithmetic
            // shift rounds down, so -3 gives -12, a move of -1 and remainder 4.
            scrollRemainderX &= 0xf;
        }
        if (scrollY != targetScrollY) {
            deltaY = targetScrollY - scrollY << 2;
            scrollRemainderY += deltaY;
            scrollY += scrollRemainderY >> 4;
            scrollRemainderY &= 0xf;
        }
        // Each effect drifts left by its state every frame, plus 1 on frames where frameCount % 5
        // is 1, so a state 0 effect moves only every fifth frame.
        for (int i = 0; i < effects.size(); i++) {
            Coord coord = (Coord) effects.elementAt(i);
            coord.x -= coord.state
                    + (game.Nothing.main.Director.frameCount % 5 == 1
                    ? 1 : 0);
            // Once past the left margin, an effect respawns to the right of the map, 0 to 3 steps
            // of 50 pixels beyond its width, in a random row band with a new state.
            if (coord.x < -offsetX - 50) {
                coord.x = offsetX + GameUtils.randomBelow(4) * 50
                        + cols * cellSize;
                coord.y = GameUtils.randomBelow(10)
                        * (rows * cellSize / 10) + 10;
                coord.state = GameUtils.randomBelow(2);
            }
        }
    }

    public final void handleInput() {
        tickCount++;
        super.handleInput();
        selectionChanged = false;
        if (game.Nothing.main.Director.isPointerIn(0, 0,
                game.Nothing.main.Director.screenWidth,
                game.Nothing.main.Director.screenHeight)) {
            int dx = game.Nothing.main.Director.dragDeltaX();
            int dy = game.Nothing.main.Director.dragDeltaY();
            int clickX;
            int clickY;
            int i;
            // A tap selects the first item whose hit box holds the pointer and returns at once, so
            // the view is not recentered.
            if (game.Nothing.main.Director.tapped) {
                game.Nothing.main.Director.tapped = false;
                for (i = 0; i < items.size(); i++) {
                    SlotData slot = (SlotData) items.elementAt(i);
                    // The hit box in screen pixels is 48 by 56 scaled, centered on the middle of
                    // the cell and rising 56 above the cell's top. At scale 1 with offsetX 40,
                    // kind 2, cellSize 16 and scrollY 0, clickX is 40+32+8-24 = 56, covering 56 to
                    // 104.
                    clickX = offsetX + slot.kind * cellSize + cellSize / 2
                            - 24 * Constants.scale - scrollY;
                    clickY = offsetY + slot.level * cellSize - 56 * Constants.scale
                            - scrollX;
                    if (game.Nothing.main.Director.isPointerIn(clickX, clickY,
                            48 * Constants.scale, 56 * Constants.scale)) {
                        selected = i;
                        return;
                    }
                }
            }
            if (game.Nothing.main.Director.pointerDown) {
                // Sample the pointer every third frame for fling speed
                if (game.Nothing.main.Director.frameCount % 3 == 0) {
                    lastPointerY = game.Nothing.main.Director.pointerY;
                    lastPointerX = game.Nothing.main.Director.pointerX;
                    lastSampleTick = tickCount;
                }
                // Holding the pointer stops any fling, and the scroll jumps straight to the
                // target, so the map follows the finger without easing.
                flingX = 0;
                flingY = 0;
                if (!dragging) {
                    dragging = true;
                    savedY = scrollY;
                    savedX = scrollX;
                }
                // The drag's x delta moves scrollY and its y delta moves scrollX, matching their
                // horizontal and vertical roles.
                targetScrollX = savedX + dy;
                targetScrollY = savedY + dx;
                clampScroll();
                scrollX = targetScrollX;
                scrollY = targetScrollY;
            }
            if (game.Nothing.main.Director.pointerReleased) {
                // A release within 10 ticks of the last sample turns the distance since then into
                // a fling: 30 pixels over 3 ticks gives 30 / 3 * 10 = 100, dividing first. An axis
                // gets a fling only while its target lies from 0 up to just below its maximum.
                int elapsed = (int) (tickCount - lastSampleTick);
                int flingDist = lastPointerY
                        - game.Nothing.main.Director.pointerY;
                if (elapsed < 10) {
                    if (targetScrollX >= 0
                            && targetScrollX < maxScrollX) {
                        flingX = flingDist / elapsed * 10;
                    }
                    flingDist = lastPointerX
                            - game.Nothing.main.Director.pointerX;
                    if (targetScrollY >= 0
                            && targetScrollY < maxScrollY) {
                        flingY = flingDist / elapsed * 10;
                    }
                }
                lastSampleTick = -1L;
                dragging = false;
                // A short release counts as a tap
                if (GameUtils.abs(dx) < 10 && GameUtils.abs(dy) < 10) {
                    // Over the selected item the tap runs the center command; anywhere else it
                    // aims the view so the tapped point moves to the screen center, clamped and
                    // then eased by update.
                    SlotData slot = (SlotData) items.elementAt(selected);
                    clickX = offsetX + slot.kind * cellSize + cellSize / 2
                            - 24 * Constants.scale - scrollY;
                    clickY = offsetY + slot.level * cellSize
                            - 56 * Constants.scale - scrollX;
                    if (game.Nothing.main.Director.isPointerIn(clickX, clickY, 48 * Constants.scale, 56 * Constants.scale)) {
                        centerCommand.action.execute();
                        return;
                    }
                    targetScrollY = game.Nothing.main.Director.pointerX
                            + scrollY
                            - game.Nothing.main.Director.centerX;
                    targetScrollX = game.Nothing.main.Director.pointerY
                            + scrollX
                            - game.Nothing.main.Director.centerY;
                    clampScroll();
                }
            }
        }
        // Key navigation wraps: stepping back from 0 goes to the last item, and stepping forward
        // from the last goes to 0.
        if (pendingAction == null) {
            if (game.Nothing.main.Director.isKeyPressed(2)
                    || game.Nothing.main.Director.isKeyPressed(4)) {
                selected--;
                if (selected < 0) selected = items.size() - 1;
                selectionChanged = true;
            } else if (game.Nothing.main.Director.isKeyPressed(8)
                    || game.Nothing.main.Director.isKeyPressed(6)) {
                selected++;
                if (selected >= items.size()) selected = 0;
                selectionChanged = true;
            }
        } else {
            // While set, the pending action takes over input and runs on every call.
            pendingAction.execute();
        }
        if (!selectionChanged) return;
        centerOnSelected();
    }

    /**
     * Aims the top-left of the item's cell at the screen middle: kind 10 with 16-pixel cells on a
     * 240-pixel-wide screen gives 160 - 120 = 40 before clamping.
     */
    private void centerOnSelected() {
        SlotData slot = (SlotData) items.elementAt(selected);
        targetScrollY = slot.kind * cellSize
                - game.Nothing.main.Director.screenWidth / 2;
        targetScrollX = slot.level * cellSize
                - game.Nothing.main.Director.screenHeight / 2;
        clampScroll();
    }

    /**
     * Only the targets are clamped; the scroll itself may overshoot during a fling, and update
     * pulls it back.
     */
    private static void clampScroll() {
        if (targetScrollX < 0) targetScrollX = 0;
        if (targetScrollX > maxScrollX) targetScrollX = maxScrollX;
        if (targetScrollY < 0) targetScrollY = 0;
        if (targetScrollY > maxScrollY) targetScrollY = maxScrollY;
    }

    /**
     * The map is drawn first so the base screen's painting lands on top of it.
     */
    public final void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        // Undoes any translation left on g, clears the screen to black and moves the origin to the
        // map's top-left as it appears on screen, so all drawing below uses map pixels.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, game.Nothing.main.Director.screenWidth,
                game.Nothing.main.Director.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, game.Nothing.main.Director.screenWidth,
                game.Nothing.main.Director.screenHeight);
        g.translate(offsetX, offsetY);
        g.translate(-scrollY, -scrollX);
        // Cell i sits at column i % cols and row i / cols, so with 10 columns and 16-pixel cells,
        // cell 23 is drawn at (48, 32).
        for (int i = 0; i < cells.length; i++) {
            tileMap.drawFrameAt(cells[i], i % cols * cellSize,
                    i / cols * cellSize, 0, g);
        }
        for (int i = 0; i < items.size(); i++) {
            SlotData slot = (SlotData) items.elementAt(i);
            if (i == selected) {
                // Anchor 33 is BOTTOM | HCENTER, so the cursor stands on the top edge of its cell
                // at the cell's horizontal middle.
                g.drawImage(cursorImage,
                        slot.kind * cellSize + cellSize / 2,
                        slot.level * cellSize, 33);
                if (legacyMode) {
                    animatedCursor.drawFrame(i,
                            slot.kind * cellSize + cellSize / 2,
                            slot.level * cellSize - 12 * Constants.scale,
                            0, 33, g);
                } else {
                    Painter.drawSprite(g, slot.spriteId,
                            slot.kind * cellSize + cellSize / 2,
                            slot.level * cellSize - 12 * Constants.scale, 33);
                }
            } else {
                // Unselected items bob: seed steps through 0 to 8, advancing once per paint, and
                // lifts the image by seed / 3, that is 0 to 2 pixels; the selected item's seed
                // does not advance.
                g.drawImage(itemImage,
                        slot.kind * cellSize + cellSize / 2,
                        slot.level * cellSize - slot.seed / 3, 33);
                slot.seed++;
                if (slot.seed >= 9) slot.seed = 0;
            }
        }
        // Labels are kept inside the visible area
        Graphics labelGraphics = g;
        GridScreen self = this;
        for (int ix = 0; ix < self.items.size(); ix++) {
            SlotData nextSlot = (SlotData) self.items.elementAt(ix);
            int labelX = nextSlot.kind * self.cellSize;
            int labelY = nextSlot.level * self.cellSize;
            // Label positions are clamped to a band from 50 pixels below the top of the view to 20
            // above its bottom, and from 20 pixels off its left edge to 47 off its right edge.
            if (labelY < scrollX + 50) labelY = scrollX + 50;
            if (labelY > scrollX + game.Nothing.main.Director.screenHeight - 20) {
                labelY = scrollX + game.Nothing.main.Director.screenHeight
                        - 20;
            }
            if (labelX < scrollY + 20) labelX = scrollY + 20;
            if (labelX > scrollY + game.Nothing.main.Director.screenWidth - 47) {
                labelX = scrollY + game.Nothing.main.Director.screenWidth
                        - 47;
            }
            // Each label sits 10 pixels right of its clamped x and is raised 70 scaled pixels for
            // the selected item, 35 otherwise, bobbing with the same seed.
            game.Nothing.main.Director.labelFont.drawString(labelGraphics, nextSlot.name,
                    labelX + 10,
                    labelY
                            - (ix == self.selected ? 70 * Constants.scale
                            : 35 * Constants.scale)
                            - nextSlot.seed / 3, 2);
        }
        Graphics markerGraphics = g;
        for (int i = 0, count = effects.size(); i < count; i++) {
            Coord marker = (Coord) effects.elementAt(i);
            // Only effects within the view plus a margin of 30 pixels sideways and 20 up and down
            // are drawn, centered on their point (anchor 3 is HCENTER | VCENTER).
            if (marker.x > scrollY - 30
                    && marker.x < scrollY + 30
                    + game.Nothing.main.Director.screenWidth
                    && marker.y > scrollX - 20
                    && marker.y < scrollX + 20
                    + game.Nothing.main.Director.screenHeight) {
                markerGraphics.drawImage(sprites[marker.state],
                        marker.x, marker.y, 3);
            }
        }
    }
}
