/*
 * Menu command that sends a release through CityScreen's static sendRelease.
 */
package game.Nothing;

public final class StartAction implements Command2 {
    StartAction() {
    }

    public final void execute() {
        CityScreen.sendRelease();
    }
}
