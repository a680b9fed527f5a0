/*
 * Binds a town editor to a command, so that a menu can end its placement through
 * cancelPlacementStatic.
 */
package game.Nothing;

public final class UpdateAction3 implements Command2 {
   private TownEditor editor;

   UpdateAction3(TownEditor editor) {
      this.editor = editor;
   }

   /**
    * Cancels the editor's current placement.
    */
   public final void execute() {
      TownEditor.cancelPlacementStatic(this.editor);
   }
}
