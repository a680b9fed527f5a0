package game.Nothing;

public final class SaveAction3 implements Command2 {
    private CityScreen state;

    SaveAction3(CityScreen state) {
        this.state = state;
    }

    public final void execute() {
        // Opens the give list for the selected actor on the CityScreen given at construction.
        this.state.showItemList();
    }
}
