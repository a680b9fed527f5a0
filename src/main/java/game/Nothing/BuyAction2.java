package game.Nothing;

public final class BuyAction2 implements Command2
{

    public final void execute()
    {
        int imp = -1;
        // Sends -1 when no entity is selected.
        if (CityScreen.currentActor != null)
            imp = ((Walker)CityScreen.currentActor).id;
        Controller.getInstance().buyItem(item.offset, imp);
    }

    BuyAction2(MarqueeLabel item2)
    {
        item = item2;
    }

    private final MarqueeLabel item;
}
