package game.Nothing;

import game.Nothing.main.Director;

public final class OpenMenuAction implements Command2 {

   private final String[] names;

   private final int index;

   private final int xPos;

   private final int yPos;

   OpenMenuAction(String[] names, int index, int xPos, int yPos) {
      this.names = names;
      this.index = index;
      this.xPos = xPos;
      this.yPos = yPos;
   }

   public final void execute() {
      // index must be valid in names. The same index and the stored position go to UseAction.
      Director.showConfirm(this.names[this.index], new UseAction(this.xPos, this.yPos, this.index));
   }
}
