package game.Nothing;

public final class DisbandAction implements Command2 {
   private final Walker target;

   DisbandAction(Walker target) {
      this.target = target;
   }

   public final void execute() {
      // Opens the dialog for the target walker's index.
      Dialog.getInstance().showFor(((Walker)this.target).index);
   }
}
