package game.Nothing;

import game.Nothing.main.Director;

public final class OpenHomeAction implements Command2 {
    OpenHomeAction() {
    }

    /**
     * Opens the dialog first, then closes all menus.
     */
    public final void execute() {
        Dialog.getInstance().open(GameMap.tiles, 1);
        Director.closeMenus();
    }
}
