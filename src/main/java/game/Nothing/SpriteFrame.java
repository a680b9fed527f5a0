/*
 * draw scales the source rectangle by Constants.scale and copies it, untransformed, from the sheet
 * Painter gives for tileId to x, y with the anchor.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
    public short frameId;
    public short tileId;
    public short srcX;
    public short srcY;
    public short width;
    public short height;

    public final void draw(Graphics graphics, int x, int y, int anchor) {
        graphics.drawRegion(Painter.getSheet(this.tileId).image, this.srcX * Constants.scale, this.srcY * Constants.scale, this.width * Constants.scale, this.height * Constants.scale, 0, x, y, anchor);
    }
}
