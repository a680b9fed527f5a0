package game.Nothing;

public final class BuyAction3 implements Command2 {
	private Builder game;
	private final TimerSlotView item;
	
	/**
	 * The item is fixed at construction, so this command always buys that same slot.
	 */
	BuyAction3(Builder game, TimerSlotView item){
		this.game = game;
		this.item = item;
	}
	
	public final void execute() {
		Builder.purchase(this.game, this.item);
	}
}
