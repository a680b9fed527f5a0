/*
 * Command that gets the friend list screen and calls show(false) on it.
 */
package game.Nothing;

public final class ToggleSoundAction
    implements Command2
{

    public final void execute()
    {
        FriendListScreen friendlistscreen = FriendListScreen.getInstance();
        friendlistscreen.show(false);
    }

    ToggleSoundAction()
    {
    }
}
