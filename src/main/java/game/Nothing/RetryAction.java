/*
 * Passes the input text to the screen's listener, then empties the field, clears
 * InputScreen.inputOpen and makes the field editable; calls within 2000 ms of screen.timestamp do
 * nothing, and without a listener the timestamp is not renewed.
 */
package game.Nothing;

public final class RetryAction implements Command2 {
    private InputScreen screen;

    RetryAction(InputScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        long now;
        if ((now = System.currentTimeMillis()) - this.screen.timestamp < 2000L) {
            return;
        }
        if (this.screen.listener != null) {
            this.screen.listener.accept(this.screen.input.getText());
            this.screen.input.setText("");
            InputScreen.inputOpen = false;
            this.screen.input.setEditable(true);
            this.screen.timestamp = now;
        }

    }
}
