package game.Nothing;

public final class UpdateAction3 implements Command2 {
   private TownEditor squad;

   UpdateAction3(TownEditor squad) {
      this.squad = squad;
   }

   /**
    * Cancels the squad's current placement.
    */
   public final void execute() {
      TownEditor.cancelPlacementStatic(this.squad);
   }
}
