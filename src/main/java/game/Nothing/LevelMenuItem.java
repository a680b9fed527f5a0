/*
 * Menu item for one level slot. It draws the slot's symbol in a grid cell, and when activated
 * while the grid cursor is on it, fills the grid's info lines with the level title, its price and
 * the player's tier.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class LevelMenuItem extends MenuItem
{

    LevelMenuItem(String label, Command2 action, int index, String priceTexts[])
    {
        super(label, action);
        slot = index;
        prices = priceTexts;
    }

    public final void paint(Graphics g, int x, int y)
    {
        // Adding half a cell to each axis centres the symbol in its grid cell.
        CityScreen.symbolSheet.drawFrame(slot, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 0, 3, g);
    }

    public final void activate()
    {
        // The grid cursor counts the item entries first, so this slot sits at cursor minus item
        // count; for example, 5 items and cursor 7 match slot 2. The lines are rebuilt only while
        // the grid is marked dirty.
        if (ItemGridScreen.dirty && (ItemGridScreen.cursor - ItemSelectScreen.getInstance().items.size()) == slot)
        {
            ItemGridScreen.clearLines();
            // prices needs an entry at slot.
            ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.itemPrefix))).append(Strings.levelTitles[slot]).toString());
            ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.levelLabel))).append(prices[slot]).append(Strings.suffix).toString());
            ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.levelValue))).append(GameMidlet.player.tier).toString());
        }
    }

    private final int slot;
    private final String prices[];
}
