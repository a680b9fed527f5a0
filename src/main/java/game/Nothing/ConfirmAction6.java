/*
 * Command that opens a confirm dialog with the remove prompt; confirming it runs a RemoveAction
 * for the held building.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ConfirmAction6 implements Command2
{
    private final Building entry;

    ConfirmAction6(Building building)
    {
        entry = building;
    }

    public final void execute()
    {
        Director.showConfirm(Strings.removePrompt, new RemoveAction(entry));
    }
}
