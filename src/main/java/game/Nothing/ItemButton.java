package game.Nothing;

import javax.microedition.lcdui.Graphics;

/**
 * A grid cell that paints only its icon, centred in the cell; the text is not drawn here.
 */
public final class ItemButton extends MenuItem {
	private final Drawable2 icon;
	private final int index;
	private final UnitTemplate info;
	
	ItemButton(String text, Command2 command, Drawable2 icon, int index, UnitTemplate info){
		super(text, command);
		this.icon = icon;
		this.index = index;
		this.info = info;
	}
	
	public final void paint(Graphics g, int x, int y) {
		this.icon.draw(g, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2);
	}
	
	/**
	 * The grid cursor counts Builder.seedOffers first, so this button is selected when cursor minus
	 * that count equals its index. For example, 4 offers and cursor 6 select index 2.
	 */
	public final void activate() {
		if (ItemGridScreen.dirty && this.index == ItemGridScreen.cursor - Builder.seedOffers.size()) {
			ItemGridScreen.clearLines();
			ItemGridScreen.addLine(this.icon.label);
			ItemGridScreen.addLine(new StringBuffer(String.valueOf(Strings.timeLabel)).append(this.info.time).toString());
			ItemGridScreen.addLine(Builder.getActionHint());
		}
	}
}
