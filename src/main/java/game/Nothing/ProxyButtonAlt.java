/*
 * A menu item that paints through a supplied Drawable2 at the given position instead of drawing
 * its label.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ProxyButtonAlt extends MenuItem{
	private final Drawable2 drawable;
	
	ProxyButtonAlt(String label, Command2 action, Drawable2 drawable) {
		super(label, action);
		this.drawable = drawable;
	}
	
	public final void paint(Graphics g, int x, int y) {
		drawable.draw(g, x, y);
	}
}
