/*
 * A grid menu entry for one building type, found in BuildingTypes.types by slotIndex. paint draws
 * that type's picture centred in a cell of ItemGridScreen.cellSize. activate runs only while
 * ItemGridScreen.dirty is set and the cursor sits on this slot. It then refills the screen's info
 * lines with name and level, price, total cost and the builder's action hint.
 */
package game.Nothing;

import game.Nothing.main.Director;
import javax.microedition.lcdui.Graphics;

public final class BuildingMenuItem extends MenuItem {
   private final int slotIndex;

   BuildingMenuItem(String label, Command2 command, int slotIndex) {
      super(label, command);
      this.slotIndex = slotIndex;
   }

   public final void paint(Graphics g, int x, int y) {
      BuildingTypes.types[this.slotIndex].draw(g, 7, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
   }

   public final void activate() {
      // The slot is compared with the cursor unshifted, while product items subtract
      // BuildingTypes.types.length, so building slots come first in the grid.
      if (ItemGridScreen.dirty && this.slotIndex == ItemGridScreen.cursor) {
         ItemGridScreen.clearLines();
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(BuildingTypes.types[this.slotIndex].name))).append("(").append(BuildingTypes.types[this.slotIndex].level).append(Strings.LEVEL_LABEL).append(")").toString());
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.PRICE))).append(Director.formatValue(BuildingTypes.types[this.slotIndex].prices[0], BuildingTypes.types[this.slotIndex].prices[1], false)).toString());
         // Total cost is costPerUnit times unitCount. For example 25 times 6 gives formatNumber(150)
         // plus the gold suffix.
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.COST))).append(Director.formatNumber(BuildingTypes.types[this.slotIndex].costPerUnit * BuildingTypes.types[this.slotIndex].unitCount)).append(Strings.GOLD_SUFFIX).toString());
         ItemGridScreen.addLine(Builder.getActionHint());
      }

   }
}
