package game.Nothing;

import a.Nothing.main.GameMidlet;

public final class ShopAction implements Command2 {
    ShopAction() {
    }

    public final void execute() {
        a.Nothing.main.Director.hideMenu();
        // The player must be a Walker, or this cast throws after the menu is already hidden.
        Controller.getInstance().requestShop(((Walker) GameMidlet.player).id);
    }
}
