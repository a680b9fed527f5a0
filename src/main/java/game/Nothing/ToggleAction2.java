package game.Nothing;

public final class ToggleAction2 implements Command2 {
   private TownEditor squad;
   private final Building building;

   ToggleAction2(TownEditor squad, Building building) {
      this.squad = squad;
      this.building = building;
   }

   public final void execute() {
      // Status flips between 0 and 2. Any non-zero status becomes 0.
      if (this.building.status == 0) {
         this.building.status = 2;
      } else {
         this.building.status = 0;
      }

      // The cursor cell is sent as both source and destination, since the building does not move.
      Dialog.getInstance().placeBuilding(this.building.typeId, TownEditor.getCursorCol(this.squad), TownEditor.getCursorRow(this.squad), TownEditor.getCursorCol(this.squad), TownEditor.getCursorRow(this.squad), this.building.status);
   }
}
