/*
 * Command that only calls release on the item list screen it was given.
 */
package game.Nothing;

public final class RefreshAction3 implements Command2
{

    public final void execute()
    {
        controller.release();
    }

    RefreshAction3(ItemListScreen screen)
    {
        controller = screen;
    }

    private ItemListScreen controller;
}
