/*
 * Menu item that paints the icon chosen by the label's offset through Painter.drawIcon at the
 * given point.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ItemMenuItem extends MenuItem
{

    ItemMenuItem(String label, Command2 action, MarqueeLabel entry)
    {
        super(label, action);
        icon = entry;
    }

    public final void paint(Graphics g, int x, int y)
    {
        Painter.drawIcon(g, icon.offset, x, y, 3);
    }

    private final MarqueeLabel icon;
}
