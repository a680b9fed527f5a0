/*
 * Closes the menu first, then asks the controller for the shop using the player's id.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class ShopAction implements Command2 {
    ShopAction() {
    }

    public final void execute() {
        game.Nothing.main.Director.closeMenu();
        Controller.getInstance().requestShop(GameMidlet.player.id);
    }
}
