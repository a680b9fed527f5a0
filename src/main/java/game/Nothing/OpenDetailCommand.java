/*
 * Items with a positive time go to the owner's select; other items show the not-ready prefix
 * followed by the item description.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class OpenDetailCommand implements Command2{
	private Builder owner;
	private final UnitTemplate item;
	
	OpenDetailCommand(Builder owner, UnitTemplate item) {
		this.owner = owner;
		this.item = item;
	}
	
	public final void execute() {
		if(item.time > 0) owner.select(item);
		else Director.showMessage(new StringBuffer(String.valueOf(Strings.notReadyPrefix)).append(item.description).toString());
	}
}
