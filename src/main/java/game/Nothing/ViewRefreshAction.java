package game.Nothing;

/**
 * Command that rebuilds the city screen slots.
 */
public final class ViewRefreshAction
    implements Command2
{

    public final void execute()
    {
        view.buildSlots();
    }

    ViewRefreshAction(CityScreen cityscreen)
    {
        view = cityscreen;
    }

    private CityScreen view;
}
