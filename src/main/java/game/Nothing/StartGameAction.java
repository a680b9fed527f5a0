package game.Nothing;

import game.Nothing.main.GameMidlet;

/**
 * Command that enters the area with the hero and its state.
 */
public final class StartGameAction implements Command2
{

    public final void execute()
    {
        view.enterArea(GameMidlet.hero, GameMidlet.heroState);
    }

    StartGameAction(CityScreen cityscreen)
    {
        view = cityscreen;
    }

    private CityScreen view;
}
