/*
 * Command that dials the form's stored phone number when one is set. With no number, it shows an
 * error and goes back when offline, or clears the screen stack when online, and then calls
 * navigate with code 5 and no argument.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class CallAction implements Command2
{

    public final void execute()
    {
        // The form's stored number is dialed via a tel: URI and nothing else runs.
        if (!credentials.phoneNumber.equals(""))
        {
            GameMidlet.openUrl((new StringBuffer("tel:")).append(credentials.phoneNumber).toString());
            return;
        }
        if (!Session.getInstance().online)
        {
            Director.showMessage(Strings.errorMessage);
            Director.goBack();
        } else
        {
            Director.clearStack();
        }
        Controller.getInstance().navigate((byte)5, null);
    }

    CallAction(CredentialsForm form)
    {
        credentials = form;
    }

    private CredentialsForm credentials;
}
