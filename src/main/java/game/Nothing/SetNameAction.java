/*
 * Opens the owner editor's building list with the stored name.
 */
package game.Nothing;

public final class SetNameAction implements Command2 {

   private TownEditor owner;

   private final String name;

   SetNameAction(TownEditor owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   public final void execute() {
      TownEditor.openBuildingList(this.owner, this.name);
   }
}
