package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * Grid cell showing the number of one level of a level list, centred on the point painted at.
 */
public final class LevelButton extends MenuItem {
    private final byte[] levels;
    private final int index;

    LevelButton(String label, Command2 action, byte[] levels, int index) {
        super(label, action);
        this.levels = levels;
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y) {
        Director.font.drawString(g, String.valueOf(this.levels[this.index]), x, y - Constants.fontHeight / 2, 2);
    }
}
