/*
 * A lazily created single screen that lays a Vector of MenuItems out as a grid of square cells
 * over the screen it was opened from. setItems computes the layout and shows the screen. update
 * slides each cell toward its column, handleInput moves the selection by pointer or keys, and
 * paint draws the backdrop, the selected label and the cells.
 */
package game.Nothing;

import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.Nothing.main.Director;

public final class ItemListScreen extends BaseScreen {
    /**
     * Only getInstance creates it, because cinitclone is empty.
     */
    public static ItemListScreen instance;

    private int originX;
    private int originY;
    private int itemHeight;
    private int cellSize;

    public int selectedIndex2;
    private short[] offsets;
    private boolean dragging;
    private int columns;
    private MenuItem backItem;
    Vector items;
    /**
     * The screen that was current when this one was shown; update, paint and release all go to it.
     */
    private BaseScreen backdrop;

    public boolean showActorName = false;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public static ItemListScreen getInstance() {
        if (instance == null) {
            instance = new ItemListScreen();
        }
        return instance;
    }

    @Override
    public final void show() {
        // setItems calls show while this screen may already be current, so the backdrop is kept.
        // Storing this screen as its own backdrop would make update call itself without end.
        if (Director.currentScreen != this) {
            backdrop = Director.currentScreen;
        }
        createButtons();
        super.show();
    }

    public final void createButtons() {
        rightCommand = new MenuItem(Strings.closeMenuLabel, new RefreshAction3(this));
        // These are rebuilt on every show, so any earlier backItem object is replaced.
        backItem = new MenuItem(Strings.backLabel, new ConfirmAction4(this));
    }

    public final void release() {
        backdrop.show();
        GameMap.effects.removeElement(null);
        centerCommand = null;
    }

    public static MenuItem createItem(String label, Command2 action, int id) {
        return new IconMenuItem(label, new DelegateAction2(action), id);
    }

    public final void setItems(Vector items) {
        this.items = items;
        if (Director.touchEnabled) {
            // At scale 2 this gives 80 + 20 = 100 pixels; at scale 1 it gives 40.
            itemHeight = Constants.scale * 40 + ((Constants.scale - 1) * 20);
        } else {
            itemHeight = 30;
        }
        // Two scale steps of spacing: a 30-pixel item at scale 1 gives a 32-pixel cell.
        cellSize = itemHeight + (Constants.scale << 1);

        originY = Constants.margin << 1;
        originX = 0;
        if (items.size() * cellSize < Director.screenWidth) {
            originX = (Director.screenWidth - (items.size() * cellSize)) / 2;
        }
        originX += 5;

        offsets = new short[items.size() ];
        for (int i = 0; i < offsets.length; i++) {
            // Each cell starts 40 pixels to the left and slides in toward its column.
            offsets[i] = -40;
        }
        // With a width of 240 and a cell size of 32 there are 7 columns, and originX is (240 -
        // 224) / 2 = 8. update, handleInput and paint divide by columns, so at least one cell must
        // fit.
        columns = Director.screenWidth / cellSize;
        originX = (Director.screenWidth - (columns * cellSize)) / 2;

        // Keeps the selection valid when a shorter list replaces a longer one.
        if (selectedIndex2 >= items.size()) {
            selectedIndex2 = 0;
        }

        show();

        // This is set after show, because show runs createButtons, which replaces backItem.
        centerCommand = backItem;
        showActorName = false;
    }

