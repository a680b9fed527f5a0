package game.Nothing;

import javax.microedition.lcdui.Image;

/**
 * Holds the sprite parts, frame sequence, image and frames for one type id.
 */
public final class AnimationData {

   public SpriteFrame[] parts;

   public byte[] sequence;

   public Image image;

   public AnimationFrame[] frames;

   public short typeId;
}
