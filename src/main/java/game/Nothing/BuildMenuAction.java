/*
 * Builds a four-entry menu (new game, logout, the CityScreen singleton's existing action button,
 * shop) and opens it in Director.menu with left alignment, selecting the first entry.
 */
package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

public final class BuildMenuAction implements Command2 {
    BuildMenuAction() {
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem(Strings.NEW_GAME, new NewGameAction()));
        items.addElement(new MenuItem(Strings.LOGOUT, new LogoutAction()));
        items.addElement(CityScreen.getInstance().actionButton);
        items.addElement(new MenuItem(Strings.SHOP, new ShopAction()));
        Director.menu.setItems(items, 0);
    }
}
