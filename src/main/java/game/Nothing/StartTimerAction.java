package game.Nothing;

public final class StartTimerAction implements Command2{
	private Builder slot;

	StartTimerAction(Builder slot) {
		this.slot = slot;
	}

	public final void execute() {
		NetworkSender2.getInstance().sendIntByte(Builder.selectedId,1);
		slot.timerStart = System.currentTimeMillis();
		Builder.startTimer(Builder.selectedId);
	}
}
