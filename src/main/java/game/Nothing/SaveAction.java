package game.Nothing;

public final class SaveAction implements Command2 {

   SaveAction() {}

   /**
    * Only opens the hand-over menu through MatchScene.
    */
   public final void execute() {
      MatchScene.showHandOverMenu();
   }
}
