package game.Nothing;

public final class SelectItemAction2 implements Command2
{

    public final void execute()
    {
        // Entry 0 is sent to the selected actor only when no music is pending; then any selected item's action runs.
        if (index != 0 || GameMap.weatherKind == -1)
            CityScreen.sendTarget(values[index]);
        if (ItemGridScreen.getInstance().leftCommand != null)
            ItemGridScreen.getInstance().leftCommand.action.execute();
    }

    SelectItemAction2(int i, byte itemValues[])
    {
        index = i;
        values = itemValues;
    }

    private final int index;
    private final byte values[];
}
