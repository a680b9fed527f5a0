/*
 * Command that shows the first or second error message if the ShopScreen's left or right panel is
 * empty. Otherwise it passes its key and both texts to Controller.login, then runs the form's left
 * command and goes back.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class LoginAction implements Command2 {
    private final String key;
    private ShopScreen form;

    LoginAction(ShopScreen screen, String key) {
        this.form = screen;
        this.key = key;
    }

    @Override
    public final void execute() {
        ShopScreen form = this.form;
        String key = this.key;
        if (form.leftPanel.getText().equals("")) {
            Director.showMessage(Strings.errors[0]);
            return;
        }
        if (form.rightPanel.getText().equals("")) {
            Director.showMessage(Strings.errors[1]);
            return;
        }
        // Nothing is sent while either field is empty.
        Controller.getInstance().login(key, form.leftPanel.getText(), form.rightPanel.getText());
        ((Constants) form).leftCommand.action.execute();
        Director.goBack();
    }
}
