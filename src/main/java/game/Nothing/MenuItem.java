/*
 * Base menu entry: a label plus the command run when the entry is chosen. Subclasses replace paint
 * and activate.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

import game.Nothing.main.Director;

public class MenuItem {
    public String label;
    public Command2 action;

    public MenuItem(String label, Command2 action) {
        this.label = label;
        this.action = action;
    }

    public void paint(Graphics g, int x, int y) {
        Director.font.drawString(g, label, x, y, 0x02);
    }

    /**
     * Does nothing by default.
     */
    public void activate() {
    }
}
