/*
 * Runs ItemGridScreen's static confirmSelection for the grid screen given at construction.
 */
package game.Nothing;

public final class ResetTask implements Command2 {
    private ItemGridScreen owner;

    ResetTask(ItemGridScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ItemGridScreen.confirmSelection(this.owner);
    }
}
