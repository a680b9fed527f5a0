/*
 * Command that returns the held TownEditor to its build menu through TownEditor.showBuildMenu.
 */
package game.Nothing;

public final class CloseAction3 implements Command2
{
    private TownEditor owner;

    CloseAction3(TownEditor editor)
    {
        owner = editor;
    }

    public final void execute()
    {
        TownEditor.showBuildMenu(owner);
    }
}
