package game.Nothing;

/**
 * Soft key of a ChoiceDialog: OK or Cancel.
 */
final class ChoiceAction implements Command2 {
    private final ChoiceDialog dialog;
    private final boolean ok;

    ChoiceAction(ChoiceDialog dialog, boolean ok) {
        this.dialog = dialog;
        this.ok = ok;
    }

    public final void execute() {
        this.dialog.choose(this.ok);
    }
}
