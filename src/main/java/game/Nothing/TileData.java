/*
 * A holder of one byte array and two short arrays, with no behaviour.
 */
package game.Nothing;

public final class TileData {
	public byte[] data;

	public short[] indices;

	public short[] offsets;
}
