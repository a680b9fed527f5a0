package game.Nothing;

/**
 * Selects whichever unit CityScreen holds as current when this runs.
 */
public final class SelectAction implements Command2 {
    SelectAction() {
    }

    public final void execute() {
        CityScreen.selectUnit(CityScreen.currentUnit);
    }
}
