/*
 * Clears the city screen that CityScreen.getInstance returns when the command runs.
 */
package game.Nothing;

public final class ResetAction2 implements Command2 {
    ResetAction2() {
    }

    public final void execute() {
        CityScreen.getInstance().clear();
    }
}
