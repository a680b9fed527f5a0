package game.Nothing;

public final class CloseAction implements Command2 {
    CloseAction() {
    }

    @Override
    public final void execute() {
        // Moves focus to the next map actor, whose menu the right key then opens.
        GameMap.focusNextActor();
        CityScreen.chosenActor = CityScreen.currentActor;
    }
}
