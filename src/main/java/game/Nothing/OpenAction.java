/*
 * Asks the controller to open the current city actor, read when the command runs.
 */
package game.Nothing;

public final class OpenAction implements Command2 {
    OpenAction() {
    }

    public final void execute() {
        Controller.getInstance().requestOpen(CityScreen.currentActor.id);
    }
}
