/*
 * Base data for map objects: type, object and sprite ids, two offsets, slot and list bytes and a
 * label. The four-argument draw paints nothing when objectId is -1, draws a whole sheet image for
 * ids of 2000 or more, and otherwise draws a frame from Painter.frames.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public abstract class MapObject {
	public short typeId;
	public short objectId;
	public short spriteIndex;
	public int[] offsets = new int[2];
	public byte slotType;
	public byte listMode;
	public String label;
	
	public final void draw(Graphics g, int x, int y, int anchor) {
		if (this.objectId != -1) {
			if (this.objectId >= 2000) {
				ImageTile tile;
				if ((tile = Painter.getSheet(this.spriteIndex)).frame != -1 || this.objectId == -1) {
					g.drawRegion(tile.image, 0, 0, tile.width, tile.height, 0, x, y, anchor);
				}
			}else {
				Painter.frames[this.spriteIndex].draw(g, x, y, anchor);
			}
		}
	}

	public void draw(Graphics g, int x, int y, int depth, int anchor) {
		this.draw(g, x, y, anchor);
	}

	public void drawOverlay(Graphics g, int x, int y, int depth, int anchor) {
	}
}
