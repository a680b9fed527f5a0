/*
 * Shows a scrollable list whose rows come from a byte payload kept in the static cache under a
 * string key. show(boolean) either asks the network for the friend list while friendList is null,
 * or replays the cached bytes through loadFromCache into parseFriendData. parseFriendData reads a
 * header, the rows and an option menu, then applyList swaps the shared items vector, resets the
 * selection and configures Director.scrollLayout and the progress bar. handleInput moves
 * selectedIndex, paint draws only the rows in view over the city overlay, and close hands control
 * back to previousScreen or to the city.
 */
package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FriendListScreen extends BaseScreen
{
	/**
	 * Row kind being shown: 5 for MarqueeLabel rows, 6 for MapActor rows, and 0 for the friend
	 * list key, which is also drawn as actor rows; paint and onSelect branch on it.
	 */
	private int						listMode;
	/**
	 * Screen that close and onSelect return to; when null, close falls back to the city screen.
	 */
	public BaseScreen	 previousScreen;
	public static FriendListScreen instance;
	private int		   	 rowHeight;
	/**
	 * Rows on display, shared by paint, onSelect and updateScrollbar; they are MarqueeLabel
	 * objects in mode 5 and MapActor objects otherwise, and close sets this to null.
	 */
	public static Vector items;
	private MenuItem	 backMenuItem;
	/**
	 * Actors from the last friend list load; null means not fetched yet, which makes show(boolean)
	 * send a request, and findById expects it non-null.
	 */
	public static Vector friendList;
	public static byte pendingAction;
	public static boolean loaded;
	public int selectedIndex;
	public static String friendListKey;
	/**
	 * Raw list payloads keyed by list name; loadFromCache reads them and clearCache drops the
	 * friend list entry.
	 */
	public static Hashtable cache;
	/**
	 * Set by show(true) so that the next parse keeps the OK command it installed; parseFriendData
	 * clears it after every parse.
	 */
	private boolean keepActionItem = false;
	private String	   title;
	private boolean selectionHidden = false;
	/**
	 * Horizontal scroll of the selected row's second line; it advances 2 px per painted frame, and
	 * the shift is held at 0 while the offset is negative, so the text rests for 10 frames after
	 * each reset to -20.
	 */
	private int	marqueeOffset = -20;

	static {Static.regClass(64); cinitclone(); }
	/**
	 * Resets the static state; the static initializer runs it when the class loads.
	 */
	public static void cinitclone()
	{
		items = new Vector();
		pendingAction = 0;
		loaded = false;
		friendListKey = "friendlist";
		cache = new Hashtable();
	}

	public static FriendListScreen getInstance()
	{
		return instance == null ? (instance = new FriendListScreen()) : instance;
	}

	public FriendListScreen()
	{
		this.backMenuItem = new MenuItem(Strings.back, new CollectAction(this));
		this.listMode  = 0;
		// Row height scales with the display, e.g. scale 2 gives 80 px rows.
		this.rowHeight = 40 * scale;
	}

	/**
	 * A second activation of the row that is already selected runs the center command. Indexes
	 * outside items are ignored for selection, but the command check happens first, and every call
	 * restarts the marquee.
	 */
	public final void setSelected(int i, boolean activate)
	{
		if (activate && i == this.selectedIndex && this.centerCommand != null)
			this.centerCommand.action.execute();
		this.marqueeOffset = -20;
		if (i >= 0 && i < items.size())
			this.selectedIndex = i;
	}

	public final void setCursorHidden(boolean hide)
	{
		this.selectionHidden = hide;
	}

	/**
	 * previousScreen is cleared first, so coming from the item list, the item grid or this screen
	 * leaves it null and close then goes to the city.
	 */
	public final void show()
	{
		this.selectedIndex = 0;
		this.leftCommand = this.backMenuItem;
		this.previousScreen = null;
		if (Director.currentScreen != ItemListScreen.getInstance() && Director.currentScreen != ItemGridScreen.getInstance() && Director.currentScreen != getInstance())
			this.previousScreen = Director.currentScreen;
		this.refreshHeader();
		super.show();
	}

	/**
	 * With no friend list yet, this only shows the loading indicator and sends a request.
	 * Otherwise the cached payload is parsed and the screen is shown. With keepAction set, the OK
	 * command replaces the center command, and keepActionItem stops the next parse from
	 * overwriting it.
	 */
	public final void show(final boolean keepAction)
	{
		this.listMode = 0;
		if (friendList == null)
		{
			Director.showLoading();
			NetworkSender.getInstance().requestFriendList();
		}
		else
		{
			this.previousScreen = Director.currentScreen;
			this.loadFromCache(friendListKey);
			if (Director.currentScreen != this)
				this.show();
		}
		if (keepAction)
		{
			this.keepActionItem = true;
			this.centerCommand = new MenuItem(Strings.ok, new ConfirmAction7(this));
		}
	}

	/**
	 * Linear search by actor id; returns null when no friend matches.
	 */
	public static MapActor findById(final int id)
	{
		for (int i = 0, size = friendList.size(); i < size; ++i)
		{
			final MapActor actor = (MapActor)friendList.elementAt(i);
			if (actor.id == id)
				return actor;
		}
		return null;
	}

	/**
	 * Stores the parsed rows as the shown list. When this screen is not current, previousScreen is
	 * taken from the argument. In friend list mode the rows also become friendList and
	 * pendingAction is honoured. Selection and scrolling then start again at the top.
	 */
	private void applyList(final int mode, final Vector rows, final BaseScreen previousScreen)
	{
		if (Director.currentScreen != getInstance())
			this.previousScreen = previousScreen;
		switch (this.listMode)
		{
			case 0: 
			{
				loaded = true;
				friendList = rows;
				// pendingAction is consumed once. Value 1 returns to the city, value 2 clears loaded
				// and asks for the home zones (-67 query 1), and any value is reset to 0 afterwards.
				if (pendingAction == 1)
				{
					CityScreen.getInstance();
					CityScreen.getInstance().show();
				}
				else if (pendingAction == 2)
				{
					loaded = false;
					Director.showLoading();
					Dialog.getInstance().requestHomes(1);
				}
				else if (Director.currentScreen != this)
					this.show();
				pendingAction = 0;
				break;
			}
			default:
				break;
		}
		items = null;
		items = rows;
		// Label rows are not MapActor objects, so the entry cleanup and sort apply only to actor
		// rows.
		if (this.listMode != 5)
			for (int i = 0; i < items.size(); ++i)
			{
				final MapActor actor = (MapActor)items.elementAt(i);
				actor.removeMissingEntries();
				actor.sortEntries();
			}
		this.selectedIndex = 0;
		this.leftCommand = this.backMenuItem;
		this.updateScrollbar();
	}

	/**
	 * Passes the refresh on to the screen underneath, then matches the progress bar to the shared
	 * scroll position and limit.
	 */
	public final void refresh()
	{
		if (this.previousScreen != null)
			this.previousScreen.refresh();
		ProgressBar.getInstance().setValue(ScrollLayout.scrollY, ScrollLayout.scrollLimit);
	}

	public final void update()
	{
		super.update();
	}

	/** The cursor keys move the selection; a press on a row selects it, a second one uses it. */
	public final void handleInput()
	{
		// Kept to detect, after input handling, whether the selection moved.
		int selected = this.selectedIndex;
		int next = Director.scrollLayout.step(selected);
		// A pointer press on a cell wins over key stepping and is consumed here, so it activates
		// only once.
		if (Director.pointerPressed && Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY) >= 0)
		{
			Director.pointerPressed = false;
			this.setSelected(Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY), true);
		}
		else if (next != selected)
			this.setSelected(next, false);
		// The list scrolls to the new row, and the scroll bar follows.
		if (this.selectedIndex != selected)
		{
			Director.scrollLayout.scrollToCell(this.selectedIndex);
			this.refresh();
		}
		super.handleInput();
	}

	/**
	 * The loading indicator is hidden whether or not the key has a payload; false means nothing
	 * was cached under that key.
	 */
	public final boolean loadFromCache(final String s)
	{
		final byte[] payload = (byte[])cache.get(s);
		Director.hideLoading();
		if (payload == null)
			return false;
		this.parseFriendData(payload, s);
		return true;
	}

	/**
	 * Payload layout: UTF title, int listId, byte list type, byte use type, short row count, the
	 * rows, then a byte option count followed by that many (byte id, UTF label) pairs. A read
	 * error prints the trace and skips everything after it, so the list and commands stay as they
	 * were.
	 */
	public final void parseFriendData(final byte[] payload, final String key)
	{
		String[] optionLabels = null;
		byte[] optionIds = null;
		final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(payload);
		final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
		try
		{
			final String header = dataInputStream.readUTF();
			final int listId = dataInputStream.readInt();
			final byte listType = dataInputStream.readByte();
			final byte useType = dataInputStream.readByte();
			final short rowCount = dataInputStream.readShort();
			final Vector rows = new Vector();
			// type 0 carries icon/text labels, anything else carries actor records
			if (listType == 0)
			{
				this.listMode = 5;
				for (int i = 0; i < rowCount; ++i)
				{
					final MarqueeLabel label;
					(label = new MarqueeLabel()).iconId = dataInputStream.readShort();
					label.text = dataInputStream.readUTF();
					label.detail = dataInputStream.readUTF();
					// Measured once here so that paint can decide whether to scroll the detail
					// without measuring each frame.
					label.detailWidth = Director.smallFont.stringWidth(label.detail);
					rows.addElement(label);
				}
			}
			else
			{
				this.listMode = 6;
				for (int j = 0; j < rowCount; ++j)
				{
					// Actor row layout: byte entry count, that many shorts, int id, short icon,
					// UTF name, UTF status. For example, type 1 with two rows yields two MapActor
					// rows and mode 6.
					final MapActor actor;
					(actor = new MapActor()).state = 0;
					final byte recordCount = dataInputStream.readByte();
					actor.entries = new Vector();
					for (int k = 0; k < recordCount; ++k)
						actor.addEntry(new RecordEntry(dataInputStream.readShort()));
					actor.id = dataInputStream.readInt();
					actor.iconId = dataInputStream.readShort();
					actor.name = dataInputStream.readUTF();
					actor.statusText = dataInputStream.readUTF();
					rows.addElement(actor);
				}
			}
			final byte optionCount;
			// The count is a signed byte, so a menu appears only for counts from 1 to 127.
			if ((optionCount = dataInputStream.readByte()) > 0)
			{
				optionLabels = new String[optionCount];
				optionIds = new byte[optionCount];
				for (int l = 0; l < optionCount; ++l)
				{
					optionIds[l] = dataInputStream.readByte();
					optionLabels[l] = dataInputStream.readUTF();
				}
			}
			// The friend list key forces mode 0 whatever the list type, so applyList stores the
			// rows as friendList.
			if (key.equals(friendListKey))
				this.listMode = 0;
			this.title = header;
			getInstance().applyList(this.listMode, rows, Director.currentScreen);
			if (Director.currentScreen != this)
				this.show();
			// Cleared first so that a menu left from the previous list does not carry over.
			this.rightCommand = null;
			if (optionCount > 0)
				this.rightCommand = new MenuItem(Strings.menu, 
																new MenuBuildAction(this, key, optionLabels, listId, useType, optionIds));
			if (!this.keepActionItem)
			{
				// The friend list gets Select with FriendListAction, while other lists get OK
				// bound to their listId and use type.
				if (key.equals(friendListKey))
					this.centerCommand = new MenuItem(Strings.select, 
																	new FriendListAction(this));
				else if (!this.keepActionItem)
					this.centerCommand = new MenuItem(Strings.ok, 
																	new ItemUseAction2(this, listId, useType));
			}
			this.keepActionItem = false;
		}
		catch (final IOException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The viewport starts 20 px from the left, just under the panel caption, and the content
	 * height is rows times rowHeight, e.g. 10 rows of 40 px give 400. The progress bar range is
	 * set only when there are rows.
	 */
	public final void updateScrollbar()
	{
		Director.scrollLayout.configure(20, 
				ListPanel.getInstance().y + ListPanel.fontHeight + padding, 
				Director.screenWidth - 40, 
				this.rowHeight, 
				Director.screenWidth - 40, 
				items.size() * this.rowHeight, 
				Director.screenWidth - 40, 
				ListPanel.getInstance().height - 5 - (ListPanel.fontHeight + (padding << 1)), 
				items.size());
		if (items.size() > 0)
			ProgressBar.getInstance().setRange(items.size() * this.rowHeight, ListPanel.getInstance().height - 5 - (ListPanel.fontHeight + (padding << 1)));
	}

	public final void refreshHeader()
	{
		// The panel is 40 px narrower than the screen and stops above the soft keys;
		// updateScrollbar needs items, so it runs only once a list exists.
		ListPanel.getInstance().init(this.title, Director.screenWidth - 40, Director.screenHeight - Director.softKeyHeight - 10, 1);
		ListPanel.getInstance().y = 10;
		if (items != null)
			this.updateScrollbar();
	}

	protected final void onSelect()
	{
		// Opens the paged screen for the selected actor, which returns to this screen's
		// previousScreen.
		// Label rows (mode 5) hold no actor.
		if (this.listMode == 5)
			return;
		// The bounds check covers an empty list or a selection left from a longer one.
		if (this.selectedIndex >= 0 && this.selectedIndex < items.size())
		{
			final Walker actor = (MapActor)items.elementAt(this.selectedIndex);
			PagedScreen.getInstance().openChat(actor.id, actor.name);
			PagedScreen.getInstance().setPreviousScreen(this.previousScreen);
		}
	}

	/**
	 * Dropping both the cached bytes and friendList makes the next show(boolean) fetch again.
	 */
	public static void clearCache()
	{
		cache.remove(friendListKey);
		friendList =  null;
	}

	public final void paint(final Graphics graphics)
	{
		graphics.setClip(0, 0, Director.screenWidth, Director.screenHeight);
		CityScreen.getInstance().paintOverlay(graphics);
		// The map leaves the graphics translated by its camera.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		ListPanel.getInstance().paint(graphics);
		graphics.translate(0, ListPanel.getInstance().y + ListPanel.fontHeight + padding);
		graphics.setClip(0, 0, Director.screenWidth, Director.screenHeight);
		// Only the rows in view are drawn. With scrollY 100 and rowHeight 40, firstRow is 2, and
		// on a 320 px screen endRow is 2 + 280/40 + 1 = 10, capped at the row count.
		int firstRow = ScrollLayout.scrollY / this.rowHeight;
		if (firstRow < 0)
			firstRow = 0;
		int endRow = firstRow + (Director.screenHeight - 40) / this.rowHeight + 1;
		if (endRow > items.size())
			endRow = items.size();
		int rowY = 0;
		// rowY is the row's y in content coordinates. Each row translates by -scrollY and undoes it
		// at the end.
		rowY += firstRow * this.rowHeight;
		if (this.listMode == 5)
		{
			for (int row = firstRow; row < endRow; ++row)
			{
				graphics.setClip(24 + scale, 0, ListPanel.getInstance().width - 8 - (scale << 1), ListPanel.getInstance().height - 5 - (ListPanel.fontHeight + (padding << 1)));
				graphics.translate(0, -ScrollLayout.scrollY);
				final MarqueeLabel label = (MarqueeLabel)items.elementAt(row);
				int shift = 0;
				if (!this.selectionHidden && row == this.selectedIndex)
				{
					Painter.drawHighlight(graphics, 23 + (scale << 1), rowY + 2, Director.screenWidth - 46 - (scale << 2), this.rowHeight - 4);
					if (label.detailWidth > ListPanel.getInstance().width - 40)
					{
						// With detailWidth 200 and an available width of 150, the overflow is 50,
						// so the offset runs from -20 up to 50 and then starts over.
						this.marqueeOffset += 2;
						if (this.marqueeOffset > label.detailWidth - (ListPanel.getInstance().width - 40))
							this.marqueeOffset = -20;
					}
					shift = this.marqueeOffset;
					if (this.marqueeOffset < 0)
						shift = 0;
				}
				// The icon is centred in its own width plus a 4 px gap, and the title starts after
				// that gap.
				final int iconWidth = Painter.getIcon((short)label.iconId).width + 4;
				Painter.drawIcon(graphics, label.iconId, 30 + iconWidth / 2, rowY + this.rowHeight / 2 - 12 * scale + lineHeight / 2, 3);
				Director.nameFont.drawString(graphics, label.text, 
											iconWidth + 30, rowY + this.rowHeight / 2 - 12 * scale, 0);
				Director.smallFont.drawString(graphics, label.detail, 
											30 - shift, rowY + this.rowHeight / 2 + 3 * scale, 0);
				rowY += this.rowHeight;
				graphics.translate(0, ScrollLayout.scrollY);
			}
		}
		else if (this.listMode == 6 || this.listMode == 0)
			for (int row = firstRow; row < endRow; ++row)
			{
				graphics.setClip(24, 0, ListPanel.getInstance().width - 8, ListPanel.getInstance().height - 5 - (ListPanel.fontHeight + (padding << 1)));
				graphics.translate(0, -ScrollLayout.scrollY);
				final MapActor actor = (MapActor)items.elementAt(row);
				int shift = 0;
				if (!this.selectionHidden && row == this.selectedIndex)
				{
					Painter.drawHighlight(graphics, 23 + (scale << 1), rowY + 2, Director.screenWidth - 46 - (scale << 2), this.rowHeight - 4);
					int tagWidth;
					// The status text has the panel width minus 57 px, plus 30 px more per extra
					// scale step; only longer text scrolls.
					if ((tagWidth = Director.smallFont.stringWidth(actor.statusText)) > ListPanel.getInstance().width - (57 + (scale - 1) * 30))
					{
						this.marqueeOffset += 2;
						if (this.marqueeOffset > tagWidth - (ListPanel.getInstance().width - (57 + (scale - 1) * 30)))
							this.marqueeOffset = -20;
					}
					shift = this.marqueeOffset;
					if (this.marqueeOffset < 0)
						shift = 0;
				}
				actor.paintStack(graphics, 45 + (scale - 1) * 20, rowY + this.rowHeight - 5 * scale, false);
				int iconShift = 0;
				// An iconId of -1 means no icon; otherwise the name moves right by twice iconShift
				// to clear it.
				if (actor.iconId != -1)
				{
					iconShift = 6 * scale;
					Painter.drawIcon(graphics, actor.iconId, 60 + (scale - 1) * 30 + iconShift, rowY + this.rowHeight / 2 - 12 * scale + lineHeight / 2, 3);
				}
				// The clip's y is scrollY because the graphics are translated by -scrollY at this
				// point, which keeps the text column in the visible band.
				graphics.setClip(60 + (scale - 1) * 30, ScrollLayout.scrollY, ListPanel.getInstance().width - (47 + (scale - 1) * 30), ListPanel.getInstance().height - 5 - (ListPanel.fontHeight + (padding << 1)));
				Director.nameFont.drawString(graphics, actor.name, 
											60 + (iconShift << 1) + (scale - 1) * 30, rowY + this.rowHeight / 2 - 12 * scale, 0);
				Director.smallFont.drawString(graphics, actor.statusText, 
											60 - shift + (scale - 1) * 30, rowY + this.rowHeight / 2 + 3 * scale, 0);
				rowY += this.rowHeight;
				graphics.translate(0, ScrollLayout.scrollY);
			}
		ProgressBar.getInstance().draw(graphics, Director.screenWidth - 29 - scale);
		super.paint(graphics);
	}

	/**
	 * Clears all three soft commands and the shared rows and turns off scroll handling before
	 * showing previousScreen, or the city when there is none.
	 */
	static void close(final FriendListScreen friendListScreen)
	{
		friendListScreen.centerCommand = null;
		friendListScreen.leftCommand = null;
		friendListScreen.rightCommand = null;
		items = null;
		Director.scrollLayout.active = false;
		if (friendListScreen.previousScreen == null)
		{
			CityScreen.getInstance().show();
			return;
		}
		friendListScreen.previousScreen.show();
	}

	/**
	 * Lets code outside this class read keepActionItem.
	 */
	static boolean keepsActionItem(final FriendListScreen friendListScreen)
	{
		return friendListScreen.keepActionItem;
	}
}
