/*
 * Moves the GridScreen selection one step according to which of keys 8, 2, 6 and 4 is pressed. The
 * keys are checked in that order, so only the first pressed key counts. Each key maps some
 * selections to others and leaves the rest unchanged.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class CycleSelectionAction implements Command2 {

   CycleSelectionAction() {}

   public final void execute() {
      int selected = GridScreen.getInstance().selected;
      // Key 8 sends 0 to 4, 1 to 5, 3 to 6 and 5 to 7; 2, 4, 6 and 7 stay.
      if(Director.isKeyPressed(8)) {
         if(selected == 0) {
            selected = 4;
         } else if(selected == 1) {
            selected = 5;
         } else if(selected == 3) {
            selected = 6;
         } else if(selected == 5) {
            selected = 7;
         }

         // selectionChanged is set whenever the key is down, even if the selection did not move.
         GridScreen.getInstance().selectionChanged = true;
      } else if(Director.isKeyPressed(2)) {
         // Key 2 reverses key 8: 4 goes to 0, 5 to 1, 6 to 3 and 7 to 5.
         if(selected == 4) {
            selected = 0;
         } else if(selected == 5) {
            selected = 1;
         } else if(selected == 6) {
            selected = 3;
         } else if(selected == 7) {
            selected = 5;
         }

         GridScreen.getInstance().selectionChanged = true;
      } else if(Director.isKeyPressed(6)) {
         // Key 6 sends 0 to 3, 1 to 2, 3 to 1, 4 to 3 and 6 to 7.
         if(selected == 0) {
            selected = 3;
         } else if(selected == 1) {
            selected = 2;
         } else if(selected == 3) {
            selected = 1;
         } else if(selected == 4) {
            selected = 3;
         } else if(selected == 6) {
            selected = 7;
         }

         GridScreen.getInstance().selectionChanged = true;
      } else if(Director.isKeyPressed(4)) {
         // Key 4 sends 1 to 3, 2 to 1, 3 to 0, 5 to 3, 6 to 4 and 7 to 6.
         if(selected == 1) {
            selected = 3;
         } else if(selected == 2) {
            selected = 1;
         } else if(selected == 3) {
            selected = 0;
         } else if(selected == 5) {
            selected = 3;
         } else if(selected == 6) {
            selected = 4;
         } else if(selected == 7) {
            selected = 6;
         }

         GridScreen.getInstance().selectionChanged = true;
      }

      // Written back only when selectionChanged is set; this method never resets it.
      if(GridScreen.getInstance().selectionChanged) {
         GridScreen.getInstance().selected = selected;
      }

   }
}
