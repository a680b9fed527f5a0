package game.Nothing;

public final class SelectAction3 implements Command2 {
	private Builder game;
	
	SelectAction3(Builder game){
		this.game = game;
	}
	
	/**
	 * Reads Builder.defaultTarget when executed, not when constructed.
	 */
	public final void execute() {
		Builder.selectItem(this.game, (byte)1, Builder.defaultTarget);
	}
}
