/*
 * A scrollable chat page. It keeps at most 100 wrapped lines and handles key scrolling, dragging
 * and flinging. scrollPos is the target position and scrollOffset is the drawn position, which
 * update eases toward the target. Both are static, so every ChatLog shares one scroll state, and
 * reset puts it back at the top. addLine wraps text and, only when this page is current in
 * PagedScreen, recomputes the scroll limits. paint draws just the lines inside the view.
 */
package game.Nothing;

import game.Nothing.main.Director;

import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatLog {
	/**
	 * Set on construction and by addLabeledLine, but not by addLine.
	 */
	public boolean unread;

	public String name;

	public MenuItem okItem;

	public MenuItem cancelItem;

	/**
	 * Each element is one already-wrapped String; the oldest is dropped once there are more than
	 * 100.
	 */
	private Vector lines;

	public String text;

	public int playerId;

	public boolean acceptsInput;

	public int viewHeight;

	public static int lineHeight;

	public static int scrollPos;

	/**
	 * Drawn offset in pixels. It can go past 0 or maxScroll by up to half a view while flinging.
	 */
	public static int scrollOffset;

	/**
	 * Low four bits of a fixed-point step, carried over so slow easing does not stall.
	 */
	public static int scrollRemainder;

	public static int scrollDelta;

	public static int maxScroll;

	private int startScroll;

	/**
	 * Measured in tenths of a pixel per update, because the offset moves by velocity / 10.
	 */
	private int velocity;

	/**
	 * sampleY and sampleTick are the pointer Y and tick, refreshed every third frame of a drag.
	 * The fling on release is measured from this sample.
	 */
	private int sampleY;

	private boolean dragging;

	private long nowTick;

	private long sampleTick;

	static {
		Static.regClass(29);
		cinitclone();
	}

	public static void cinitclone() {
		lineHeight = Director.font.getHeight();
	}

	public  ChatLog(String name,int playerId, MenuItem okItem,
			MenuItem cancelItem, boolean acceptsInput) {
		lines = new Vector();
		text = "";
		startScroll = 0;
		dragging = false;
		this.name = name;
		this.playerId = playerId;
		this.okItem = okItem;
		this.cancelItem = cancelItem;
		this.acceptsInput = acceptsInput;
		computeViewHeight();
		reset();
		unread = true;
	}

	/**
	 * Example: panel height 200, fontHeight 12, padding 4 and no input bar give 200 - 12 - 8 - 7 =
	 * 173.
	 */
	private void computeViewHeight() {
		// Visible height is the panel height minus the title, double padding, 7 pixels and, when
		// acceptsInput is set, the status bar.
		int height = ListPanel.getInstance().height
				- ListPanel.fontHeight
				- (Constants.padding << 1) - 7
				- (acceptsInput ? PagedScreen.statusBar.height : 0);
		viewHeight = height;
	}

	public final void addLabeledLine(String name, String value) {
		unread = true;
		addLine(new StringBuffer(String.valueOf(name)).append(": ").append(
				value).toString());
	}

	/**
	 * Wrap width is the screen width less twice panelX, 30, and 10 per extra scale step.
	 */
	public final void addLine(String line) {
		Vector wrapped = Director.font.splitLines(line,
				Director.screenWidth
				- ((PagedScreen.panelX << 1) + 30
				+ 10 * (Constants.scale - 1)));
		int n = 0;
		for (n = 0; n < wrapped.size(); n++) {
			lines.addElement(wrapped.elementAt(n));
			if (lines.size() > 100) {
				lines.removeElementAt(0);
			}
		}
		if (PagedScreen.getInstance().getPage(PagedScreen.getInstance().currentIndex) == this) {
			clampScroll();
		}
	}

	/**
	 * maxScroll is the content height less viewHeight, floored at 0. Snapping only within one line
	 * of the bottom lets a reader at the bottom follow new text while one scrolled up stays put.
	 * Example: lineHeight 12, scrollPos at the old maximum 175, and a new line raises maxScroll to
	 * 187; the gap is 12, so scrollPos snaps to 187.
	 */
	public final void clampScroll() {
		int n = lines.size();
		ProgressBar.getInstance().setRange(n * lineHeight, viewHeight);
		maxScroll = (n * lineHeight - viewHeight);
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		if (GameUtils.abs(scrollPos - maxScroll) <= lineHeight) {
			scrollPos = maxScroll;
		}
	}

	public final void paint(Graphics graphics) {
		ProgressBar.getInstance().draw(graphics, Director.screenWidth - 50);
		graphics.setClip(0, 0, Director.screenWidth - (PagedScreen.panelX << 1),
				viewHeight + 4);
		graphics.translate(0, -scrollOffset);
		int first = scrollOffset / lineHeight;
		if (first < 0) {
			first = 0;
		}
		int end = first + viewHeight / lineHeight + 1;
		if (end > lines.size()) {
			end = lines.size();
		}
		for (int i = first; i < end; i++) {
			String line = (String) lines.elementAt(i);
			Director.font.drawString(graphics, line, 10 * Constants.scale,
					(i * lineHeight + 5), 0);
		}
	}

	/**
	 * Held keys move the target by one line per frame and are clamped to 0..maxScroll. A drag past
	 * either edge moves at half rate.
	 */
	public final void update() {
		nowTick += 1L;
		boolean keyScrolled = false;
		if (Director.keysHeld[2]) {
			keyScrolled = true;
			scrollPos -= lineHeight;
		} else if (Director.keysHeld[8]) {
			scrollPos += lineHeight;
			keyScrolled = true;
		}
		if (Director.pointerPressed) {
			startScroll = scrollOffset;
			dragging = true;
			velocity = 0;
			Director.pointerPressed  = false;
		}
		if (dragging) {
			if (Director.pointerDragged) {
				if ((Director.frameCount % 3) == 0) {
					sampleY = Director.pointerY;
					sampleTick = nowTick;
				}
				velocity = 0;
				scrollPos = startScroll + Director.dragDeltaY();
				if (scrollPos < 0 || scrollPos > maxScroll) {
					scrollPos = startScroll + Director.dragDeltaY() / 2;
				}
				scrollOffset = scrollPos;
			}
			if (Director.pointerReleased) {
				int ticks = (int) (nowTick - sampleTick);
				int distance = sampleY - Director.pointerY;
				// A fling needs more than 40 pixels of travel within 1 to 9 ticks of the last
				// sample, and a position strictly inside the range. Example: 60 pixels over 3
				// ticks gives velocity 200, which moves the offset 20 pixels on the next update.
				if (GameUtils.abs(distance) > 40 && ticks > 0 && ticks < 10) {
					if (scrollPos > 0 && scrollPos < maxScroll) {
						velocity = distance / ticks * 10;
					}
				}
				sampleTick = -1L;
			}
		}
		if (keyScrolled) {
			if (scrollPos < 0) {
				scrollPos = 0;
			}
			if (scrollPos > maxScroll) {
				scrollPos = maxScroll;
			}
		}
		// Inside the range, velocity loses a tenth per update. Past an edge it also loses a
		// quarter and the offset is held within half a view of that edge.
		if (velocity != 0) {
			if (scrollOffset < 0 || scrollOffset > maxScroll) {
				velocity -= velocity / 4;
				scrollOffset += velocity / 20;
				if (velocity / 10 <= 1) {
					velocity = 0;
				}
			}
			if (scrollOffset < 0) {
				if (scrollOffset < -viewHeight / 2) {
					scrollOffset = -viewHeight / 2;
					scrollPos = 0;
					velocity = 0;
				}
			} else if (scrollOffset > maxScroll) {
				if (scrollOffset > maxScroll + viewHeight / 2) {
					scrollOffset = maxScroll + viewHeight / 2;
					scrollPos = maxScroll;
					velocity = 0;
				}
			} else {
				scrollOffset += velocity / 10;
			}
			scrollPos = scrollOffset;
			velocity -= velocity / 10;
			if (velocity / 10 == 0) {
				velocity = 0;
			}
		} else if (scrollOffset < 0) {
			scrollPos = 0;
		} else if (scrollOffset > maxScroll) {
			scrollPos = maxScroll;
		}
		// Closes a quarter of the gap per frame, with four fractional bits kept in
		// scrollRemainder. Example: a gap of 40 gives delta 160, the offset moves 10 and the
		// remainder stays 0.
		if (scrollOffset != scrollPos) {
			scrollDelta = (scrollPos - scrollOffset) << 2;
			scrollRemainder += scrollDelta;
			scrollOffset += scrollRemainder >> 4;
			scrollRemainder &= 0xf;
		}
		ProgressBar.getInstance().setValue(scrollOffset, scrollPos);
	}

	/**
	 * clampScroll runs only to set maxScroll and the progress bar range. Its snap is then
	 * overridden, so reset always leaves the view at the top.
	 */
	public final void reset() {
		computeViewHeight();
		scrollOffset = 0;
		scrollPos = 0;
		clampScroll();
		scrollPos = scrollOffset;
	}
}
