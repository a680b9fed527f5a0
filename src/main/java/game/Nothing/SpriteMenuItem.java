/*
 * A grid entry for a drawable item. paint centres the sprite in its cell. activate shows the
 * sprite's label and its two prices when ItemGridScreen is dirty and the cursor is on this slot.
 */
package game.Nothing;

import game.Nothing.main.Director;
import javax.microedition.lcdui.Graphics;

public final class SpriteMenuItem extends MenuItem {
   private final Drawable2 sprite;
   private final int slotIndex;

   SpriteMenuItem(String label, Command2 command, Drawable2 sprite, int slotIndex) {
      super(label, command);
      this.sprite = sprite;
      this.slotIndex = slotIndex;
   }

   public final void paint(Graphics g, int x, int y) {
      this.sprite.draw(g, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2);
   }

   public final void activate() {
      if (ItemGridScreen.dirty && this.slotIndex == ItemGridScreen.cursor) {
         ItemGridScreen.clearLines();
         ItemGridScreen.addLine(this.sprite.label);
         // Unlike the other grid entries, no action hint line is added here.
         ItemGridScreen.addLine((new StringBuffer(String.valueOf(Strings.PRICE))).append(Director.formatValue(this.sprite.moneyPrice, this.sprite.valuePrice, false)).toString());
      }

   }
}
