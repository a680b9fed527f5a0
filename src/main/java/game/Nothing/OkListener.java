/*
 * Command listener that ends the MIDlet through notifyDestroyed when the chosen command's label is
 * exactly "OK"; any other command is ignored.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class OkListener implements CommandListener {
    OkListener() {
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd.getLabel().equals("OK")) {
            GameMidlet.instance.notifyDestroyed();
        }
    }
}
