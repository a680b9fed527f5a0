package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class SpriteObject extends MapObject {

   public short tileId;

   public final void draw(Graphics g, int x, int y, int layer, int anchor) {
      TileData2 template = (TileData2)Painter.findObject(this.typeId);
      // On the first frame, the frame region is cut from the tileId entry's image, scaled by
      // Constants.scale. Other frames are drawn by the template itself.
      if(this.spriteIndex == template.frames[0]) {
         SpriteFrame frame = Painter.frames[template.frames[0]];
         g.drawRegion(Painter.getSheet(this.tileId).image, Constants.scale * frame.srcX, Constants.scale * frame.srcY, Constants.scale * frame.width, Constants.scale * frame.height, 0, x, y, anchor);
      } else {
         template.draw(g, x, y, anchor);
      }

   }

   /**
    * With offsetX 4, scale 2 and frame width 10, x becomes x + 8 normally and x + 8 - (16 + 20) =
    * x - 28 when transform equals Walker.mirroredFacing.
    */
   public final void drawOverlay(Graphics g, int part, int x, int y, int transform) {
      TileData2 template = (TileData2)Painter.findObject(this.typeId);
      SpriteFrame frame = Painter.frames[template.frames[part]];
      // When mirrored, the part's horizontal offset is flipped around the anchor
      Painter.drawSprite(g, this.tileId, frame.srcX, frame.srcY, frame.width, frame.height,
            x + template.offsetX[part] * Constants.scale - (transform == Walker.mirroredFacing ? (template.offsetX[part] * Constants.scale << 1) + frame.width * Constants.scale : 0),
            y + template.offsetY[part] * Constants.scale, transform);
   }
}
