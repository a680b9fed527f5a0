/*
 * Answers the selected news item with 1, stamps thankTime with the current time, then drops that
 * item from Builder.
 */
package game.Nothing;

public final class StartTimerAction implements Command2{
	private Builder builder;

	StartTimerAction(Builder builder) {
		this.builder = builder;
	}

	public final void execute() {
		NetworkSender2.getInstance().answerNews(Builder.selectedId,1);
		builder.thankTime = System.currentTimeMillis();
		Builder.dropNews(Builder.selectedId);
	}
}
