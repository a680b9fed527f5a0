package game.Nothing;

import javax.microedition.lcdui.Image;

/**
 * The home tileset kept in the record store "avatarTileMap": the tile image and the tile-set
 * version it was made for.
 */
public final class AvatarTileMap {
    public short tileSetVersion;
    public Image tileData;
}
