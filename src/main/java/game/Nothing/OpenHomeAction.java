package game.Nothing;

import game.Nothing.main.Director;

public final class OpenHomeAction implements Command2 {
    OpenHomeAction() {
    }

    /**
     * Sends the tiles with key 1, then closes all menus.
     */
    public final void execute() {
        Dialog.getInstance().sendTiles(GameMap.tiles, 1);
        Director.closeMenu();
    }
}
