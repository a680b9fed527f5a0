package game.Nothing;

public final class OpenAction implements Command2 {
    OpenAction() {
    }

    public final void execute() {
        // The current actor must be a Walker, or this cast throws.
        Controller.getInstance().requestOpen(((Walker) CityScreen.currentActor).id);
    }
}
