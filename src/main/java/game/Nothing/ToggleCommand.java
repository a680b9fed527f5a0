/*
 * When an actor is selected, calls Builder.toggle for the template, passing 0 if the cell's state
 * is 1 and 1 for any other state.
 */
package game.Nothing;

public final class ToggleCommand implements Command2{
	private Builder builder;
	private final UnitTemplate unitTemplate;
	private final CharacterData characterData;
	
	ToggleCommand(Builder owner, UnitTemplate item, CharacterData cell) {
		builder = owner;
		unitTemplate = item;
		characterData = cell;
	}
	
	public final void execute() {
		if(GameMap.selectedActor != null) {
			Builder.toggle(unitTemplate, characterData.state == 1? 0 : 1);
		}
	}
}
