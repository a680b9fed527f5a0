package game.Nothing;

/**
 * Command that asks to confirm the pass on the held ItemListScreen2.
 */
public final class SimpleAction implements Command2
{
    private ItemListScreen2 screen;

    SimpleAction(ItemListScreen2 listScreen)
    {
        screen = listScreen;
    }

    public final void execute()
    {
        screen.confirmPass();
    }
}
