/*
 * Command that puts the held TownEditor into edit mode through TownEditor.enterEditMode.
 */
package game.Nothing;

public final class RefreshAction6 implements Command2
{
    private TownEditor owner;

    RefreshAction6(TownEditor editor)
    {
        owner = editor;
    }

    public final void execute()
    {
        TownEditor.enterEditMode(owner);
    }
}
