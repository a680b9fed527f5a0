/*
 * Closes the menu; at level 10 it then sends a position message for level 9 with area -1, and at
 * any other level it opens the item selection menu.
 */
package game.Nothing;

public final class MenuAction implements Command2 {
    MenuAction() {
    }

    public final void execute() {
        game.Nothing.main.Director.closeMenu();
        if (GameMap.currentLevel == 10) {
            NetSender.getInstance().sendPosition(9, -1);
            return;
        }
        ItemSelectScreen.getInstance();
        ItemSelectScreen.showMenu();
    }
}
