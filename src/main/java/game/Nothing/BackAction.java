/*
 * Asks the controller for request 9, then closes the menu.
 */
package game.Nothing;

public final class BackAction implements Command2 {
    BackAction() {
    }

    public final void execute() {
        Controller.getInstance().request(9);
        game.Nothing.main.Director.closeMenu();
    }
}
