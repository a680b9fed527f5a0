/*
 * Menu command that asks its city screen to confirm the stun.
 */
package game.Nothing;

public final class HelpAction implements Command2 {
    private CityScreen screen;

    HelpAction(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.confirmStun();
    }
}
