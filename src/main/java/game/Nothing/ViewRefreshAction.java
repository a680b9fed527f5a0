package game.Nothing;

/**
 * Asks the server for the inventory; its answer opens the inventory and exchange tabs of the city
 * screen (CityScreen.setPath).
 */
public final class ViewRefreshAction
    implements Command2
{

    public final void execute()
    {
        Controller.getInstance().requestItems();
    }

    ViewRefreshAction(CityScreen cityscreen)
    {
        view = cityscreen;
    }

    private CityScreen view;
}
