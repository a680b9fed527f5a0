/*
 * Sends the target's offset to the controller with the current actor's id, or with -1 when
 * CityScreen has no current actor.
 */
package game.Nothing;

public final class ConfirmAction implements Command2 {

   private final MarqueeLabel target;

   ConfirmAction(MarqueeLabel target) {
      this.target = target;
   }

   public final void execute() {
      if(CityScreen.currentActor != null) {
         Controller.getInstance().sendTarget(this.target.offset, CityScreen.currentActor.id);
      } else {
         Controller.getInstance().sendTarget(this.target.offset, -1);
      }
   }
}
