/*
 * Menu command that calls the static Builder.reset when executed.
 */
package game.Nothing;

public final class ClearStateAction implements Command2 {
    ClearStateAction() {
    }

    public final void execute() {
        Builder.reset();
    }
}
