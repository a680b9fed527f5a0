/*
 * Calls the static ItemGridScreen2.returnToRooms; the screen passed in is kept but not used.
 */
package game.Nothing;

public final class RefreshAction4 implements Command2 {
    private ItemGridScreen2 screen;

    RefreshAction4(ItemGridScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        ItemGridScreen2.returnToRooms();
    }
}
