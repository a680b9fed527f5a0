package game.Nothing;

/**
 * Confirmed from CityScreen.confirmStun: the local player attacks the selected actor.
 */
final class HelpTextAction implements Command2 {
    HelpTextAction() {
    }

    public final void execute() {
        CityScreen.getInstance().tryAttack();
    }
}
