package game.Nothing;

public final class ClosePanelAction implements Command2 {
    private final MapActor panel;

    ClosePanelAction(MapActor panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Fetches the CityScreen instance before the static selectActor call.
        CityScreen.getInstance();
        CityScreen.selectActor(this.panel);
    }
}
