package game.Nothing;

public final class ConfirmAction implements Command2 {

   private final MarqueeLabel target;

   ConfirmAction(MarqueeLabel target) {
      this.target = target;
   }

   public final void execute() {
      // Without a selected walker, -1 is sent in place of a unit id.
      if(CityScreen.selectedWalker != null) {
         Controller.getInstance().sendTarget(this.target.offset, ((Walker)CityScreen.selectedWalker).unitId);
      } else {
         Controller.getInstance().sendTarget(this.target.offset, -1);
      }
   }
}
