package game.Nothing;

public final class BuyAction3 implements Command2 {
	private Builder builder;
	private final TimerSlotView plot;
	
	/**
	 * The plot is fixed at construction, so this command always buys that same slot.
	 */
	BuyAction3(Builder builder, TimerSlotView plot){
		this.builder = builder;
		this.plot = plot;
	}
	
	public final void execute() {
		Builder.purchase(this.builder, this.plot);
	}
}
