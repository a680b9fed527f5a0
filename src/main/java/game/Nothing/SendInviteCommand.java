/*
 * When an actor is selected, hides the loading indicator and sends sellAnimal for it under
 * Builder.activeId.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class SendInviteCommand implements Command2{
	SendInviteCommand() {}
	
	public final void execute() {
		if(GameMap.selectedActor != null) {
			Director.hideLoading();
			NetworkSender2.getInstance().sellAnimal(Builder.activeId, ((Walker)GameMap.selectedActor).id);
		}
	}
}
