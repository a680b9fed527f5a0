package game.Nothing;

public final class TripleParamAction implements Command2
{
    private final int row;
    private final int column;
    private final int slot;

    TripleParamAction(int i, int i2, int i3)
    {
        row = i;
        column = i2;
        slot = i3;
    }

    /**
     * Sends row, column and slot unchanged through NetSender.
     */
    public final void execute()
    {
        NetSender.getInstance().sendOption(row, column, slot);
    }
}
