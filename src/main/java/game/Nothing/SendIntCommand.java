package game.Nothing;

public final class SendIntCommand implements Command2{
	private final int plotIndex;
	
	SendIntCommand(int plotIndex) {
		this.plotIndex = plotIndex;
	}
	
	public final void execute() {
		// Builder.activeId is read at execute time, not when the command is built.
		NetworkSender2.getInstance().workPlot(Builder.activeId, plotIndex);
	}
}
