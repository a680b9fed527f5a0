package game.Nothing;

import game.Nothing.main.Director;

public final class OpenMenuAction implements Command2 {

   private final String[] names;

   private final int index;

   private final int categoryIndex;

   private final int categoryId;

   OpenMenuAction(String[] names, int index, int categoryIndex, int categoryId) {
      this.names = names;
      this.index = index;
      this.categoryIndex = categoryIndex;
      this.categoryId = categoryId;
   }

   public final void execute() {
      // index must be valid in names. The same index, categoryIndex and categoryId go to UseAction.
      Director.showConfirm(this.names[this.index], new UseAction(this.categoryIndex, this.categoryId, this.index));
   }
}
