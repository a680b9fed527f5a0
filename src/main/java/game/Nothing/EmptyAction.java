/*
 * Command whose execute body is empty, so running it has no effect.
 */
package game.Nothing;

public final class EmptyAction implements Command2 {
    EmptyAction() {
        super();
    }

    @Override
    public final void execute() {
    }
}
