package game.Nothing;

public final class StartAction2 implements Command2 {
	private Builder game;
	
	StartAction2(Builder game){
		this.game = game;
	}
	
	/**
	 * The id is sent with code 2 before the start time is stamped and the process begins.
	 */
	public final void execute() {
		NetworkSender2.getInstance().sendIntByte(Builder.pendingId, 2);
		this.game.startTime = System.currentTimeMillis();
		Builder.beginProcess(Builder.pendingId);
	}
}
