package game.Nothing;

public final class StartAction2 implements Command2 {
	private Builder builder;
	
	StartAction2(Builder builder){
		this.builder = builder;
	}
	
	/**
	 * The id is sent with code 2 before the visit time is stamped and the visit begins.
	 */
	public final void execute() {
		NetworkSender2.getInstance().answerNews(Builder.pendingId, 2);
		this.builder.visitTime = System.currentTimeMillis();
		Builder.visitFarm(Builder.pendingId);
	}
}
