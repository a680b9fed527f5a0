/*
 * Holds one sprite's frame references, price pair and texts. draw takes an index into frameRefs,
 * looks up that frame in BuildingTypes, and copies its region from the frame's image with
 * coordinates scaled by Constants.scale.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class SpriteDef {
   public short[] frameRefs;
   public short regionIndex;
   public byte[] frameData;
   public short frameIndex;
   public String name;
   public short srcX;
   public short srcY;
   public short srcSize;
   /**
    * ItemGridScreen multiplies prices[0] and prices[1] by the edited amount.
    */
   public short[] prices = new short[2];
   public String label;

   public final void draw(Graphics graphics, int index, int x, int y, int anchor) {
      // frameRefs entries are indices into BuildingTypes.frames.
      SpriteFrame frame = BuildingTypes.frames[this.frameRefs[index]];
      graphics.drawRegion(BuildingTypes.frameImages[frame.tileId], frame.srcX * Constants.scale, frame.srcY * Constants.scale, frame.width * Constants.scale, frame.height * Constants.scale, 0, x, y, anchor);
   }
}
