/*
 * Empty update and paint hooks for subclasses to override.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public class Drawable {
	public void update() {
	}

	public void paint(Graphics graphics) {
	}
}
