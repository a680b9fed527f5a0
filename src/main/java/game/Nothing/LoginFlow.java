package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.util.Vector;

/**
 * The log-in: the server list, then (once Launcher has connected) the user-name and password
 * form. SubmitFormAction sends the log-in and WorldHandler reads the answer. The form's fire key
 * opens its menu (execute): a call to the help number, or an SMS with the typed user name.
 */
public final class LoginFlow implements Command2 {
    static LoginFlow instance;

    /** The session number of the accepted log-in; Dialog.sendInit sends it back. */
    public static int sessionId;

    /** Kept, so a refused log-in shows the form again with what was typed. */
    private CredentialsForm form;

    public static LoginFlow getInstance() {
        if (instance == null) {
            instance = new LoginFlow();
        }
        return instance;
    }

    /** Reads the server list. */
    public final void prepare() {
        ChapterListScreen.getInstance().loadSections();
    }

    public final void show() {
        ChapterListScreen.getInstance().show();
    }

    /**
     * The form of the chosen server: its group title as the title, its name as the text, the
     * user name and the password as the fields.
     */
    final void showCredentials() {
        if (this.form == null) {
            this.form = new CredentialsForm();
        }
        ChapterListScreen list = ChapterListScreen.getInstance();
        Director.closeDialog();
        FormScreen.getInstance().setup(new Resource[] {this.form.username, this.form.password},
                GameMidlet.entryNames[list.groupIndex][0], GameMidlet.entryNames[list.groupIndex][list.selectedIndex],
                new MenuItem(Strings.okLabel, new SubmitFormAction(this.form)));
        FormScreen.getInstance().centerCommand = new MenuItem(Strings.menuLabel, this);
        FormScreen.getInstance().show();
    }

    /** The log-in form's menu, built when it opens, so the SMS takes the user name typed so far. */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem(Strings.callLabel, new CallAction(this.form)));
        items.addElement(new MenuItem(Strings.smsLabel, new SendMessageAction2(this.form.username.getText())));
        Director.menu.setItems(items, 0);
    }
}
