/*
 * Command that asks the controller to buy the label's item, sending the current actor's id as the
 * target, or -1 when no actor is set.
 */
package game.Nothing;

public final class BuyAction2 implements Command2
{

    public final void execute()
    {
        int targetId = -1;
        if (CityScreen.currentActor != null)
            targetId = CityScreen.currentActor.id;
        Controller.getInstance().buyItem(item.offset, targetId);
    }

    BuyAction2(MarqueeLabel label)
    {
        item = label;
    }

    private final MarqueeLabel item;
}
