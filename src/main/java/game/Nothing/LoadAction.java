/*
 * Does nothing but run CityScreen.resetGame.
 */
package game.Nothing;

public final class LoadAction implements Command2 {

   LoadAction() {}

   public final void execute() {
      CityScreen.resetGame();
   }
}
