/*
 * Command that first runs ItemGridScreen's left command, then opens the wheel for the held object
 * id over whichever screen is current after that.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class SelectAction2 implements Command2
{
    private final short itemId;

    SelectAction2(short objectId)
    {
        itemId = objectId;
    }

    public final void execute()
    {
        ItemGridScreen.getInstance().leftCommand.action.execute();
        WheelScreen.getInstance().open(Director.currentScreen, itemId);
    }
}
