package game.Nothing;

import game.Nothing.main.Director;

/**
 * The main menu's account binding: a form over the screen with a name, a password and the
 * password again, which BindAccountTask checks and sends; fire closes the form.
 */
final class ShowBindFormAction implements Command2 {
    ShowBindFormAction() {
    }

    public final void execute() {
        Resource[] fields = new Resource[3];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new Resource();
            fields[i].setMode(i == 0 ? 0 : 2);
        }
        fields[0].setOpen(true);
        FormScreen form = FormScreen.getInstance();
        form.setup(fields, Strings.bindLabel, Strings.bindText, new MenuItem(Strings.okLabel, new BindAccountTask(fields)));
        form.centerCommand = new MenuItem(Strings.backLabel, form);
        Director.overlayScreen = form;
    }
}
