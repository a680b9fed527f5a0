/*
 * Command that restarts building placement on the held TownEditor by passing it to
 * TownEditor.startPlacementStatic.
 */
package game.Nothing;

public final class DismissAction implements Command2
{
    private TownEditor owner;

    DismissAction(TownEditor editor)
    {
        owner = editor;
    }

    public final void execute()
    {
        TownEditor.startPlacementStatic(owner);
    }
}
