package game.Nothing;

public final class DisbandAction implements Command2 {
   private final Walker target;

   DisbandAction(Walker target) {
      this.target = target;
   }

   public final void execute() {
      // Asks the server to send the visitor out of the home (-69 with the walker's id).
      Dialog.getInstance().sendTarget(this.target.id);
   }
}
