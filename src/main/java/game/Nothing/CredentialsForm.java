package game.Nothing;

import game.Nothing.main.Director;

/**
 * What the log-in form holds: the user name, the password and a help number to call (empty
 * when there is none).
 */
public final class CredentialsForm {
    public String phoneNumber = "";
    public Resource username;
    public Resource password;

    CredentialsForm() {
        this.username = new Resource();
        this.username.setMode(0);
        this.username.setOpen(true);
        this.password = new Resource();
        this.password.setMode(2);
    }

    /**
     * An empty field shows its error text and fails the check.
     */
    public static boolean validate(CredentialsForm form) {
        if (form.username.getText().equals("")) {
            Director.showMessage(Strings.userNameMissing);
        } else if (form.password.getText().equals("")) {
            Director.showMessage(Strings.passwordMissing);
        } else {
            return true;
        }
        return false;
    }
}
