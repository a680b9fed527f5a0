package game.Nothing;

public final class ByteTriple{
	public byte kind, room, flag;
	
	public ByteTriple() {}
	
	public ByteTriple(byte kind) {
		// Unlike the no-argument constructor, room starts at -1 here, not 0.
		room = -1;
		flag = 0;
		this.kind = kind;
	}
}
