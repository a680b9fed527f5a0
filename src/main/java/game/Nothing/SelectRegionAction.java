/*
 * Command that asks the controller for the local player's profile, using the player's id.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class SelectRegionAction
    implements Command2
{

    public final void execute()
    {
        Controller.getInstance().requestProfile(GameMidlet.player.id);
    }

    SelectRegionAction()
    {
    }
}
