package game.Nothing;

public final class UpdateAction4 implements Command2 {
	private Builder builder;
	
	/**
	 * Bound to one Builder; each execute advances that instance once.
	 */
	UpdateAction4(Builder builder){
		this.builder = builder;
	}
	
	public final void execute() {
		this.builder.nextFarm();
	}
}
