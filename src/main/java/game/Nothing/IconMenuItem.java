/*
 * Menu item that draws one frame of the shared scroll-menu skin, chosen by its icon index, at the
 * given point with anchor 3.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class IconMenuItem extends MenuItem
{

    IconMenuItem(String label, Command2 action, int icon)
    {
        super(label, action);
        iconIndex = icon;
    }

    public final void paint(Graphics g, int x, int y)
    {
        ScrollMenu.menuSkin.drawFrame(iconIndex, x, y, 0, 3, g);
    }

    private final int iconIndex;
}
