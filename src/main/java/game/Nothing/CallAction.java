package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class CallAction implements Command2
{

    public final void execute()
    {
        // A stored phone number is dialed via a tel: URI and nothing else runs.
        if (!phone.phoneNumber.equals(""))
        {
            GameMidlet.openUrl((new StringBuffer("tel:")).append(phone.phoneNumber).toString());
            return;
        }
        // With no number, fall back to navigation target 5, showing an error first when offline.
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

    CallAction(CredentialsForm credentialsform)
    {
        phone = credentialsform;
    }

    private CredentialsForm phone;
}
