/*
 * Runs the holder's owner's pending command, then sets that field to null so it is not kept.
 */
package game.Nothing;

public final class ReleaseHolderAction implements Command2 {
	private OptionsMenuAction holder;
	
	ReleaseHolderAction(OptionsMenuAction parent){
		this.holder = parent;
	}
	
	public final void execute() {
		this.holder.owner.pendingCommand.execute();
		this.holder.owner.pendingCommand = null;
	}
}
