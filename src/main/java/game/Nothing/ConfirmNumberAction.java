/*
 * Confirm handler for the number dialog opened from a shop screen. An empty entry is ignored.
 * Otherwise the parsed amount is sent with flag 1 when the shop's selectedIndex is 0, else 0.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ConfirmNumberAction implements Command2 {
   private ShopScreen owner;

   ConfirmNumberAction(ShopScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      try {
         MessageDialog dialog = Director.inputDialog;
         if (dialog.panel.getText().equals("")) {
            return;
         }

         Director.closeInput();
         int amount = Integer.parseInt(Director.inputDialog.panel.getText());
         NetworkSender2.getInstance().sendAmount(amount, ((BaseScreen)this.owner).selectedIndex == 0 ? 1 : 0);
         Director.closeInput();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