    @Override
    public final void update() {
        // The backdrop keeps updating underneath this screen.
        backdrop.update();

        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] != (i % columns) * cellSize) {
                // Each frame moves a third of the remaining distance, with integer division. Going
                // from -40 toward 0 the values are -27, -18, -12, -8, -6, -4, -3, -2, and then the
                // step is 0, so a cell can rest up to two pixels short.
                offsets[i] += ((((i % columns) * cellSize) - offsets[i]) / 3);
            }
        }
    }

    public final void handleInput() {
        if (Director.pointerPressed
                && Director.isPointerIn(0, 0, Director.screenWidth, Director.softKeyHeight)) {
            Director.pointerPressed = false;
            dragging = true;
            // Row and column are found from the grid origin; an index outside the list leaves the
            // selection unchanged.
            int row = (Director.pointerY - originY) / cellSize;
            int column = (Director.pointerX - originX) / cellSize;
            int index = -1;

            // The row count is items / columns rounded up, so 7 items in 3 columns give 3 rows.
            if (row >= 0 && row < (items.size() / columns) + (((items.size() % columns) != 0) ? 1 : 0)) {
                index = row * columns;
            }
            if ((index >= 0) && (column < columns) && (column >= 0)) {
                index += column;
            }
            if (index >= 0 && index < items.size()) {
                selectedIndex2 = index;
            }
        }

        if (dragging) {
            int deltaX = Director.dragDeltaX();
            int deltaY = Director.dragDeltaY();

            if (Director.pointerReleased) {
                dragging = false;
                // A release within 5 pixels of the press counts as a tap.
                if (GameUtils.abs(deltaX) < 5 && GameUtils.abs(deltaY) < 5) {
                    int row = (Director.pointerY - originY) / cellSize;
                    int column = (Director.pointerX - originX) / cellSize;
                    int index = -1;

                    if (row >= 0 && row < (items.size() / columns) + (((items.size() % columns) != 0) ? 1 : 0)) {
                        index = row * columns;
                    }
                    if ((index >= 0) && (column < columns) && (column >= 0)) {
                        index += column;
                    }
                    // The press has already selected the cell, so releasing on that same cell runs
                    // the centre command.
                    if (index == selectedIndex2) {
                        centerCommand.action.execute();
                    }
                }
            }
        }


        // Left and right wrap from one end of the list to the other.
        if (Director.isKeyPressed(4)) { // Left
            selectedIndex2--;
            if (selectedIndex2 < 0) {
                selectedIndex2 = items.size() - 1;
            }
        } else if (Director.isKeyPressed(6)) { // Right
            selectedIndex2++;
            if (selectedIndex2 >= items.size()) {
                selectedIndex2 = 0;
            }
        } else if (Director.isKeyPressed(2)) { // UP
            int prev = 0;
            if ((prev = selectedIndex2 - columns) < 0) {
                // From the top row this jumps to the same column in the last row, but only if that
                // cell exists. With 7 items in 3 columns, index 0 goes to 6, and index 1 gives 7
                // and stays put.
                prev = ((items.size() / columns) * columns) + columns + prev;
                if (prev < items.size()) {
                    selectedIndex2 = prev;
                }
            } else {
                selectedIndex2 = prev;
            }
        } else if (Director.isKeyPressed(8)) { // Down
            selectedIndex2 += columns;
            if (selectedIndex2 >= items.size()) {
                // Past the end the selection goes to the same column in the first row: with 7
                // items in 3 columns, 5 + 3 = 8 and 8 % 3 = 2.
                selectedIndex2 %= columns;
            }
        }

        super.handleInput();
    }

    @Override
    public final void paint(Graphics g) {
        backdrop.paintOverlay(g);
        Director.resetClip(g);

        // The selected item's label is drawn as a title above the grid.
        MenuItem focusItem = (MenuItem) items.elementAt(selectedIndex2);
        // The current actor's name is appended only while showActorName is set.
        Director.font.drawString(g, focusItem.label
                + ((CityScreen.currentActor != null && showActorName)
                        ? (" " + CityScreen.currentActor.name)
                        : ""), Director.centerX, originY / 4, 0x02);

        // Frames and items are drawn relative to the grid origin.
        g.translate(originX, originY);

        // Items are drawn from last to first, so lower indices are drawn over higher ones.
        for (int i = items.size() - 1; i >= 0; i--) {
            int state = 0;
            MenuItem item = (MenuItem) items.elementAt(i);
            if (i == selectedIndex2) {
                // Frame state 4 marks the selected cell.
                state = 0x04;
            }

            ListPanel.drawFrame(g, offsets[i], (i / columns) * cellSize, itemHeight, itemHeight, state);

            // Each item is painted at its cell centre, with x following the sliding offset.
            item.paint(g, (cellSize / 2) + offsets[i], (cellSize / 2) + ((i / columns) * cellSize));
        }

        super.paint(g);
    }

    /**
     * Left empty, so the static block only registers the class.
     */
    public static void cinitclone() {
    }
}
