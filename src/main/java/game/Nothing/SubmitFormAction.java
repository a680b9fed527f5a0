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
        BaseHandler handler = Controller.getInstance();
        String username = credentials.username.getText().toLowerCase();
        String password = credentials.password.getText().toLowerCase();
        handler.startMessage((byte)-30);
        // Username must be added before password.
        handler.writeString(username);
        handler.writeString(password);
        handler.sendMessage();
    }

    SubmitFormAction(CredentialsForm form)
    {
        credentials = form;
    }

    private CredentialsForm credentials;
}
