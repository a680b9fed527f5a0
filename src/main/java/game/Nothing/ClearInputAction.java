/*
 * Empties the input screen's field, clears the shared InputScreen.inputOpen flag and makes the
 * field editable again.
 */
package game.Nothing;

public final class ClearInputAction implements Command2 {
    private InputScreen screen;

    ClearInputAction(InputScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.input.setText("");
        InputScreen.inputOpen = false;
        this.screen.input.setEditable(true);
    }
}
