package game.Nothing;

import game.Nothing.main.GameMidlet;

/**
 * Command that opens the local player's own stats view.
 */
public final class StartGameAction implements Command2
{

    public final void execute()
    {
        view.showStats(GameMidlet.player, GameMidlet.playerStats);
    }

    StartGameAction(CityScreen screen)
    {
        view = screen;
    }

    private CityScreen view;
}
