package game.Nothing;

import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * The short sound that confirms a step of the editor.
 */
public final class UiFeedback {
    public static void play() {
        AlertType.CONFIRMATION.playSound(Display.getDisplay(GameMidlet.instance));
    }
}
