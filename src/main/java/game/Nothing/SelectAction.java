package game.Nothing;

/**
 * Selects whichever actor CityScreen holds as current when this runs.
 */
public final class SelectAction implements Command2 {
    SelectAction() {
    }

    public final void execute() {
        CityScreen.selectActor(CityScreen.currentActor);
    }
}
