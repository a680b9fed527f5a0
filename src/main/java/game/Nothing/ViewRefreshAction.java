package game.Nothing;

/**
 * Command that opens the inventory and exchange tabs of the city screen.
 */
public final class ViewRefreshAction
    implements Command2
{

    public final void execute()
    {
        view.showMenu();
    }

    ViewRefreshAction(CityScreen cityscreen)
    {
        view = cityscreen;
    }

    private CityScreen view;
}
