/*
 * Map element that moves and hops through a small state machine driven by update. States 0 and 1
 * ease towards targetX and targetY until arrival, after which state 1 removes itself from the map;
 * state 3 rises 3 pixels per update and is removed above 50; state 4 falls back to the ground;
 * state 2 does nothing. paint draws a shadow at the position and the sprite lifted by hopHeight.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class WalkingSprite extends Element {
    public int targetX;
    public int targetY;
    public int carrierKey;
    public short spriteId;
    public byte kind;
    byte state;
    short hopHeight;
    byte bounceVel;
    private byte shakeTimer;

    public WalkingSprite() {
        elementType = 5;
    }

    /**
     * spriteHeight comes from the frame of the sprite that spriteId maps to.
     */
    public WalkingSprite(byte kind, short spriteId, int carrierKey) {
        this.carrierKey = carrierKey;
        elementType = 5;
        this.kind = kind;
        this.spriteId = spriteId;
        MapObject props = Painter.findObject(this.spriteId);
        spriteHeight = Painter.frames[props.spriteIndex].height;
    }

    /** The map's per-tick call (GameMap.update) for every element. */
    public final void reset() {
        update();
    }

    public final void update() {
        switch (state) {
        case 0:
        case 1:
            // Ease towards the target while the hop decays
            posX += (short) (targetX - posX >> 2);
            posY += (short) (targetY - posY >> 2);
            // hopHeight grows by bounceVel, which drops by one per update. Both stop changing once
            // bounceVel is below -6.
            if (bounceVel >= -6) {
                hopHeight += bounceVel;
                bounceVel--;
            }
            // Arrival needs the hop at 1 or below and either axis within 3 pixels; the position
            // then snaps to the target. Easing moves a quarter of the gap, so a gap of 20 gives 5.
            if (GameUtils.abs(posX - targetX) >= 4
                    && GameUtils.abs(posY - targetY) >= 4 || hopHeight > 1) {
                break;
            }
            posX = targetX;
            posY = targetY;
            hopHeight = 0;
            bounceVel = 0;
            if (state == 1) {
                GameMap.removeActorInstance(this);
            }
            state = 2;
            return;
        case 3:
            // Starting from 0, hopHeight passes 50 after 17 updates (51), and the sprite is
            // removed.
            hopHeight += 3;
            if (hopHeight > 50) {
                GameMap.removeActorInstance(this);
                return;
            }
            break;
        case 4:
            // Falls by bounceVel, which grows by one each update, until hopHeight is 0 or less; it
            // is then zeroed and the sprite rests in state 2.
            if (hopHeight > 0) {
                hopHeight -= bounceVel;
                bounceVel++;
            } else {
                hopHeight = 0;
                state = 2;
            }
            break;
        }
    }

    public final void paint(Graphics g) {
        // The shadow is anchored bottom-center (33) one pixel below the position, under the
        // sprite.
        g.drawImage(GameMap.shadowImage, posX, posY + 1, 33);

        if (kind == 0) {
            Painter.findObject(spriteId).draw(
                    g, posX, posY + shakeTimer / 20 - hopHeight, 0, 33);
        } else {
            // For a non-zero kind, spriteHeight is recomputed on every paint as the sprite's objectId
            // plus 10.
            spriteHeight = (short) (
                    Painter.findObject(spriteId).objectId + 10);
            Painter.drawSprite(g, spriteId, posX, posY + shakeTimer / 20 - hopHeight, 33
            );
        }

        // shakeTimer steps 0, -2, ... -20 and then resets, so once in 11 paints shakeTimer / 20 is
        // -1 and the sprite is drawn 1 pixel higher.
        shakeTimer -= 2;
        if (shakeTimer < -20) {
            shakeTimer = 0;
        }
    }
}
