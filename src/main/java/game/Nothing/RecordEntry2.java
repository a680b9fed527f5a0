package game.Nothing;

import java.util.Vector;

/**
 * Plain data record; items is a raw Vector with untyped elements.
 */
public final class RecordEntry2 {
	public int page;

	public String title;

	/** Caption of the menu offered when the player steps on one of the items (GameMap). */
	public String caption;

	public String url;

	public String smsText;

	public String smsNumber;

	public Vector items;
}
