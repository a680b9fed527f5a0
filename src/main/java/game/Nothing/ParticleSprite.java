/*
 * Moves one SceneNode as a falling box. Until posY reaches flags2, it steps width sideways and
 * frame down, with frame growing each update (posY 0, 1, 3, 6); after that both steps are zeroed.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class ParticleSprite extends Drawable{
	private final SceneNode particle;
	
	ParticleSprite(SceneNode actor) {
		particle = actor;
	}
	
	public final void update() {
		if(particle.posY < particle.flags2) {
			particle.posX += particle.width;
			particle.posY += particle.frame;
			particle.frame++;
		} else {
			particle.width = 0;
			particle.frame = 0;
		}
	}
	
	public final void paint(Graphics g) {
		ListPanel.fillBox(particle.posX * Constants.scale, particle.posY * Constants.scale, particle.height, particle.speed, 0x5a5b06, g);
	}
}
