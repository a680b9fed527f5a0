package game.Nothing;

/**
 * Sends an item use for the held CharacterData, always with 2 as the second argument.
 */
public final class ListAction implements Command2
{
    private final CharacterData list;

    ListAction(CharacterData listData)
    {
        list = listData;
    }

    public final void execute()
    {
        NetworkSender2.getInstance().sendItemUse(list, 2);
    }
}
