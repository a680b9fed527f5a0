/*
 * Sets the wheel screen's armed flag to true; nothing here clears it.
 */
package game.Nothing;

public final class SetFlagAction implements Command2 {
    private WheelScreen screen;

    SetFlagAction(WheelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.armed = true;
    }
}
