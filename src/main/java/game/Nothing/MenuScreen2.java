package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import java.util.Vector;

public final class MenuScreen2 {
   private boolean started = false;
   public static boolean initialized;

   static {
      Static.regClass(69);
      cinitclone();
   }

   /**
    * The first click asks to confirm saving. Every later click only shows the back message,
    * because started stays true.
    */
   public final void onClick() {
      if (!this.started) {
         Director.showConfirm(Strings.CONFIRM_SAVE, new SaveAction5());
      } else {
         Director.showMessage(Strings.ALREADY_SAVED);
      }

      this.started = true;
   }

   /**
    * Builds one menu item per label. Each item's dialog action gets the label's index, so icons
    * should line up with labels.
    */
   public static void buildMenu(int screenId, byte mode, String[] labels, short[] icons) {
      // Both menu flags end up false before the reset, whichever one was set.
      if (Director.menu.visible || Director.menu.horizontal) {
         Director.menu.visible = false;
         Director.menu.horizontal = false;
      }

      Director.closeMenu();
      Vector items = new Vector();

      for(int index = 0; index < labels.length; ++index) {
         items.addElement(new MenuItem(labels[index], new ShowDialogAction2(screenId, mode, index)));
      }

      Director.menu.showWithIcons(items, icons);
   }

   public static void cinitclone() {
   }
}
