/*
 * Puts the town editor into placing mode for one definition. It first refreshes the cursor and
 * moves the cursor, player and camera to the last remembered cell, then installs a confirm
 * command.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class MapEnterAction implements Command2 {

   final TownEditor owner;

   private final int defIndex;

   private final String prefix;

   MapEnterAction(TownEditor owner, int defIndex, String prefix) {
      this.owner = owner;
      this.defIndex = defIndex;
      this.prefix = prefix;
   }

   public final void execute() {
      TownEditor editor = this.owner;
      TownEditor.refreshCursor(editor);
      // A last column of -1 means there is no remembered cell, so the cursor, player and camera
      // stay where they are.
      if(TownEditor.getLastCol(editor) != -1) {
         TownEditor.setCursorCol(editor, TownEditor.getLastCol(editor));
         TownEditor.setCursorRow(editor, TownEditor.getLastRow(editor));
         // Cells become pixels at 24 per cell, so column 3 gives posX 72. The camera target is
         // then scaled by Constants.scale.
         GameMidlet.player.posX = 24 * TownEditor.getLastCol(editor);
         GameMidlet.player.posY = 24 * TownEditor.getLastRow(editor);
         Camera.getInstance().centerOn(GameMidlet.player.posX * Constants.scale, GameMidlet.player.posY * Constants.scale);
      }

      TownEditor.setPlacing(editor, true);
      TownEditor.setEditing(editor, true);
      TownEditor.setSelectedIndex(editor, this.defIndex);
      // The confirm item runs PlaceAction with this action, the same index and the same prefix.
      // The left and right commands are cleared.
      editor.centerCommand = new MenuItem(Strings.confirmLabel, new PlaceAction(this, this.defIndex, this.prefix));
      editor.leftCommand = null;
      editor.rightCommand = null;
   }
}
