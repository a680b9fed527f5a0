package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class ShopAction implements Command2 {
    ShopAction() {
    }

    public final void execute() {
        game.Nothing.main.Director.closeMenu();
        // The player must be a Walker, or this cast throws after the menu is already hidden.
        Controller.getInstance().requestShop(((Walker) GameMidlet.player).id);
    }
}
