/*
 * Menu item that paints frame 0 of Builder.tabSheet at its position, anchor 3.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class LeftTabButton extends MenuItem {
	
	LeftTabButton(String text, Command2 command){
		super(text, command);
	}
	
	public final void paint(Graphics g, int x, int y) {
		Builder.tabSheet.drawFrame(0, x, y, 0, 3, g);
	}
}
