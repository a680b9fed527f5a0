/*
 * Menu entry painted as one frame of GameMap's tile set instead of its label.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class SpriteItem extends MenuItem {
    private final int spriteId;

    SpriteItem(String label, Command2 action, int spriteId) {
        super(label, action);
        this.spriteId = spriteId;
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        // The frame is drawn one pixel right of and below the given point.
        GameMap.tileSet.drawFrame(spriteId, x + 1, y + 1, 0, 3, g);
    }
}
