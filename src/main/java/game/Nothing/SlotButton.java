/*
 * Menu item drawn as a grid cell showing an object icon, which fills the grid's detail lines when
 * its slot is under the grid cursor. If the given MapObject's objectId is -1, the object is looked
 * up from itemIds[slot] through Painter.findObject. If the objectId is still -1 after that,
 * nothing is drawn or described.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class SlotButton extends MenuItem
{
    private final MapObject icon;
    private final int slot;
    private final int categoryIndex;
    private final short[] itemIds;

    SlotButton(String label, Command2 action, MapObject icon, short[] itemIds, int slot, int categoryIndex)
    {
        super(label, action);
        this.icon = icon;
        this.itemIds = itemIds;
        this.slot = slot;
        this.categoryIndex = categoryIndex;
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        MapObject item = icon;
        if (icon.objectId == -1)
            item = Painter.findObject(itemIds[slot]);
        if (item.objectId != -1)
            item.draw(graphics, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 3);
    }

    /**
     * Fills the detail lines only when the grid is dirty and this slot is under the cursor. The
     * position line is added only for categoryIndex -1, and the effect line only for TileData2.
     */
    public final void activate()
    {
        if (ItemGridScreen.dirty && slot == ItemGridScreen.cursor)
        {
            MapObject item = icon;
            if (icon.objectId == -1)
                item = Painter.findObject(itemIds[slot]);
            if (item.objectId != -1)
            {
                // Lines are cleared first so each activation replaces the old description; the
                // last line always shows the player's tier.
                ItemGridScreen.clearLines();
                ItemGridScreen.addLine(item.label);
                if (categoryIndex == -1)
                    ItemGridScreen.addLine(Director.formatValue(item.offsets[0], item.offsets[1], false));
                if (item instanceof TileData2)
                    ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.detailLabels[0]))).append(((TileData2)item).effect).toString());
                ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.levelLabel))).append(GameMidlet.player.tier).toString());
            }
        }
    }
}
