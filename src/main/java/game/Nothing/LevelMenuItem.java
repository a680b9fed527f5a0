package game.Nothing;

import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Grid cell for one level, painted centred in its cell.
 */
public final class LevelMenuItem extends MenuItem
{

    LevelMenuItem(String s, Command2 a, int level, String levelMessages[])
    {
        super(s, a);
        levelIndex = level;
        levelNames = levelMessages;
    }

    public final void paint(Graphics g, int x, int y)
    {
        CityScreen.symbolSheet.drawFrame(levelIndex, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 0, 3, g);
    }

    public final void activate()
    {
        // Grid cells after the item list map to levels: 3 items and cursor 5 select level 2.
        if (ItemGridScreen.dirty && (ItemGridScreen.cursor - ItemSelectScreen.getInstance().items.size()) == levelIndex)
        {
            ItemGridScreen.clearLines();
            // levelNames needs an entry at levelIndex.
            ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.itemPrefix))).append(Strings.levelTitles[levelIndex]).toString());
            ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.levelLabel))).append(levelNames[levelIndex]).append(Strings.suffix).toString());
            ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.levelValue))).append(GameMidlet.player.tier).toString());
        }
    }

    private final int levelIndex;
    private final String levelNames[];
}
