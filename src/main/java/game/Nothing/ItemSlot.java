/*
 * Grid menu item for one unit template. It draws the frame at the template's sprite id in
 * Painter.frames, centred in the cell. When the grid is dirty and the cursor is on its index, it
 * fills the info lines with the description, a player name and an owner id.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class ItemSlot extends MenuItem {
    private final UnitTemplate unit;
    private final int index;

    ItemSlot(String label, Command2 command, UnitTemplate unit, int index) {
        super(label, command);
        this.unit = unit;
        this.index = index;
    }

    @Override
    public final void paint(Graphics graphics, int x, int y) {
        Painter.frames[this.unit.spriteId].draw(graphics, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 3);
    }

    @Override
    public final void activate() {
        if(ItemGridScreen.dirty && this.index == ItemGridScreen.cursor) {
            ItemGridScreen.clearLines();
            ItemGridScreen.addLine(this.unit.description);
            // The first unitCosts entry is used as the player id.
            ItemGridScreen.addLine(Strings.playerLabel + Director.getName(this.unit.unitCosts[0]) + Strings.suffix);
            // The owner line shows the local player's id, not a field of this template.
            ItemGridScreen.addLine(Strings.ownerLabel + GameMidlet.player.id);
        }
    }
}
