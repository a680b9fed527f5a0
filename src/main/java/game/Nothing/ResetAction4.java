/*
 * Command that calls CityScreen.resetGame each time it is executed.
 */
package game.Nothing;

public final class ResetAction4 implements Command2 {
	
	ResetAction4(){
		
	}
	
	public final void execute() {
		CityScreen.resetGame();
	}
}
