package game.Nothing;

import game.Nothing.main.Director;
import javax.microedition.lcdui.Graphics;

/**
 * Menu cell for a unit template, showing description, count, cost and action hint.
 */
public final class ResourceMenuItem extends MenuItem {
   private final UnitTemplate resource;
   private final int slotIndex;

   ResourceMenuItem(String label, Command2 command, UnitTemplate resource, int slotIndex) {
      super(label, command);
      this.resource = resource;
      this.slotIndex = slotIndex;
   }

   public final void paint(Graphics g, int x, int y) {
      // Template ids below 50 paint the crop's icon picture. Higher ids draw the type's
      // icon with Painter.
      if (this.resource.templateId < 50) {
         BuildingTypes.get(this.resource.templateId).draw(g, 7, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
      } else {
         Painter.drawIcon(g, BuildingTypes.get(this.resource.templateId).icon, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
      }

   }

   /**
    * Runs only for the cursor slot while dirty. Old lines are cleared first.
    */
   public final void activate() {
      if (ItemGridScreen.dirty && this.slotIndex == ItemGridScreen.cursor) {
         ItemGridScreen.clearLines();
         ItemGridScreen.addLine(this.resource.description);
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.COUNT))).append(this.resource.time).toString());
         // Cost is unitCosts[0] times time. For example 30 per unit and time 4 gives
         // formatNumber(120), followed by the gold suffix.
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.COST))).append(Director.formatNumber(this.resource.unitCosts[0] * this.resource.time)).append(Strings.GOLD_SUFFIX).toString());
         ItemGridScreen.addLine(Builder.getActionHint());
      }

   }
}
