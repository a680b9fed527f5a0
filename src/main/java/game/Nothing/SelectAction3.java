package game.Nothing;

public final class SelectAction3 implements Command2 {
	private Builder builder;
	
	SelectAction3(Builder builder){
		this.builder = builder;
	}
	
	/**
	 * Reads Builder.currentPlot when executed, not when constructed.
	 */
	public final void execute() {
		Builder.openWorkMenu(this.builder, (byte)1, Builder.currentPlot);
	}
}
