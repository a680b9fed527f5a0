package game.Nothing;

import game.Nothing.main.Director;

public final class SubmitFormAction implements Command2
{

    /**
     * The form is validated before reading it, and nothing is sent while a field is empty; both
     * fields are lower-cased, so login ignores case.
     */
    public final void execute()
    {
        Director.clearStack();
        Director.goBack();
        if (!CredentialsForm.validate(credentials)) return;
        BaseHandler http = Controller.getInstance();
        String s = credentials.username.getText().toLowerCase();
        String s2 = credentials.password.getText().toLowerCase();
        String s1 = s;
        BaseHandler http2 = http;
        http.startMessage((byte)-30);
        // Username must be added before password.
        http2.writeString(s1);
        http2.writeString(s2);
        http2.sendMessage();
    }

    SubmitFormAction(CredentialsForm credentialsform)
    {
        credentials = credentialsform;
    }

    private CredentialsForm credentials;
}
