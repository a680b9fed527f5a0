/*
 * Map object type that adds no members to MapObject.
 */
package game.Nothing;

public final class TileEntity extends MapObject {}
