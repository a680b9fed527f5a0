/*
 * Rotates a building in place by flipping its facing between 0 and 2. It then sends a placement
 * that uses the cursor cell as both source and destination, so only the facing changes.
 */
package game.Nothing;

public final class ToggleAction2 implements Command2 {
   private TownEditor editor;
   private final Building building;

   ToggleAction2(TownEditor editor, Building building) {
      this.editor = editor;
      this.building = building;
   }

   public final void execute() {
      // Facing flips between 0 and 2. Any non-zero facing becomes 0.
      if (this.building.facing == 0) {
         this.building.facing = 2;
      } else {
         this.building.facing = 0;
      }

      Dialog.getInstance().placeBuilding(this.building.typeId, TownEditor.getCursorCol(this.editor), TownEditor.getCursorRow(this.editor), TownEditor.getCursorCol(this.editor), TownEditor.getCursorRow(this.editor), this.building.facing);
   }
}
