package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * A unit that walks about the map on its own: the farm animals (ActorSprite, ProjectileSprite,
 * Enemy2, Enemy) and the pet that follows an avatar (MonsterSprite). GameMap resets its actors
 * once per frame; reset() runs animate(), which subclasses either replace or steer through the
 * hooks spawn, init, update, chooseTarget, pickDestination, move, checkTarget, checkHit and
 * updateState.
 */
public class Mob extends Walker {
    /** Character id of the animal (see BuildingTypes.getCharacter). */
    public byte characterId;
    public int uniqueId;
    /** Growth stage sent by the server. */
    public byte growthStage;
    /** Products ready to collect. */
    public byte products;
    public boolean active;
    /** The hungry and the sick marker. */
    public boolean[] iconShown = new boolean[2];
    /** Set while an item is being used on the unit; cleared 40 ticks after selectTime. */
    public boolean selected;
    public long selectTime;
    /** Character id that ties the unit to its stall or nest (Builder.stallSpots/nestSpots). */
    public int linkId;
    /** Catalogue picture whose frame table animates the unit. */
    public int unitType;
    public int actionState;
    /** 0 standing, 1 walking, -1 held in place; selects the row of the frame table. */
    public byte moveState;
    /** Pixels a step for units that check their steps (Enemy). */
    public byte speed = 1;
    /** Builder.spriteLists entry whose nodes the unit heads for; -1 for none. */
    public int spriteListIndex = -1;

    public Coord destination;
    public Coord pos;
    public boolean moving;
    public boolean hasTarget;
    public boolean awake;
    public int delay;
    public int cooldown;
    public int phase;
    public int age;
    public int homeX;
    public int homeY;
    public int dx;
    public int dy;
    public int frameIndex;
    public int animIndex;
    public int bobOffset;

    public byte animState;
    public int frame;
    public int waitTicks;
    public int moveRange;
    public int moveTick;
    public int moveAngle;
    public int arriveDist;

    private boolean spawned;

    public Mob() {
        this.elementType = 7;
        super.spriteHeight = 20;
    }

    public Mob(int id, byte characterId) {
        this(0, id, characterId);
    }

    public Mob(int unitType, int id, byte characterId) {
        this();
        this.unitType = unitType;
        this.id = id;
        this.characterId = characterId;
        this.linkId = characterId;
    }

    public void reset() {
        super.reset();
        this.animate();
    }

    /**
     * The first call places the unit (spawn) and gives it its first goal (init).
     */
    public void animate() {
        if (!this.spawned) {
            this.spawned = true;
            this.spawn();
            this.init();
        }
        this.age++;
        // An animal the server marks active is in state 2 (Enemy draws its ripples then).
        this.state = (byte)(this.active ? 2 : 0);
        this.update();
        this.step();
        BuildingDef def = BuildingTypes.get(this.unitType);
        if (def != null && def.frames != null && this.moveState >= 0 && this.moveState < def.frames.length) {
            if (this.animIndex >= def.frames[this.moveState].length) {
                this.animIndex = 0;
            }
            this.frameIndex = def.frames[this.moveState][this.animIndex];
        }
        this.updateState();
    }

    public void spawn() {
        this.randomizePosition();
    }

    public void randomizePosition() {
        this.placeRandomly();
    }

    public void placeRandomly() {
    }

    public void init() {
        this.chooseTarget();
    }

    public void update() {
    }

    /**
     * A cooldown keeps the unit resting; after arriving it waits delay frames and then picks its
     * next goal.
     */
    public void step() {
        if (this.cooldown > 0) {
            this.cooldown--;
            this.moving = false;
        } else if (this.moving) {
            this.move();
            this.checkTarget();
        } else if (this.delay > 0) {
            this.delay--;
        } else {
            this.chooseTarget();
            this.moving = this.destination != null;
        }
        this.moveState = (byte)(this.moving ? 1 : 0);
    }

    public void chooseTarget() {
        this.pickDestination();
    }

    /**
     * Heads for a node of its sprite list when one is free, otherwise somewhere near home.
     */
    public void pickDestination() {
        SceneNode node = null;
        if (this.spriteListIndex >= 0 && this.spriteListIndex < Builder.spriteLists.length && Builder.spriteLists[this.spriteListIndex].size() > 0) {
            node = this.findTarget();
        }
        if (node != null) {
            this.placeAround(new Coord(node.posX, node.posY));
        } else {
            this.placeNear();
        }
    }

