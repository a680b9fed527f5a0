/*
 * Command that calls backspace on the Resource it was given when executed.
 */
package game.Nothing;

public final class DelegateAction implements Command2 {
    private Resource target;

    DelegateAction(Resource target) {
        this.target = target;
    }

    @Override
    public final void execute() {
        target.backspace();
    }
}
