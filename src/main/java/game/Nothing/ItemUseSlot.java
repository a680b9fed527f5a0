/*
 * Grid menu item for one Builder entry. It draws the entry's drawable centred in the cell, and
 * when it is selected on a dirty grid it lists the drawable's label and a remaining count.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ItemUseSlot extends MenuItem {
    private UnitTemplate item;
    private final int index;

    ItemUseSlot(String label, Command2 command, int index) {
        super(label, command);
        this.index = index;
        // The index counts within Builder.entries, not the whole grid.
        this.item = (UnitTemplate)Builder.entries.elementAt(this.index);
    }

    @Override
    public final void paint(Graphics graphics, int x, int y) {
        Builder.getDrawable(this.item.templateId).draw(graphics, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2);
    }

    @Override
    public final void activate() {
        // These slots follow the seed slots in the grid
        if(ItemGridScreen.dirty && this.index == ItemGridScreen.cursor - Builder.getStoredSeeds().size()) {
            ItemGridScreen.clearLines();
            ItemGridScreen.addLine(Builder.getDrawable(this.item.templateId).label);
            Drawable2 drawable = Builder.getDrawable(this.item.templateId);
            // The count is the template's time minus the size of the list that matches the
            // drawable's group; e.g. time 5 with group 4 and three items in lists[1] shows 2. Any
            // other group shows time unchanged.
            int time = this.item.time;
            if(drawable.group == 4) {
                time -= Builder.lists[1].size();
            }
            else if(drawable.group == 1) {
                time -= Builder.lists[0].size();
            }

            ItemGridScreen.addLine(Strings.COUNT + time);
        }
    }
}
