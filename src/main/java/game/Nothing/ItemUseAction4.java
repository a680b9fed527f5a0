/*
 * Command that asks NetworkSender2 to fill a feeder with the held item id, then refreshes the
 * display through Director.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ItemUseAction4 implements Command2
{
    private final short itemId;

    ItemUseAction4(short templateId)
    {
        itemId = templateId;
    }

    public final void execute()
    {
        NetworkSender2.getInstance().fillFeeder(itemId);
        Director.refresh();
    }
}
