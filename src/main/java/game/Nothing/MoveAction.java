package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class MoveAction implements Command2 {
   private TownEditor squad;
   private final int direction;

   MoveAction(TownEditor squad, int direction) {
      this.squad = squad;
      this.direction = direction;
   }

   /**
    * Returns the cursor to the last cell, moves the player and camera there, then selects an
    * entry.
    */
   public final void execute() {
      // A last column of -1 means no remembered cell, so nothing moves.
      if (TownEditor.getLastCol(this.squad) != -1) {
         TownEditor.setCursorCol(this.squad, TownEditor.getLastCol(this.squad));
         TownEditor.setCursorRow(this.squad, TownEditor.getLastRow(this.squad));
         // Cells are 24 units wide: column 3 gives posX 72. The camera takes that value times
         // pixelScale.
         GameMidlet.player.posX = TownEditor.getLastCol(this.squad) * 24;
         GameMidlet.player.posY = TownEditor.getLastRow(this.squad) * 24;
         Camera.getInstance().dragTo(GameMidlet.player.posX * Constants.pixelScale, GameMidlet.player.posY * Constants.pixelScale);
      }

      TownEditor.setSelectedIndex(this.squad, this.direction);
      // Indices below the avatar tile threshold use placement mode 1; all others use 0.
      if (TownEditor.getSelectedIndex(this.squad) < TownEditor.getAvatarTileThreshold()) {
         TownEditor.setPlacementMode(this.squad, 1);
      } else {
         TownEditor.setPlacementMode(this.squad, 0);
      }

   }
}
