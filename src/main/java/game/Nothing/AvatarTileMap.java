package game.Nothing;

import javax.microedition.lcdui.Image;

/**
 * The home tileset kept in the record store "avatarTileMap": the tile image and the map width it
 * was made for, which serves as its version.
 */
public final class AvatarTileMap {
    public short tileSetVersion;
    public Image tileData;
}
