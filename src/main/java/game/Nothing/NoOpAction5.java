/*
 * Command whose execute body is empty, so running it changes nothing.
 */
package game.Nothing;

public final class NoOpAction5 implements Command2 {
    NoOpAction5() {
        super();
    }

    @Override
    public final void execute() {
    }
}
