package game.Nothing;

public final class UpdateAction4 implements Command2 {
	private Builder builder;
	
	/**
	 * Bound to one Builder; each execute visits the next farm once.
	 */
	UpdateAction4(Builder builder){
		this.builder = builder;
	}
	
	public final void execute() {
		this.builder.nextFarm();
	}
}
