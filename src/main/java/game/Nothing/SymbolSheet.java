package game.Nothing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames are stacked in one vertical column; frameCount is sheet height divided by frameHeight,
 * rounded down.
 */
public final class SymbolSheet {
	public SymbolSheet(Image sheet, int frameWidth, int frameHeight) {
		this.sheet = sheet;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frameCount = sheet.getHeight() / frameHeight;
	}

	public int frameWidth;
	public int frameHeight;
	public int frameCount;
	public Image sheet;

	public static SymbolSheet load(String path, int w, int h) {
		return new SymbolSheet(ResourceArchive.loadImage(path), w, h);
	}

	/**
	 * Out-of-range indexes draw nothing. The anchor argument fills drawRegion's transform slot and
	 * z its anchor.
	 */
	public final void drawFrame(int i, int x, int y, int anchor, int z, Graphics graphics) {
		if (i >= 0 && i < this.frameCount)
			graphics.drawRegion(this.sheet, 0, i * this.frameHeight, this.frameWidth, this.frameHeight, anchor, x, y, z);
	}

	/**
	 * No range check here. The anchor argument is the transform, and the real anchor is always 0.
	 */
	public final void drawFrameAt(int frame, int x, int y, int anchor, Graphics graphics) {
		graphics.drawRegion(this.sheet, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, anchor, x, y, 0);
	}
}
