/*
 * Command that shows an error and goes back when offline, or clears the screen stack when online,
 * and then navigates with code 4, passing the stored username.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class SendMessageAction2 implements Command2
{

    public final void execute()
    {
        if (!Session.getInstance().online)
        {
            Director.showMessage(Strings.errorMessage);
            Director.goBack();
        } else
        {
            Director.clearStack();
        }
        Controller.getInstance().navigate((byte)4, text);
    }

    SendMessageAction2(String username)
    {
        text = username;
    }

    private final String text;
}
