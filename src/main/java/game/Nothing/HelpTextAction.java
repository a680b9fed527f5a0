package game.Nothing;

/**
 * Confirmed from CityScreen.showHelp: the local player attacks the selected actor.
 */
final class HelpTextAction implements Command2 {
    HelpTextAction() {
    }

    public final void execute() {
        CityScreen.getInstance().tryAttack();
    }
}
