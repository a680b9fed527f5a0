package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends Walker {
	public AnimatedSprite() {
		this.offsetX = 0;
		this.elementType = 6;
		this.frameIndex = 0;
	}

	public short animationId;
	public int ownerId;
	public short offsetX;
	public short offsetY = 0;
	public byte layer;
	private byte frameIndex;

	/**
	 * Advances one frame. When the animation is gone or its last frame has passed, the sprite
	 * drops out of its layer.
	 */
	public final void reset() {
		AnimationData animation;
		if ((animation = Painter.findAnimation(this.animationId)) != null) {
			++this.frameIndex;
			if (this.frameIndex < animation.sequence.length) {
				return;
			}
		}

		this.removeFromList();
	}

	public final void paint(Graphics graphics) {
		AnimationData animation;
		if ((animation = Painter.findAnimation(this.animationId)) != null) {
			// layer 0 follows an NPC at owner position plus offset; if that NPC is gone, the
			// sprite removes itself.
			if (this.layer == 0) {
				Element owner;
				if ((owner = GameMap.findNpcById(this.ownerId)) == null) {
					this.removeFromList();
					return;
				}

				this.posX = owner.posX + this.offsetX;
				this.posY = owner.posY + this.offsetY;
			}

			// Each value of sequence indexes frames.
			AnimationFrame frame = animation.frames[animation.sequence[this.frameIndex]];
			for (int i = 0; i < frame.offsetsX.length; i++) {
				byte wanted = frame.regionIds[i];
				// look up the image region used by this part of the frame
				SpriteFrame region = null;
				for (int j = 0; j < animation.parts.length; j++) {
					if (animation.parts[j].frameId == wanted) {
						region = animation.parts[j];
						break;
					}
				}

				// Every entry of a frame's regionIds must exist in animation.parts, or region is null
				// here.
				graphics.drawRegion(animation.image, region.srcX * Constants.scale, region.srcY * Constants.scale, region.width * Constants.scale, region.height * Constants.scale, 0,
						this.posX * Constants.scale + frame.offsetsX[i] * Constants.scale, this.posY * Constants.scale + frame.offsetsY[i] * Constants.scale, 0);
			}
		}

	}

	/**
	 * layer picks the layer: 0 actors, 1 effects, 2 effectsLayer, 3 foreground. Any other
	 * value is in none.
	 */
	private void removeFromList() {
		switch (this.layer) {
			case 0:
				GameMap.actors.removeElement(this);
				break;
			case 1:
				GameMap.effects.removeElement(this);
				break;
			case 2:
				GameMap.effectsLayer.removeElement(this);
				break;
			case 3:
				GameMap.foreground.removeElement(this);
				break;
			default:
				break;
		}

	}
}
