/*
 * A Command2 whose execute has no effect.
 */
package game.Nothing;

public final class NoOpAction3 implements Command2 {
    NoOpAction3() {}

    public final void execute() {}
}
