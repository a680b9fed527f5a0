package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item that draws a map object and, when activated under the cursor,
 * lists its details in the item grid.
 */
public final class LevelMenuItem2 extends MenuItem {
    private final MapObject tile;
    private final int index;
    LevelMenuItem2(String label, Command2 action, MapObject item, int slot) {
        super(label, action);
        tile = item;
        index = slot;
    }

    public final void paint(Graphics graphics, int x, int y) {
        tile.draw(graphics, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 3);
    }

    public final void activate() {
        // Details are rewritten only when the grid is dirty and this item is the one under the
        // cursor. Otherwise the list is left as it is.
        if (ItemGridScreen.dirty && index == ItemGridScreen.cursor) {
            ItemGridScreen.clearLines();
            String prefix = "";
            // slotType 20 adds the owner prefix and 10 the team prefix; any other value adds none.
            if (tile.slotType == 20) {
                prefix = Strings.ownerPrefix;
            } else if (tile.slotType == 10) {
                prefix = Strings.teamPrefix;
            }
            ItemGridScreen.addLine(new StringBuffer(String.valueOf(prefix)).append(tile.label).toString());
            ItemGridScreen.addLine(Director.formatValue(tile.offsets[0], tile.offsets[1], false));
            // The cast requires a TileData2; any other MapObject throws ClassCastException.
            ItemGridScreen.addLine(new StringBuffer(String.valueOf(Strings.statLabels[0])).append(((TileData2) tile).effect).toString());
            ItemGridScreen.addLine(new StringBuffer(String.valueOf(Strings.levelLabel)).append(GameMidlet.player.tier).toString());
        }
    }
}
