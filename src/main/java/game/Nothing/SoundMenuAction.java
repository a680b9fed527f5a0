package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

/**
 * The settings' sound menu: sound on or off (sent to the server), or a volume of 100, 50 or 20,
 * which is kept with the settings before the settings' OK runs.
 */
final class SoundMenuAction implements Command2 {
    private final AvatarSettings settings;

    SoundMenuAction(AvatarSettings settings) {
        this.settings = settings;
    }

    public final void execute() {
        Command2 ok = this.settings.centerCommand.action;
        Vector items = new Vector();
        items.addElement(new MenuItem(Strings.soundOnLabel, new SoundToggleAction((byte) 0)));
        items.addElement(new MenuItem(Strings.soundOffLabel, new SoundToggleAction((byte) 1)));
        items.addElement(new MenuItem(Strings.volumeLabels[0], new TrackedAction(ok)));
        items.addElement(new MenuItem(Strings.volumeLabels[1], new DelayedAction(ok)));
        items.addElement(new MenuItem(Strings.volumeLabels[2], new ChainedAction(ok)));
        Director.menu.setItems(items, 0);
    }
}
