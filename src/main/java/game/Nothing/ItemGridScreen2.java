/*
 * Shows a room's tables as a scrollable grid of square cells and lets the player pick one to join.
 * One shared instance comes from getInstance, and setItems must hand it a Vector of CellInfo
 * before show, because show's updateScrollBar reads the vector's size. The constructor fits as
 * many cells as the screen width allows and centres them; updateScrollBar passes that geometry to
 * Director.scrollLayout, which handleInput then uses to turn keys and taps into cell indices.
 * paint copies the layout's scroll position into scrollPos, and paintOverlay draws only the rows
 * near the view.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemGridScreen2 extends BaseScreen
{
    public static final byte MODE_ISO_VIEW = 0;
    public static final byte MODE_GRID_VIEW = 1;
    public static ItemGridScreen2 instance;
    public static SymbolSheet tileSet;
    public static Image lockIcon;
    public static Image playIcon;
    /**
     * Passed to Painter.setMode when the tile sheet is first loaded; paintOverlay prints a cell's
     * flags only in mode 1, and the table number sits one pixel lower in mode 0 (offset +3 against
     * +2).
     */
    public static byte cursorMode;
    private Vector items;
    private int columns;
    private byte cellSize;
    private int cellOffsetX;
    private int cellOffsetY;
    private MenuItem backCommand;
    private MenuItem closeCommand;
    private MenuItem joinCommand;
    /**
     * Room number sent together with the table number when joining.
     */
    public byte room;
    /**
     * Scroll position used by paintOverlay; it is updated only while this screen is current, so
     * when another screen paints this one as its background the grid keeps its last position.
     */
    private int scrollPos;
    int tableNumber;

    static
    {
        Static.regClass(75);
        cinitclone();
    }

    public static void cinitclone()
    {
        cursorMode = MODE_GRID_VIEW;
    }

    public static ItemGridScreen2 getInstance()
    {
        if (instance == null)
        {
            instance = new ItemGridScreen2();
            return instance;
        }
        return instance;
    }

    public final void show()
    {
        // leftCommand holds closeCommand and rightCommand holds backCommand. Selection and scroll return
        // to the top before the bar is rebuilt.
        leftCommand = closeCommand;
        centerCommand = joinCommand;
        rightCommand = backCommand;
        selectedIndex = 0;
        Director.scrollLayout.scrollTo(0);
        updateScrollBar();
        loadImages();
        super.show();
        BaseScreen.buildBackground();
        Director.refreshFlag = 1;
    }

    public static void loadImages()
    {
        // The archive is opened on every call, but images are fetched only while tileSet is null;
        // unloadImages clears tileSet, so the next call loads them again.
        ResourceArchive.load(Strings.gridArchive);
        if (tileSet == null)
        {
            lockIcon = ResourceArchive.loadImage("lock");
            playIcon = ResourceArchive.loadImage("play");
            BaseScreen.iconDisabled = ResourceArchive.loadImage("tile1");
            BaseScreen.tileImage = ResourceArchive.loadImage("wood");
            // The table pictures: square frames stacked in one column, one per cell level.
            Image tiles = ResourceArchive.loadImage("tile");
            tileSet = new SymbolSheet(tiles, tiles.getWidth(), tiles.getWidth());
            // The cursor mode is handed to Painter only on the first load, together with the
            // images.
            Painter.setMode(cursorMode);
        }
        ResourceArchive.release();
        // Menu bar rows are laid out again only once GameSelectMenu reports its bar ready.
        if (GameSelectMenu.menuBarReady)
        {
            GameSelectMenu.getInstance();
            GameSelectMenu.layoutRows();
        }
    }

    public static void unloadImages()
    {
        tileSet = null;
        BaseScreen.iconDisabled = null;
        BaseScreen.tileImage = null;
    }

    public ItemGridScreen2()
    {
        scrollPos = 0;
        backCommand = new MenuItem(Strings.backLabel, new MenuBuildTask(this));
        joinCommand = new MenuItem(Strings.confirmLabel, new PgRefreshAction(this));
        closeCommand = new MenuItem(Strings.closeScreenLabel, new RefreshAction4(this));
        centerCommand = joinCommand;
        // 60 pixels per scale unit: 60 at scale 1, 120 at scale 2.
        cellSize = (byte)(0x3c * Constants.scale);
        // Screen class 0 at any scale other than 2 uses 80-pixel cells instead.
        if (Director.screenClass == 0 && Constants.scale != 2)
            cellSize = 0x50;
        // Columns are the whole cells that fit across; on an exact fit the cell shrinks by one
        // pixel to leave a margin. Example: width 240 and cell 60 give 4 columns, 240 >= 240, so
        // the cell becomes 59 with 4 columns kept.
        columns = Director.screenWidth / cellSize;
        if (columns * cellSize >= Director.screenWidth)
            cellSize--;
        // Centre of the first cell: half a cell plus half the leftover width. With width 240, 4
        // columns and cell 59 this is (240 - 236) / 2 + 29 = 31.
        cellOffsetX = cellSize / 2;
        if (Director.screenWidth > columns * cellSize)
            cellOffsetX = (Director.screenWidth - columns * cellSize) / 2 + cellSize / 2;
        // The top margin copies the side margin so the grid sits evenly.
        cellOffsetY = cellOffsetX;
    }

    protected final void askTablePassword()
    {
        Director.inputDialog.open(Strings.newTablePasswordPrompt, new SubmitAction(this), 0);
    }

    /**
     * A locked cell asks through a dialog first. Otherwise room, table and an empty string are
     * sent, followed by a redraw.
     */
    protected final void joinTable()
    {
        CellInfo cell;
        // The CellInfo is passed to TradeTask so the locked cell is still known when the dialog
        // answers; selectedIndex must be a valid index into items.
        if ((cell = (CellInfo)items.elementAt(selectedIndex)).locked)
            Director.inputDialog.open(Strings.lockedPrompt, new TradeTask(this, cell), 0);
        else
        {
            NetworkSender.getInstance().sendTypedString(room, cell.table, "");
            Director.refresh();
        }
    }

    public final void paintOverlay(Graphics graphics)
    {
        Director.paint(graphics);
        BaseScreen.drawBackground(graphics);
        Director.paint(graphics);
        // The clip includes the soft-key band, since Director.screenHeight excludes it.
        graphics.setClip(0, 0, Director.screenWidth, Director.screenHeight + Director.softKeyHeight);
        graphics.translate(0, -scrollPos);
        int first;
        // The first drawn index is one row above the top visible row, never below 0. Example: cell
        // 59, 4 columns, scrollPos 130 gives 130 / 59 = 2, so 2 * 4 - 4 = 4.
        if ((first = scrollPos / cellSize * columns - columns) < 0)
            first = 0;
        int last;
        // The last index adds a screenful of rows plus two spare rows and is capped at the item
        // count, so partly visible rows at both edges are drawn.
        if ((last = first + Director.screenHeight / cellSize * columns + (columns << 1)) > items.size())
            last = items.size();
        // After this translate, itemX and itemY are cell centres, which suits the centred anchor 3
        // used for the frames and the lock icon.
        graphics.translate(cellOffsetX, cellOffsetY);
        int itemX;
        int itemY;
        for (; first < last; first++)
        {
            // Row-major placement: with 4 columns and cell 59, index 5 is column 1, row 1, at (59,
            // 59).
            itemX = first % columns * cellSize;
            itemY = first / columns * cellSize;
            CellInfo cell = (CellInfo)items.elementAt(first);
            tileSet.drawFrame(cell.level, itemX, itemY, 0, 3, graphics);
            // The selection is drawn as two nested rectangles, the outer one cellSize wide and the
            // inner one two pixels smaller.
            if (!cursorHidden && first == selectedIndex)
            {
                graphics.setColor(14328855);
                graphics.drawRect(itemX - cellSize / 2 - 1, itemY - cellSize / 2, cellSize, cellSize);
                graphics.drawRect(itemX - cellSize / 2 + 1 - 1, itemY - cellSize / 2 + 1, cellSize - 2, cellSize - 2);
            }
            if (cell.locked)
                graphics.drawImage(lockIcon, itemX - cellSize / 4, itemY - cellSize / 4, 3);
            Director.nameFont.drawString(graphics, (new StringBuffer()).append(cell.table).toString(), itemX, itemY - 2 - 5 * Constants.scale + (cursorMode == 0 ? -1 : 2) + (cursorMode == 0 ? 4 : 0), 2);
            // A cost label appears near the bottom-right corner only when the cost is above zero.
            if (cell.cost > 0)
                Director.numberFont.drawString(graphics, cell.label, itemX + cellSize / 2 - 1, itemY + cellSize / 2 - 11, 1);
            // The play icon marks visited cells in the bottom-left corner.
            if (cell.visited)
                graphics.drawImage(playIcon, itemX - cellSize / 2 + 9, itemY + cellSize / 2 - 18, 0);
            if (cursorMode == 1 && cell.flags < 4)
                Director.numberFont.drawString(graphics, (new StringBuffer()).append(cell.flags).toString(), itemX - cellSize / 2 + 14, itemY + cellSize / 2 - 18, 0);
        }
    }

    public final void update()
    {
    }

    public final void handleInput()
    {
        // The cursor keys move the selection; a press on a cell selects it, a second one uses it.
        int next = Director.scrollLayout.step(selectedIndex);
        // A tap on a cell takes priority over a key step in the same frame; pointerPressed is
        // cleared so super.handleInput, which runs afterwards, sees the tap as already used.
        if (Director.pointerPressed && Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY) >= 0)
        {
            Director.pointerPressed = false;
            setSelected(Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY), true);
        }
        else if (next != selectedIndex)
        {
            setSelected(next, false);
            Director.scrollLayout.scrollToCell(next);
        }
        super.handleInput();
    }

    public final void paint(Graphics graphics)
    {
        // scrollPos follows the layout only while this is the current screen.
        if (Director.currentScreen == this)
            scrollPos = ScrollLayout.scrollY;
        paintOverlay(graphics);
        if (GameSelectMenu.menuBarReady)
            GameSelectMenu.paintSoftKeyBar(graphics);
        super.paint(graphics);
    }

    public final void setItems(Vector cells)
    {
        items = cells;
        centerCommand = joinCommand;
    }

    public final void updateScrollBar()
    {
        // Rows are rounded up: 10 items in 4 columns give 3 rows.
        int rows = items.size() / columns;
        if (items.size() % columns != 0)
            rows += 1;
        // Content height is the rows plus twice the top margin, because the shift binds after the
        // subtraction. With offset 31 and cell 59 the margin is 2, which adds 4. The view height
        // leaves out the soft-key bar.
        Director.scrollLayout.configure(cellOffsetX - cellSize / 2, cellOffsetY - cellSize / 2, cellSize, cellSize, columns * cellSize, rows * cellSize + (cellOffsetY - cellSize / 2 << 1), Director.screenWidth, Director.screenHeight - Director.softKeyHeight, items.size());
    }

    /**
     * Confirming the already selected index runs centerCommand before the range check. Example:
     * with cell 3 selected, tapping 3 joins it, while tapping 5 only moves the selection there.
     * Indices outside items are ignored.
     */
    public final void setSelected(int index, boolean confirm)
    {
        if (confirm && selectedIndex == index && centerCommand != null)
            centerCommand.action.execute();
        if (index >= 0 && index < items.size())
            super.setSelected(index, confirm);
    }

    /**
     * Table number entry is parsed by ParseIntAction, which gets this screen.
     */
    static void askTableNumber(ItemGridScreen2 screen)
    {
        Director.inputDialog.open(Strings.tableNumberPrompt, new ParseIntAction(screen), 1);
    }

    /**
     * The scroll layout is switched off before the room list is requested and the display
     * refreshed.
     */
    static void returnToRooms()
    {
        Director.scrollLayout.active = false;
        NetworkSender.getInstance().requestRooms();
        Director.refresh();
    }
}
