/*
 * Holds a short code, a level and a label in public fields.
 */
package game.Nothing;

public final class RecordEntry{
	public short code;
	public byte level;
	public String label;
	
	public RecordEntry() {}
	
	public RecordEntry(short code) {
		this.code = code;
	}
}
