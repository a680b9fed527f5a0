package game.Nothing;

import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;

// CommandListener for the name input TextField.
// On the OK command: a blank field is ignored; otherwise the name is sent
// to the controller. Then fullscreen mode is restored and the game canvas shown.
public final class NameEntryListener implements CommandListener {

    // The OK command that triggers acceptance of the name
    private final Command okCommand;

    // The TextField whose contents provide the username
    private final TextField nameField;

    // Constructs a NameEntryListener bound to the OK command and username field
    NameEntryListener(Command okCommand, TextField nameField) {
        this.okCommand = okCommand;
        this.nameField = nameField;
    }

    /**
     * Only an exactly empty string counts as blank, so names of spaces are sent. A blank OK
     * returns without restoring the canvas, so the text field stays shown. Any other command skips
     * the send but still returns to the game canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            // Ignore blank names and stay on the input screen
            if (nameField.getString().equals("")) {
                return;
            }
            Controller.getInstance().send((byte) 2, nameField.getString());
        }

        // Restore fullscreen mode on the game canvas
        game.Nothing.main.Director.canvas.setFullScreenMode(true);
        // Return to the game canvas
        Display.getDisplay(GameMidlet.instance).setCurrent(game.Nothing.main.Director.canvas);
    }
}
