package game.Nothing;

public final class OpenAction3 implements Command2
{
    private TownEditor owner;

    OpenAction3(TownEditor editor)
    {
        owner = editor;
    }

    /**
     * Enters edit mode. With no tile types it requests them; otherwise it starts placement.
     */
    public final void execute()
    {
        TownEditor.setEditing(owner, true);
        if (TownEditor.getTileTypes(owner) == null)
            owner.requestTileTypes();
        else
            TownEditor.startPlacementStatic(owner);
    }
}
