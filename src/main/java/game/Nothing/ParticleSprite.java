package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ParticleSprite extends Drawable{
	private final SceneNode sprite;
	
	ParticleSprite(SceneNode actor) {
		sprite = actor;
	}
	
	public final void update() {
		// Until posY reaches flags2, the vertical step grows by one each update; then both steps
		// are zeroed.
		if(sprite.posY < sprite.flags2) {
			sprite.posX += sprite.width;
			sprite.posY += sprite.frame;
			sprite.frame++;
		} else {
			sprite.width = 0;
			sprite.frame = 0;
		}
	}
	
	public final void paint(Graphics g) {
		ListPanel.fillBox(sprite.posX * Constants.scale, sprite.posY * Constants.scale, sprite.height, sprite.speed, 0x5a5b06, g);
	}
}
