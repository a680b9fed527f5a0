/*
 * Grid cell that paints an object icon with a progress bar under it. When it is the active cursor
 * cell on a dirty grid, activate fills the detail lines with the remaining percentage, the labels
 * and a type-specific value.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class UnitButton extends MenuItem {

   private final MapObject icon;

   private final RecordEntry progress;

   private final int slot;

   private final int mode;

   UnitButton(String label, Command2 command, MapObject icon, RecordEntry progress, int slot, int mode) {
      super(label, command);
      this.icon = icon;
      this.progress = progress;
      this.slot = slot;
      this.mode = mode;
   }

   public final void paint(Graphics g, int x, int y) {
      this.icon.draw(g, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 3);
      // A full-width box in colour 1 is drawn first, and the bar is painted over it.
      ListPanel.fillBox(3 + x, y + ItemGridScreen.cellSize - Constants.scale * 3, ItemGridScreen.cellSize - 5, 2 * Constants.scale, 1, g);
      // The bar shrinks as level grows from 0 to 100. With cellSize 45 and level 40, the width is
      // 40 - 40 * 40 / 100 = 24.
      ListPanel.fillBox(3 + x, y + ItemGridScreen.cellSize - Constants.scale * 3, ItemGridScreen.cellSize - 5 - this.progress.level * (ItemGridScreen.cellSize - 5) / 100, 2 * Constants.scale, 11907085, g);
   }

   public final void activate() {
      // Lines are rebuilt only when the grid is dirty and this slot is the cursor slot.
      if(ItemGridScreen.dirty && this.slot == ItemGridScreen.cursor) {
         ItemGridScreen.clearLines();
         // Shows 100 minus level, so level 30 reads as 70%.
         ItemGridScreen.addLine(new StringBuffer(String.valueOf(Strings.moneyLabel)).append(100 - this.progress.level).append("%").toString());
         ItemGridScreen.addLine(this.icon.label);
         // The progress label is added only when it is neither null nor empty.
         if(this.progress.label != null && !this.progress.label.equals("")) {
            ItemGridScreen.addLine(this.progress.label);
         }

         // Mode 0 adds the Painter description. Otherwise an icon typeId of -2 adds no further
         // line.
         if(this.mode == 0) {
            ItemGridScreen.addLine(new StringBuffer(String.valueOf(Strings.labelTexts[2])).append(": ").append(Painter.describe(this.icon)).toString());
         } else if(this.icon.typeId != -2) {
            byte effect = 0;
            // A non-negative typeId takes the effect from the catalog entry. A negative one, other
            // than -2, uses the icon itself as the tile.
            if(this.icon.typeId >= 0) {
               effect = ((TileData2)Painter.findObject(this.icon.typeId)).effect;
            } else {
               effect = ((TileData2)this.icon).effect;
            }

            ItemGridScreen.addLine(new StringBuffer(String.valueOf(Strings.labelTexts[2])).append(": ").append(effect).toString());
         }
      }

   }
}
