/*
 * Sends one item request to the controller, chosen by mode, and then refreshes the Director.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ItemUseAction implements Command2 {

   private final int mode;

   private final int index;

   private final RecordEntry item;

   ItemUseAction(int mode, int index, RecordEntry item) {
      this.mode = mode;
      this.index = index;
      this.item = item;
   }

   public final void execute() {
      // Mode 2 sends action 1 and mode 3 sends action 0, each with the index and item code. Any
      // other mode sends the item code with the mode cast to a byte.
      if(this.mode == 2) {
         Controller.getInstance().sendAction(1, this.index, this.item.code);
      } else if(this.mode == 3) {
         Controller.getInstance().sendAction(0, this.index, this.item.code);
      } else {
         Controller.getInstance().sendItem(this.item.code, (byte)this.mode);
      }

      Director.refresh();
   }
}
