/*
 * Menu item with no label that paints six labelled progress rows in a column just right of the
 * grid's middle, each filled from one field of its ByteFlags; only the first label also shows the
 * stage value.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class StatsPanel extends MenuItem {
    private final ByteFlags info;

    StatsPanel(Command2 command, ByteFlags info) {
        super(null, command);
        this.info = info;
    }

    @Override
    public final void paint(Graphics graphics, int x, int y) {
        int column = ItemGridScreen.gridWidth / 2 + 7;
        CityScreen.drawProgress(graphics, Strings.statLabels[0] + this.info.stage, column, 0 + 11, this.info.tier);
        // The first row is at y 11; the rest start from 10 and step by 17*scale, e.g. scale 2
        // gives rows at 11, 44, 78, 112, 146 and 180.
        int row = 10 + 17 * Constants.scale;
        CityScreen.drawProgress(graphics, Strings.statLabels[1], column, row, this.info.kind);
        row += 17 * Constants.scale;
        CityScreen.drawProgress(graphics, Strings.statLabels[2], column, row, this.info.rank);
        row += 17 * Constants.scale;
        CityScreen.drawProgress(graphics, Strings.statLabels[3], column, row, this.info.slot);
        row += 17 * Constants.scale;
        CityScreen.drawProgress(graphics, Strings.statLabels[4], column, row, this.info.count);
        CityScreen.drawProgress(graphics, Strings.statLabels[5], column, row + 17 * Constants.scale, this.info.lock);
    }
}
