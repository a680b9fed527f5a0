package game.Nothing;

import game.Nothing.main.Director;

public final class SoundToggleAction implements Command2 {
    private final byte soundOff;

    SoundToggleAction(byte soundOff) {
        this.soundOff = soundOff;
    }

    /**
     * soundOff 0 enables sound and any other value disables it. The screen is refreshed either way.
     */
    public final void execute() {
        if (this.soundOff == 0) {
            Controller.getInstance().enableSound(1);
        } else {
            Controller.getInstance().disableSound(1);
        }

        Director.refresh();
    }
}
