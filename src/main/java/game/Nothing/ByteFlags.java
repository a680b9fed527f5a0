/*
 * A plain holder of seven byte fields with no behaviour.
 */
package game.Nothing;

public final class ByteFlags {
	public byte kind;

	public byte rank;

	public byte slot;

	public byte count;

	public byte stage;

	public byte tier;

	public byte lock;
}
