/*
 * Demolishes one building: it registers PacketHandler3, sends the demolish request through Dialog,
 * then goes back one screen.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class RemoveAction implements Command2 {
   private final Building building;

   RemoveAction(Building building) {
      this.building = building;
   }

   public final void execute() {
      PacketHandler3.register();
      Dialog.getInstance().demolish(this.building);
      Director.goBack();
   }
}
