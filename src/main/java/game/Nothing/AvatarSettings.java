/*
 * A settings overlay that slides up over the previous screen. It lets the user flip option rows
 * between 0 and 1 and step a volume level, and it stores both in the "avatarShowName" record. show
 * remembers the current screen as parentPanel and then loads the record. commit saves the record
 * and shows parentPanel again. The values array, volume and rowShown are shared by input, painting
 * and persistence. applyFlags pushes the stored values out to Settings, hasBadge and Director
 * after every load or save.
 */
package game.Nothing;

import game.Nothing.main.Director;

import a.Static;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Singleton settings screen with count rows: 5, or 6 when screenClass is above 0. Rows whose rowShown
 * flag is set are the ones drawn and selectable.
 */
public final class AvatarSettings extends BaseScreen {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	public static AvatarSettings instance;

	/**
	 * Cycles 0 to 3: paintOverlay resets it at 4 and increments it once per paint.
	 */
	private int animFrame = 0;

	/**
	 * Index into values and rowShown. Input moves it only onto shown rows, except the pointer
	 * path, which clamps it to count - 1.
	 */
	private int selected = 0;

	private int count = 5;

	public int[] values;

	/**
	 * Kept between 0 and 100 in steps of 10 by changeValue. It is also read back from the first
	 * byte of the record.
	 */
	private int volume = 0;

	/**
	 * Vertical paint offset of the panel. refreshLayout sets it to the screen height and update
	 * halves it toward 0, so the panel slides up into place.
	 */
	private int scrollY;

	private int rowHeight;

	/**
	 * The screen that was current before this one. Its overlay is painted underneath this panel,
	 * it keeps updating, and commit shows it again.
	 */
	private BaseScreen parentPanel;

	/**
	 * Cleared by every loadSettings call.
	 */
	public static boolean loaded;

	/**
	 * Mirrors whether values[3] is 1, but only while Director.badgeEnabled is set.
	 */
	public static boolean hasBadge;

	/**
	 * Length equals count; hidden rows take no height when the panel is laid out and painted.
	 */
	private boolean[] rowShown;

	static {
		Static.regClass(30);
		cinitclone();
	}

	/**
	 * Resets both static flags; it runs from the static initializer and can be called again to
	 * reset them.
	 */
	public static void cinitclone() {
		loaded = false;
		hasBadge = false;
	}

	public static AvatarSettings getInstance() {
		if (instance == null) {
			instance = new AvatarSettings();
		}
		return instance;
	}

	/**
	 * refreshLayout runs while Director.currentScreen is still the previous screen, so it resets
	 * the row flags and values. parentPanel is captured before super.show(), so it holds that
	 * previous screen. loadSettings then replaces the zeroed values with the stored ones.
	 */
	public final void show() {
		refreshLayout();
		parentPanel = Director.currentScreen;
		super.show();
		loadSettings();
	}

	/**
	 * count must be settled before rowShown is allocated, so larger screens get six row flags.
	 */
	public AvatarSettings() {
		super.centerCommand = new MenuItem(Strings.okLabel, new GoRefreshAction(
				this));
		super.leftCommand = new MenuItem(Strings.soundLabel, new SoundMenuAction(this));
		if (Director.screenClass > 0) {
			count = 6;
		}
		rowShown = new boolean[count];
	}

	/**
	 * Height is the title font height plus twice the padding plus rowHeight for each row flagged
	 * before this call. The flags set further down only count on the next call. Example:
	 * fontHeight 12, padding 4, rowHeight 20 and four shown rows give 12 + 8 + 80 = 100. Width is
	 * capped at 176 before it is multiplied by scale.
	 */
	public final void refreshLayout() {
		rowHeight = BaseScreen.listRowHeight;
		scrollY = Director.screenHeight;
		int panelHeight = ListPanel.fontHeight + (Constants.padding << 1);
		if (rowShown != null) {
			for (int i = 0; i < rowShown.length; i++) {
				if (rowShown[i]) {
					panelHeight += rowHeight;
				}
			}
			int panelWidth = 176;
			if (Director.screenWidth < 176) {
				panelWidth = Director.screenWidth;
			}
			ListPanel.getInstance().init(Strings.settingsTitle,
					panelWidth * Constants.scale, panelHeight, 1);
			// While this screen is not current, rows 0–2 are always flagged, row 3 only with the
			// badge enabled and row 4 only when screenClass is above 0, and values are reset to
			// zeros.
			if (Director.currentScreen != this) {
				for (int i = 0; i < 3; i++) {
					rowShown[i] = true;
				}
				if (Director.badgeEnabled) {
					rowShown[3] = true;
				}
				if (Director.screenClass > 0) {
					rowShown[4] = true;
				}
				values = new int[count];
			}
		}
	}

