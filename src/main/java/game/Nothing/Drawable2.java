package game.Nothing;

import javax.microedition.lcdui.Graphics;

/**
 * A farm item (feed, tools, ...) from the catalogue: BuildingTypes.itemList holds them in shop
 * order and Builder.getDrawable finds one by id.
 */
public final class Drawable2 {
    public short itemId;
    public String label;
    /**
     * What the item is used on: 1 plots, 4 animals; other values are food for the feeders
     * (2 hens, 3 dog), as Builder.openFeeder filters them.
     */
    public byte group;
    /** Painter icon drawn for the item. */
    public short icon;
    /** Price of one item in the two currencies. */
    public int moneyPrice;
    public int valuePrice;

    /**
     * Draws the icon centred on x, y.
     */
    public final void draw(Graphics g, int x, int y) {
        Painter.drawIcon(g, this.icon, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
