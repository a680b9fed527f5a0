package game.Nothing;

public final class ClosePanelAction implements Command2 {
    private final MapActor panel;

    ClosePanelAction(MapActor panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Fetches the CityScreen instance before the static closePanel call.
        CityScreen.getInstance();
        CityScreen.closePanel(this.panel);
    }
}
