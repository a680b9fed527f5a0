package game.Nothing;

public final class ClosePanelAction implements Command2 {
    private final MapActor actor;

    ClosePanelAction(MapActor actor) {
        this.actor = actor;
    }

    public final void execute() {
        // Fetches the CityScreen instance before the static selectActor call.
        CityScreen.getInstance();
        CityScreen.selectActor(this.actor);
    }
}
