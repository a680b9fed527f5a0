/*
 * Menu item that hands all of its painting to its Drawable2, drawing it at the cell position it is
 * given.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class WrapperPanel extends MenuItem {
    private final Drawable2 content;

    WrapperPanel(String label, Command2 command, Drawable2 content) {
        super(label, command);
        this.content = content;
    }

    @Override
    public final void paint(Graphics graphics, int x, int y) {
        this.content.draw(graphics, x, y);
    }
}
