/*
 * Command that releases the item list screen and then runs the action of the menu item at its
 * selectedIndex2.
 */
package game.Nothing;

public final class ConfirmAction4 implements Command2
{

    public final void execute()
    {
        controller.release();
        ((MenuItem)controller.items.elementAt(controller.selectedIndex2)).action.execute();
    }

    ConfirmAction4(ItemListScreen screen)
    {
        controller = screen;
    }

    private ItemListScreen controller;
}
