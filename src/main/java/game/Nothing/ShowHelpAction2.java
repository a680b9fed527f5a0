/*
 * Command whose only effect is to call MatchScene.reset.
 */
package game.Nothing;

public final class ShowHelpAction2 implements Command2 {
    ShowHelpAction2() {
    }

    @Override
    public final void execute() {
        MatchScene.reset();
    }
}
