/*
 * Menu entry that paints one icon from a short array at the centre of an ItemGridScreen cell
 * instead of its label. On activate it shows its own hint.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class IconButton extends MenuItem {
    private final int iconIndex;
    private final short[] icons;
    private final String[] hints;

    IconButton(String label, Command2 action, short[] icons, int index,
            String[] hints) {
        super(label, action);
        this.icons = icons;
        this.iconIndex = index;
        this.hints = hints;
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        // Half of cellSize is added to both coordinates, so the point passed is the cell's centre.
        Painter.drawIcon(g, icons[iconIndex],
                x + (ItemGridScreen.cellSize / 2),
                y + (ItemGridScreen.cellSize / 2), 3);
    }

    @Override
    public final void activate() {
        // The hint lines are replaced only while ItemGridScreen.dirty is set and the grid cursor
        // equals this button's index; otherwise activate does nothing.
        if (ItemGridScreen.dirty && this.iconIndex == ItemGridScreen.cursor) {
            ItemGridScreen.clearLines();
            ItemGridScreen.addLine(hints[iconIndex]);
        }
    }
}
