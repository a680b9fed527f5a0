/*
 * Grid menu item for one stored seed. It draws the seed's sprite centred in its cell. When the
 * grid is dirty and the cursor equals its index, it replaces the grid's info lines with the seed's
 * description and count.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class InventorySlot extends MenuItem {
    private UnitTemplate item;
    private final int index;

    /**
     * The unit is fetched once here, so index must be valid in Builder.getStoredSeeds() when the slot is
     * built.
     */
    InventorySlot(String label, Command2 command, int index) {
        super(label, command);
        this.index = index;
        this.item = (UnitTemplate)Builder.getStoredSeeds().elementAt(this.index);
    }

    @Override
    public final void paint(Graphics graphics, int x, int y) {
        BuildingTypes.getSprite(this.item.templateId).draw(graphics, 7, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 3);
    }

    @Override
    public final void activate() {
        // The index is compared with the cursor directly, so these slots take the first grid
        // positions.
        if(ItemGridScreen.dirty && this.index == ItemGridScreen.cursor) {
            ItemGridScreen.clearLines();
            ItemGridScreen.addLine(this.item.description);
            ItemGridScreen.addLine(Strings.COUNT + this.item.time);
        }
    }
}
