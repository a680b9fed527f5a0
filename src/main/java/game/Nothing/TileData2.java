package game.Nothing;

import javax.microedition.lcdui.Graphics;

/**
 * Map object drawn from a list of frames with per-frame offsets.
 */
public final class TileData2 extends MapObject {
    public byte effect;
    public byte gender;
    public short[] frames;
    public byte[] offsetX;
    public byte[] offsetY;
    /** Price in each of the two currencies; shops list templates with either above 0. */
    public int[] prices = new int[2];
    /** Shop category the template is listed under. */
    public int category;
    /** Rage an actor wearing it gets. */
    public byte rage;
    /**
     * Id -1 draws nothing. Ids of 2000 and up use image tiles, and lower ids use sprite frames.
     */
    public final void drawOverlay(Graphics g, int index, int x, int y, int direction) {
        if (super.objectId != -1) {
            if (super.objectId >= 2000) {
                ImageTile tile;
                // A tile whose frame is -1 draws nothing.
                if ((tile = Painter.getSheet(frames[index])).frame != -1) {
                    // When direction equals Walker.mirroredFacing, the x offset is mirrored. E.g.
                    // offset 3, scale 2 and width 10 give x + 6 - (12 + 10) = x - 16.
                    g.drawRegion(tile.image, 0, 0, tile.width, tile.height, direction, x + offsetX[index] * Constants.scale - (direction == Walker.mirroredFacing ? (offsetX[index] * Constants.scale << 1) + tile.width : 0), y + offsetY[index] * Constants.scale, 0);
                    return;
                }
            } else {
                SpriteFrame sprite = Painter.frames[frames[index]];
                g.drawRegion(Painter.getSheet(sprite.tileId).image, sprite.srcX * Constants.scale, sprite.srcY * Constants.scale, sprite.width * Constants.scale, sprite.height * Constants.scale, direction, x + offsetX[index] * Constants.scale - (direction == Walker.mirroredFacing ? (offsetX[index] * Constants.scale << 1) + sprite.width * Constants.scale : 0), y + offsetY[index] * Constants.scale, 0);
            }
        }
    }
}
