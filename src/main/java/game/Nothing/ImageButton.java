package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ImageButton extends MenuItem{	
	ImageButton(String label, Command2 action) {
		super(label, action);
	}
	
	public final void paint(Graphics g, int x, int y) {
		// The label is not drawn; anchor 3 centres the shared image on (x, y).
		g.drawImage(Builder.buttonImage, x, y, 3);
	}
}
