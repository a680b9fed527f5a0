package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of icons shown over the city (CityScreen.showGrid): cells holds one icon id per cell,
 * laid out columns wide in cells of cellSize, rows of them visible, centred the way showGrid
 * configures Director.scrollLayout. The left soft key returns to the screen that opened it.
 */
public final class CellGrid extends BaseScreen {
    public static CellGrid instance;
    public int[] cells;
    public int cellSize;
    public int columns;
    public int rows;
    private CityScreen parent;

    public static CellGrid getInstance() {
        if (instance == null) {
            instance = new CellGrid();
        }
        return instance;
    }

    private CellGrid() {
        cellSize = 24 * Constants.scale;
        columns = 5;
        rows = 4;
        leftCommand = new MenuItem(Strings.back, new GridBackAction(this));
    }

    public final void open(CityScreen parent) {
        this.parent = parent;
        show();
    }

    public final void paint(Graphics g) {
        parent.paintOverlay(g);
        int x0 = Director.centerX - (cellSize * columns + 10) / 2 + 4;
        int y0 = Director.centerY - cellSize * rows / 2;
        g.setColor(0);
        g.fillRect(x0 - 2, y0 - 2, cellSize * columns + 4, cellSize * rows + 4);
        for (int i = 0; i < cells.length && i < columns * rows; i++) {
            int x = x0 + i % columns * cellSize;
            int y = y0 + i / columns * cellSize;
            g.setColor(0x808080);
            g.drawRect(x, y, cellSize - 1, cellSize - 1);
            Painter.drawIcon(g, cells[i], x + cellSize / 2, y + cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        super.paint(g);
    }

    /** Back to the screen that opened the grid. */
    public final void close() {
        parent.show();
    }
}
