/*
 * A grid menu entry for a product offer. paint draws the product's icon centred in a grid cell.
 * activate writes the title with level, the price, the description and the action hint, but only
 * when ItemGridScreen is dirty and the cursor is on this product.
 */
package game.Nothing;

import game.Nothing.main.Director;
import javax.microedition.lcdui.Graphics;

public final class ProductMenuItem extends MenuItem {
   private final CharacterData product;
   private final int slotIndex;

   ProductMenuItem(String label, Command2 command, CharacterData product, int slotIndex) {
      super(label, command);
      this.product = product;
      this.slotIndex = slotIndex;
   }

   public final void paint(Graphics g, int x, int y) {
      // The icon id is read from the product's icon field.
      Painter.drawIcon(g, this.product.icon, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
   }

   public final void activate() {
      // Product slots count from zero after all building types, so the cursor is shifted back;
      // with 8 building types, cursor 10 matches slot 2.
      if (ItemGridScreen.dirty && this.slotIndex == ItemGridScreen.cursor - BuildingTypes.types.length) {
         ItemGridScreen.clearLines();
         // The product's hp field is shown as the level number.
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(this.product.title))).append("(").append(this.product.hp).append(Strings.LEVEL_LABEL).append(")").toString());
         // The two prices entries are passed to formatValue as its first two arguments.
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.PRICE))).append(Director.formatValue(this.product.prices[0], this.product.prices[1], false)).toString());
         ItemGridScreen.addLine(this.product.description);
         ItemGridScreen.addLine(Builder.getActionHint());
      }

   }
}
