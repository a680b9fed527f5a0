/*
 * Builds the city menu: CityScreen's action button first, then seven labelled items each bound to
 * its own action, passed with 0 to Director.menu.setItems.
 */
package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

public final class MainMenuAction implements Command2 {
   MainMenuAction() {
   }

   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(CityScreen.getInstance().actionButton);
      items.addElement(new MenuItem(Strings.startLabel, new GoStartAction()));
      items.addElement(new MenuItem(Strings.sendLabel, new SendMessageAction()));
      items.addElement(new MenuItem(Strings.passwordLabel, new ShowScoresAction()));
      items.addElement(new MenuItem(Strings.bindLabel, new ShowBindFormAction()));
      items.addElement(new MenuItem(Strings.nameLabel, new NameEntryAction()));
      items.addElement(new MenuItem(Strings.helpLabel, new ShowHelpAction()));
      items.addElement(new MenuItem(Strings.logoutLabel, new CityResetAction()));
      Director.menu.setItems(items, 0);
   }
}
