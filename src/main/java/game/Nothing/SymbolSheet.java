/*
 * Treats one image as a vertical strip of equal frames. Frame n is the band that starts at n times
 * frameHeight and spans the full frameWidth.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SymbolSheet {
	public SymbolSheet(Image sheet, int frameWidth, int frameHeight) {
		this.sheet = sheet;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// Integer division drops any partial band at the bottom, so a 100-pixel sheet with
		// frameHeight 24 gives 4 frames; a frameHeight of 0 throws ArithmeticException.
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
	 * Out-of-range indexes draw nothing.
	 */
	public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics graphics) {
		if (frame >= 0 && frame < this.frameCount)
			graphics.drawRegion(this.sheet, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, anchor);
	}

	/**
	 * No range check here. The anchor is always 0.
	 */
	public final void drawFrameAt(int frame, int x, int y, int transform, Graphics graphics) {
		graphics.drawRegion(this.sheet, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, 0);
	}
}
