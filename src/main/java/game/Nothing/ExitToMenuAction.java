/*
 * Leaves the game for the menu: sets midlet state 8, drops the current session, clears world data
 * and the event log, marks the connection inactive, shows the menu and resets building types.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class ExitToMenuAction implements Command2 {
    ExitToMenuAction() {}

    public final void execute() {
        GameMidlet.state = 8;
        SessionStore.getInstance().current = null;
        WorldState.getInstance().clear();
        EventLog.getInstance().reset();
        Connection.getInstance().active = false;
        MenuScreen.instance.show();
        BuildingTypes.reset();
    }
}
