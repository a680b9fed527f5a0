/*
 * Command that acts only when the grid screen is current and the map level is -1: it calls
 * Director.goBack, then asks the controller to navigate to 8.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class CheckAndReturnAction implements Command2 {
    CheckAndReturnAction() {
        super();
    }

    @Override
    public final void execute() {
        if((Director.currentScreen == GridScreen.instance) && (GameMap.currentLevel == -1)) {
            Director.goBack();
            Controller.getInstance().navigate(8);
        }
    }
}
