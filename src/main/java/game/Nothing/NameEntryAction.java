/*
 * Opens a MIDP form with one text field, a hint line, and OK and Back commands, and makes it the
 * current Displayable. NameEntryListener receives both commands and is given the OK command and
 * the field.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class NameEntryAction implements Command2 {
   NameEntryAction() {
   }

   public final void execute() {
      Form form = new Form(Strings.formTitle);
      // Input is capped at 50 characters.
      TextField field = new TextField(Strings.fieldLabel, "", 50, TextField.PHONENUMBER);
      form.append(field);
      form.append(Strings.hintText);
      // The OK and Back commands both have priority 1.
      Command okCommand = new Command(Strings.okLabel, Command.OK, 1);
      form.addCommand(okCommand);
      form.addCommand(new Command(Strings.backLabel, Command.BACK, 1));
      form.setCommandListener(new NameEntryListener(okCommand, field));
      Display.getDisplay(GameMidlet.instance).setCurrent(form);
   }
}
