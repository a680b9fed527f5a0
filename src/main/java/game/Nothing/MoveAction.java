/*
 * Moves the editor cursor and the player to the editor's last stored cell, if there is one. It
 * then selects a tile type and picks the placement mode from it.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class MoveAction implements Command2 {
   private TownEditor editor;
   private final int tileType;

   MoveAction(TownEditor editor, int tileType) {
      this.editor = editor;
      this.tileType = tileType;
   }

   public final void execute() {
      if (TownEditor.getLastCol(this.editor) != -1) {
         TownEditor.setCursorCol(this.editor, TownEditor.getLastCol(this.editor));
         TownEditor.setCursorRow(this.editor, TownEditor.getLastRow(this.editor));
         // Cells are 24 map units wide, and centerOn takes pixels, so positions are scaled by
         // pixelScale; column 3 gives posX 72.
         GameMidlet.player.posX = TownEditor.getLastCol(this.editor) * 24;
         GameMidlet.player.posY = TownEditor.getLastRow(this.editor) * 24;
         Camera.getInstance().centerOn(GameMidlet.player.posX * Constants.pixelScale, GameMidlet.player.posY * Constants.pixelScale);
      }

      TownEditor.setSelectedIndex(this.editor, this.tileType);
      // Types below the avatar threshold use placement mode 1, and all others use mode 0.
      if (TownEditor.getSelectedIndex(this.editor) < TownEditor.getAvatarTileThreshold()) {
         TownEditor.setPlacementMode(this.editor, 1);
      } else {
         TownEditor.setPlacementMode(this.editor, 0);
      }

   }
}
