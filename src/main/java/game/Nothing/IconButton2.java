/*
 * Menu item whose painting is handed to a Drawable2, passing the graphics context and position
 * unchanged.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class IconButton2 extends MenuItem {
   private final Drawable2 drawer;

    IconButton2(String label, Command2 action, Drawable2 drawer) {
        super(label, action);
        this.drawer = drawer;
    }

    public final void paint(Graphics g, int x, int y) {
        this.drawer.draw(g, x, y);
    }
}