    public SceneNode findTarget() {
        return null;
    }

    public void placeNear() {
        this.destination = new Coord(this.startX - 48 + GameUtils.randomBelow(97), this.startY - 24 + GameUtils.randomBelow(49));
    }

    public void placeAround(Coord point) {
        this.destination = point;
    }

    /**
     * One pixel a frame toward the destination, two while hunting (phase 6 and up). Arriving, or
     * being refused by tryMove, ends the walk and starts a rest of 20 to 79 frames.
     */
    public void move() {
        if (this.destination == null) {
            this.moving = false;
            return;
        }
        int stepX = sign(this.destination.x - this.posX);
        int stepY = sign(this.destination.y - this.posY);
        if (stepX == 0 && stepY == 0 || this.tryMove(stepX, stepY)) {
            this.moving = false;
            this.delay = 20 + GameUtils.randomBelow(60);
            this.checkHit();
            return;
        }
        int pace = this.phase >= 6 ? 2 : 1;
        this.posX += stepX * Math.min(pace, GameUtils.abs(this.destination.x - this.posX));
        this.posY += stepY * Math.min(pace, GameUtils.abs(this.destination.y - this.posY));
        if (stepX > 0) {
            this.facing = 0;
        } else if (stepX < 0) {
            // Sprite.TRANS_MIRROR
            this.facing = 2;
        }
    }

    /**
     * Farm units may walk anywhere; Enemy keeps to the water.
     */
    public boolean tryMove(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
        return false;
    }

    public void checkTarget() {
    }

    public void checkHit() {
    }

    public void updateState() {
        this.animIndex++;
    }

    public final void setPosition(int x, int y) {
        this.posX = this.startX = this.homeX = x;
        this.posY = this.startY = this.homeY = y;
    }

    /**
     * Starts a straight move from here toward pos.
     */
    public void startMove() {
        this.startX = this.posX;
        this.startY = this.posY;
        this.moveTick = 1;
        this.moveAngle = GameUtils.atan2(this.pos.x - this.posX, this.posY - this.pos.y);
        this.arriveDist = GameUtils.distance(this.posX, this.posY, this.pos.x, this.pos.y);
    }

    public void resetMove() {
        this.animState = 0;
        this.moveTick = 0;
        this.startX = this.posX;
        this.startY = this.posY;
    }

    /**
     * Draws the animal's picture (from its character) and the markers; off-screen units draw
     * nothing.
     */
    public void paint(Graphics g) {
        if ((this.posX + 20) * Element.scale < Camera.getInstance().scrollX || (this.posX - 20) * Element.scale > Camera.getInstance().scrollX + Director.screenWidth) {
            return;
        }
        CharacterData character = BuildingTypes.getCharacter(this.characterId);
        BuildingDef def;
        if (character != null && (def = BuildingTypes.get(character.pictureId)) != null) {
            def.draw(g, this.frameIndex, this.posX * Element.scale, (this.posY + this.bobOffset) * Element.scale, Graphics.BOTTOM | Graphics.HCENTER, this.facing);
        }
        this.drawOverlay(g);
        super.paint(g);
    }

    /**
     * The hungry and sick markers over the head, and the item in use while selected.
     */
    public void drawOverlay(Graphics g) {
        int x = this.posX * Element.scale;
        int y = (this.posY - super.spriteHeight) * Element.scale;
        if (this.iconShown[0] && Builder.markerSheet != null) {
            Builder.markerSheet.drawFrame(0, x - (this.iconShown[1] ? 5 * Element.scale : 0), y, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        }
        if (this.iconShown[1] && Builder.markerSheet != null) {
            Builder.markerSheet.drawFrame(1, x + (this.iconShown[0] ? 5 * Element.scale : 0), y, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        }
        if (this.selected) {
            if (Director.frameCount - this.selectTime > 40) {
                this.selected = false;
            } else if (Builder.selectedItem != -1 && Builder.itemSheet != null) {
                Builder.itemSheet.drawFrame(Builder.itemFrame, x, y - 10 * Element.scale, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
            }
        }
    }

    private static int sign(int v) {
        return v > 0 ? 1 : (v < 0 ? -1 : 0);
    }
}
