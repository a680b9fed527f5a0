package game.Nothing;

import java.util.Vector;

/**
 * Plain data record; items is a raw Vector with untyped elements.
 */
public final class RecordEntry2 {
	public int count;

	public String title;

	/** Caption of the menu offered when the player steps on one of the items (GameMap). */
	public String author;

	public String url;

	public String description;

	public String email;

	public Vector items;
}
