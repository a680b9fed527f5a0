package game.Nothing;

import game.Nothing.main.GameMidlet;

/**
 * Collect on the wheel: applies the revealed rewards to the local player, readies the wheel for
 * the next spin and returns to the screen it was opened over.
 */
final class ResetGameAction implements Command2 {
    private final WheelScreen screen;

    ResetGameAction(WheelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        WheelScreen.applyRewards(this.screen.rewards, GameMidlet.player, 0);
        this.screen.rewards.removeAllElements();
        for (int i = 0; i < this.screen.revealed.length; i++) {
            this.screen.revealed[i] = false;
        }
        this.screen.finished = false;
        this.screen.centerCommand = this.screen.spinButton;
        this.screen.parentScreen.show();
    }
}
