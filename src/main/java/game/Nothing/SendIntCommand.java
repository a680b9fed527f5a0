package game.Nothing;

public final class SendIntCommand implements Command2{
	private final int value;
	
	SendIntCommand(int value) {
		this.value = value;
	}
	
	public final void execute() {
		// Builder.activeId is read at execute time, not when the command is built.
		NetworkSender2.getInstance().sendIntPair(Builder.activeId, value);
	}
}