	/**
	 * Saves the volume and values as they stand, then returns to the screen that was underneath.
	 */
	protected final void commit() {
		saveSettings(volume);
		parentPanel.show();
	}

	/**
	 * The record holds one byte for volume followed by count bytes of values. setLevel gets
	 * volume / 10, so 70 gives 7.
	 */
	public final void saveSettings(int newVolume) {
		volume = newVolume;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			// Volume 0 to 100 and row values 0 or 1 all fit in the single byte writeByte keeps.
			dataOutputStream.writeByte(newVolume);
			for (int i = 0; i < count; i++) {
				dataOutputStream.writeByte(values[i]);
			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		try {
			GameUtils.saveRecord("avatarShowName", byteArrayOutputStream
					.toByteArray());
			dataOutputStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// The flags and sound level are applied even when writing or saving failed, because both
		// exceptions are only printed.
		applyFlags();
		MenuScreen.current.setLevel(newVolume / 10);
	}

	/**
	 * With no record, values stay zeroed from refreshLayout and neither applyFlags nor setLevel
	 * runs. Any value above 1 is reset to 0. On a read error the record is deleted, but the flags
	 * and level are still applied from whatever was read.
	 */
	public final void loadSettings() {
		refreshLayout();
		DataInputStream dataInputStream = Painter.openRecord("avatarShowName");
		loaded = false;
		if (dataInputStream != null) {
			try {
				volume = dataInputStream.readByte();
				values = new int[count];
				for (int i = 0; i < count; i++) {
					values[i] = dataInputStream.readByte();
					if (values[i] > 1) {
						values[i] = 0;
					}
				}
				dataInputStream.close();
			} catch (Exception exception) {
				Painter.deleteRecord("avatarShowName");
			}
			applyFlags();
			MenuScreen.current.setLevel(volume / 10);
		}
	}

	/**
	 * values must hold at least four entries whenever badgeEnabled is set. A 0 in row 0 turns
	 * showNames on.
	 */
	private void applyFlags() {
		if (Director.badgeEnabled) {
			hasBadge = values[3] == 1;
		}
		Settings.getInstance().showNames = values[0] == 0;
		Director.applySettings();
	}

	/**
	 * Keys 2 and 8 move the selection and keys 4 and 6 change the value. A tap maps pointerY to a
	 * row below the title: with panel y 40, fontHeight 12, padding 4 and rowHeight 20, pointerY
	 * 100 gives (100 - 56) / 20 = 2. Tapping the already selected row flips it, or steps volume on
	 * row 2.
	 */
	public final void handleInput() {
		if (Director.isKeyPressed(2)) {
			moveSelection(-1);
		} else if (Director.isKeyPressed(8)) {
			moveSelection(1);
		} else if (Director.isKeyPressed(4)) {
			changeValue(-1);
		} else if (Director.isKeyPressed(6)) {
			changeValue(1);
		}
		if (Director.pointerPressed && Director.isPointerIn(
				ListPanel.getInstance().x, ListPanel.getInstance().y,
				ListPanel.getInstance().width,
				ListPanel.getInstance().height)) {
			Director.pointerPressed  = false;
			if (Director.isPointerIn(ListPanel.getInstance().x,
					ListPanel.getInstance().y,
					ListPanel.getInstance().width,
					ListPanel.getInstance().height)) {
				int row = (Director.pointerY - (ListPanel.getInstance().y + ListPanel.fontHeight + Constants.padding))
						/ rowHeight;
				// skip over hidden rows above the touched one
				for (int i = row; i >= 0; i--) {
					if (!rowShown[i]) {
						row++;
					}
				}
				if (row == selected) {
					if (values[selected] == 1) {
						changeValue(-1);
					} else {
						changeValue(1);
					}
				}
				if (row >= count) {
					row = count - 1;
				}
				selected = row;
			}
		}
		super.handleInput();
	}

	/**
	 * Wraps past either end, then recurses with a unit step (step / abs(step)) until it reaches a
	 * shown row. At least one row must be shown for the recursion to end.
	 */
	private void moveSelection(int step) {
		selected += step;
		if (selected < 0) {
			selected = count - 1;
		}
		if (selected >= count) {
			selected = 0;
		}
		if (!rowShown[selected]) {
			moveSelection(step / GameUtils.abs(step));
		}
	}

	private void changeValue(int step) {
		if (selected == 2) {
			// Row 2 steps volume by 10 within 0..100, wrapping: 0 - 10 gives 100 and 100 +
			// 10 gives 0. Other rows toggle between 0 and 1.
			volume += step * 10;
			if (volume < 0) {
				volume = 100;
			}
			if (volume > 100) {
				volume = 0;
			}
		} else if (values[selected] == 0) {
			values[selected] = 1;
		} else {
			values[selected] = 0;
		}
	}

	/**
	 * scrollY moves half the remaining distance each frame, and the arithmetic shift rounds toward
	 * minus infinity so it reaches 0: 5 becomes 2, then 1, then 0.
	 */
	public final void update() {
		parentPanel.update();
		if (scrollY != 0) {
			scrollY += ((-scrollY) >> 1);
			if (scrollY < 0) {
				scrollY = 0;
			}
		}
	}

	/**
	 * Drawn back to front: the parent's overlay, then this panel, then the base screen's own
	 * painting.
	 */
	public final void paint(Graphics graphics) {
		parentPanel.paintOverlay(graphics);
		paintOverlay(graphics);
		super.paint(graphics);
	}

	/**
	 * The translation is first reset to the origin and then shifted by scrollY, so the slide
	 * offset is applied once whatever translation was left by earlier painting. Row coordinates
	 * start below the title at centerX - 65. rowY advances only for shown rows, so hidden rows
	 * leave no gap.
	 */
	public final void paintOverlay(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics
				.getTranslateY());
		graphics.translate(0, scrollY);
		ListPanel.getInstance().paint(graphics);
		graphics.translate((Director.centerX - 65),
				ListPanel.getInstance().y + ListPanel.fontHeight + Constants.padding);
		if (animFrame >= 4) {
			animFrame = 0;
		}
		byte anchor = 0;
		int textY = -Constants.textHeight / 2 + rowHeight / 2;
		int rowY = 0;
		for (int i = 0; i < count; i++) {
			if (rowShown[i]) {
				Director.font.drawString(graphics, Strings.optionLabels[i][2], -50
						* (Constants.scale - 1), textY + rowY, anchor);
				Director.font.drawString(graphics, Strings.optionLabels[i][values[i]], 52
						+ 50 * Constants.scale,
						textY + rowY - 1, 2);
				int valueFrameWidth = 0;
				int frame = 0;
				// Arrow spacing is the value text width plus 10 plus 15 per screen class step,
				// with a minimum of 25 * scale. Example: text 20 and screenClass 1 give 20 + 10 +
				// 30 = 60.
				valueFrameWidth = Director.font.stringWidth(Strings.optionLabels[i][values[i]]) + 10 + 15
						* (Director.screenClass + 1);
				if (valueFrameWidth < 25 * Constants.scale) {
					valueFrameWidth = 25 * Constants.scale;
				}
				// Frame 1 of the arrow strip marks the selected row.
				if (i == selected) {
					frame = 1;
				}
				int frameY = textY + rowY + Constants.textHeight / 2 - ListPanel.leftArrows.frameHeight / 2;
				ListPanel.leftArrows.drawFrameAt(frame, 52
						+ 50 * Constants.scale - valueFrameWidth / 2,
						frameY, 0, graphics);
				ListPanel.leftArrows.drawFrameAt(frame, 52
						+ 50 * Constants.scale + valueFrameWidth / 2
						- ListPanel.leftArrows.frameWidth, frameY, 2, graphics);
				rowY += rowHeight;
			}
		}
		// volume is drawn at the third row's height, which assumes rows 0 and 1 are shown.
		Director.font.drawString(
				graphics,
				new StringBuffer(String.valueOf(volume))
						.toString(), 52
						+ 50 * Constants.scale, textY + 2
						* rowHeight, 2);
		animFrame++;
	}
}
