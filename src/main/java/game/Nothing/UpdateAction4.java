package game.Nothing;

public final class UpdateAction4 implements Command2 {
	private Builder game;
	
	/**
	 * Bound to one Builder; each execute advances that instance once.
	 */
	UpdateAction4(Builder game){
		this.game = game;
	}
	
	public final void execute() {
		this.game.advance();
	}
}
