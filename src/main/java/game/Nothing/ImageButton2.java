/*
 * Menu item that keeps its text and action but paints only the icon sprite of its marquee label at
 * the given point.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ImageButton2 extends MenuItem {
    private final MarqueeLabel entry;

    ImageButton2(String text, Command2 action, MarqueeLabel drawable) {
        super(text, action);
        entry = drawable;
    }

    public final void paint(Graphics g, int x, int y) {
        Painter.drawSprite(g, entry.iconId, x, y, 3);
    }
}
