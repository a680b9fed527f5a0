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
      // Input is capped at 50 characters; constraint 3 is TextField.PHONENUMBER.
      TextField field = new TextField(Strings.fieldLabel, "", 50, 3);
      form.append(field);
      form.append(Strings.hintText);
      // Types 4 and 2 are Command.OK and Command.BACK, both with priority 1.
      Command okCommand = new Command(Strings.okLabel, 4, 1);
      form.addCommand(okCommand);
      form.addCommand(new Command(Strings.backLabel, 2, 1));
      // okCommand is passed along so the listener can tell the OK press apart.
      form.setCommandListener(new NameEntryListener(okCommand, field));
      Display.getDisplay(GameMidlet.instance).setCurrent(form);
   }
}
