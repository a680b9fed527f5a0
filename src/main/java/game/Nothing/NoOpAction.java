/*
 * Command whose execute does nothing at all.
 */
package game.Nothing;

public final class NoOpAction implements Command2 {
    NoOpAction() {
    }

    @Override
    public final void execute() {
    }
}
