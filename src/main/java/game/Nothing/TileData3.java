/*
 * Plain holder of a tile id, a grid position, raw bytes and an image.
 */
package game.Nothing;

import javax.microedition.lcdui.Image;

public final class TileData3 {
	public short tileId;
	public short gridX;
	public short gridY;
	public byte[] data;
	public Image image;
}
