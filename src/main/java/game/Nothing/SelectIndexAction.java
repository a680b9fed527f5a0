/*
 * Command that passes its fixed slot index to Controller.selectSlot.
 */
package game.Nothing;

public final class SelectIndexAction implements Command2
{

    public final void execute()
    {
        Controller.getInstance().selectSlot(index);
    }

    SelectIndexAction(int i)
    {
        index = i;
    }

    private final int index;
}
