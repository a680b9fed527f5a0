/*
 * Leaves the shop's split view: it clears both panels, lays the screen out again, and puts the
 * close command back on the left soft key.
 */
package game.Nothing;

public final class ResetAction implements Command2 {
   private ShopScreen shop;

   ResetAction(ShopScreen shop) {
      this.shop = shop;
   }

   public final void execute() {
      ShopScreen screen = this.shop;
      screen.splitView = false;
      screen.leftPanel = null;
      screen.rightPanel = null;
      screen.layout();
      ((Constants)screen).leftCommand = screen.closeCommand;
   }
}
