package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Map entity drawn at a fixed world position; objectType selects what is drawn.
 */
public class MapObject2 extends Element {

    /** Subtype selector controlling what paint() draws; negative values are culled against the camera. */
    public int objectType;

    /** Width used for horizontal culling when objectType is negative. */
    public short radius;

    public MapObject2() {
        this.elementType = 1;
    }

    public MapObject2(int objectType, int x, int y, int radius) {
        this.elementType = 1;
        this.objectType = objectType;
        this.posX = x;
        this.posY = y;
        this.radius = (short) radius;
    }

    /**
     * The object always starts at 10000, 10000, whatever x and y are passed.
     */
    public MapObject2(int x, int y) {
        this.elementType = 1;
        this.posX = 10000;
        this.posY = 10000;
    }

    /**
     * Only negative types are culled, each side widened by half the radius. With posX 100, scale 2
     * and radius 40, it draws unless scrollX is over 220 or below 180 - screenWidth.
     */
    public void paint(Graphics g) {
        // skip negative types that lie outside the visible camera range
        if (this.objectType < 0 && (this.posX * Element.scale + this.radius / 2 < Camera.getInstance().scrollX
                || this.posX * Element.scale - this.radius / 2 > Camera.getInstance().scrollX + Director.screenWidth)) {
            return;
        }
        int x = this.posX * Element.scale;
        int y = this.posY * Element.scale;
        switch (this.objectType) {
            // -8 breaks where the others return; same effect, as nothing follows the switch.
            case -8:
                paintItems(g, x, y, Builder.stallSpots);
                break;
            case -7:
                paintItems(g, x, y, Builder.nestSpots);
                return;
            case -6:
                // Frame 1 is laid over frame 0 while Enemy2 has a target; anchor 3 centers both.
                Builder.bowlSheet.drawFrame(0, x, y, 0, 3, g);
                if (Enemy2.targetId != -1) {
                    Builder.bowlSheet.drawFrame(1, x, y, 0, 3, g);
                }
                return;
            case -5:
                Builder.feederSheet.drawFrame(0, x, y, 0, 3, g);
                // Frame 2 is added while a projectile target is set.
                if (ProjectileSprite.targetId != -1) {
                    Builder.feederSheet.drawFrame(2, x, y, 0, 3, g);
                }
                return;
            case -3:
                // Anchor 40 places the image with its bottom right corner at x, y.
                g.drawImage(Builder.houseImage, x, y, 40);
                return;
            case -2:
                if (Builder.selectedItem != -1) {
                    // Transform 2 mirrors the frame while the player faces Walker.mirroredFacing.
                    Builder.itemSheet.drawFrame(Builder.itemFrame, x, y, GameMidlet.player.facing == Walker.mirroredFacing ? 2 : 0, 3, g);
                }
                return;
            case 0:
                Painter.drawTile(g, 243, x, y, 33);
                return;
            default:
                break;
        }
    }

    /**
     * Draws the slot at the given screen position and, if a sprite with stock belongs to it, its marker.
     */
    private static void paintItems(Graphics g, int x, int y, Vector items) {
        // Only a slot whose scaled position equals x, y is drawn. getCharacter must return
        // non-null for its type.
        for (int i = 0; i < items.size(); i++) {
            Coord coord;
            if ((coord = (Coord) items.elementAt(i)).x * Element.scale == x && coord.y * Element.scale == y) {
                CharacterData characterData;
                if ((characterData = BuildingTypes.getCharacter(coord.state)).stallTile != -1) {
                    Painter.drawTile(g, characterData.stallTile, x, y, 3);
                }
                // The marker is drawn once some sprite linked to the slot's type has stock;
                // returning there ends the whole method.
                for (int j = 0; j < Builder.units.size(); j++) {
                    Mob sprite;
                    if ((sprite = (Mob) Builder.units.elementAt(j)).linkId == coord.state && sprite.products > 0) {
                        Painter.drawTile(g, characterData.readyTile, x, y, 3);
                        return;
                    }
                }
            }
        }
    }
}
