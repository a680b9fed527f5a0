/*
 * Finishes a building move in the town editor when canPlaceStatic returns false for the building's
 * item. It sends the move, clears the editor's placing, moving, selection and editing state,
 * updates the footprint and re-enters edit mode.
 */
package game.Nothing;

public final class PlaceAction2 implements Command2 {
   private PurchaseAction placer;
   private final Building building;

   PlaceAction2(PurchaseAction placer, Building building) {
      this.placer = placer;
      this.building = building;
   }

   public final void execute() {
      if (!TownEditor.canPlaceStatic(this.placer.owner, Painter.getItemDef(this.building.typeId))) {
         // Sends a move from the moving offset's cell to the cursor cell, keeping the building's
         // facing.
         Dialog.getInstance().placeBuilding(TownEditor.getMovingOffset(this.placer.owner).state, TownEditor.getMovingOffset(this.placer.owner).x, TownEditor.getMovingOffset(this.placer.owner).y, TownEditor.getCursorCol(this.placer.owner), TownEditor.getCursorRow(this.placer.owner), this.building.facing);
         // Clearing these four states ends move mode before enterEditMode runs at the end.
         TownEditor.setPlacing(this.placer.owner, false);
         TownEditor.setMovingIndex(this.placer.owner, -1);
         TownEditor.setSelectedIndex(this.placer.owner, -1);
         TownEditor.setEditing(this.placer.owner, false);
         TownEditor.markFootprint(this.building);
         if (TownEditor.isEdgeTileStatic(this.building)) {
            // A building on an edge tile gets its timer raised by one.
            this.building.timer++;
         }

         // GameMap.effects is re-sorted by Y once the building's footprint has changed.
         GameMap.sortByY(GameMap.effects);
         TownEditor.enterEditMode(this.placer.owner);
      }

   }
}
