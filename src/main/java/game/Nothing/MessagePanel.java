/*
 * Shows a modal message box whose body string holds markers for images, colour rules, alignment
 * and small text. setContent parses the body into positioned text lines (lines) and images looked
 * up in imageTable (images), then shrinks the panel to fit its content and centres it. update
 * turns pointer drags and held up/down keys into a scroll target and eases scrollPos toward it,
 * and paint draws the frame, then only the lines and images overlapping the visible band. relayout
 * resets the bounds and parses the stored arguments again.
 */
package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessagePanel extends AbstractScreen
{
	public static MessagePanel instance;
	private int				 panelX;
	/**
	 * Left offset of the content: 9*scale px, or 10 px when setContent narrows the panel.
	 */
	private int				 indent;
	private int				 panelY;
	private int				 panelWidth;
	private int				 panelHeight;
	/**
	 * Vertical step between lines; the constructor replaces the initial 14 with the inherited
	 * lineSpacing.
	 */
	public static int lineGapStatic;
	public Vector	   lines;
	public Vector	   images;
	private Hashtable imageTable;
	private String				 caption;
	private String				 bodyText;
	/**
	 * -1 means no OK command is installed.
	 */
	private byte					 closeMode;
	private int				 lineX;
	/**
	 * Layout cursor; each added line first advances lineY by lineGapStatic, so the first line
	 * lands at -10 + lineGapStatic.
	 */
	private int				 lineY;
	/**
	 * Width of the caption plus 20*scale, but at least 50 + 20*scale; passed to the frame painter.
	 */
	private int				 captionHeight;
	public static int scrollTarget;
	public static int scrollPos;
	/**
	 * Fraction of scrolling not yet applied, in sixteenths of a pixel.
	 */
	public static int scrollRemainder;
	public static int scrollStep;
	/**
	 * Largest scroll value for key scrolling; 0 when the content fits.
	 */
	public static int maxScroll;
	/**
	 * Decays toward zero in update, halving each frame.
	 */
	public static int bounce;
	/**
	 * Widest wrapped line since the last setContent; used to narrow the panel.
	 */
	private int				 maxLineWidth;
	/**
	 * scrollPos at the moment a drag began; the drag offset is added to it.
	 */
	private int				 dragStart;
	private boolean		 dragging;

	static {Static.regClass(65); cinitclone(); }
	public static void cinitclone()
	{
		lineGapStatic = 14;
	}

	public static MessagePanel getInstance()
	{
		return instance == null ? (instance = new MessagePanel()) : instance;
	}

	public MessagePanel()
	{
		this.lines = new Vector();
		this.images = new Vector();
		this.caption = "";
		this.bodyText = "";
		this.lineX = 5;
		this.lineY = 5;
		this.captionHeight = 30;
		this.maxLineWidth = 0;
		this.dragStart = 0;
		this.dragging = false;
		this.computeBounds();
		super.leftCommand = new MenuItem(Strings.back, new MessageBackAction(this));
		MessagePanel.lineGapStatic = lineSpacing;
	}

	private void computeBounds()
	{
		// Full-size bounds; setContent may shrink them, so relayout restores them before parsing
		// again.
		this.panelWidth = Director.screenWidth - 20;
		this.panelHeight = Director.screenHeight - Director.softKeyHeight - 20;
	}

	public final void relayout()
	{
		this.computeBounds();
		this.setContent(this.imageTable, this.caption, this.bodyText, this.closeMode);
	}

	/**
	 * Text before "Ę" is plain. From "Ę" up to the next newline, lines are prefixed with "Ę" so
	 * paint uses smallFont, and the rest recurses. "a Ęb\nc" gives "a ", "Ęb", then "c".
	 */
	private void splitParagraphs(String s)
	{
		int index;
		if ((index = s.indexOf("Ę")) != -1)
		{
			this.splitEntries(s.substring(0, index), "");
			String rest;
			int newline;
			if ((newline = (rest = s.substring(index + 1)).indexOf("\n")) != -1)
			{
				this.splitEntries(rest.substring(0, newline), "Ę");
				s = rest.substring(newline + 1);
				this.splitParagraphs(s);
				return;
			}
			this.splitEntries(rest, "Ę");
		}
		else
			this.splitEntries(s, "");
	}

	/**
	 * "ę" followed by one digit gives the text up to the next newline that alignment. For example,
	 * "xę2y\nz" gives "x" with 0, "y" with 2, then "z" with 0. The character after "ę" must be a
	 * digit or parseInt throws.
	 */
	private void splitEntries(final String s, final String prefix)
	{
		if (s.equals(""))
			return;
		int index;
		if ((index = s.indexOf("ę")) != -1)
		{
			final String head;
			if (!(head = s.substring(0, index)).equals(""))
				this.addWrappedLines(head, prefix, 0);
			final int align = Integer.parseInt(s.substring(index + 1, index + 2));
			final String rest = s.substring(index + 2, s.length());
			int newline;
			if ((newline = rest.indexOf("\n")) != -1)
			{
				this.addWrappedLines(rest.substring(0, newline), prefix, align);
				this.splitEntries(rest.substring(newline + 1), prefix);
				return;
			}
			this.addWrappedLines(rest, prefix, align);
		}
		else
			this.addWrappedLines(s, prefix, 0);
	}

	/**
	 * Wraps to the panel width minus 30 minus 8*scale, adds one label per wrapped line at the
	 * advancing lineY, and records the widest line.
	 */
	private void addWrappedLines(final String s, final String prefix, final int align)
	{
		int fontKind = 0;
		String[] wrapped = null;
		// Text containing "tem" is wrapped and measured with smallFont, anything else with
		// nameFont.
		if (s.indexOf("tem") != -1)
		{
			fontKind = 1;
			wrapped = Director.smallFont.wrapText(s, this.panelWidth - 30 - (scale << 3));
		}
		else
			wrapped = Director.nameFont.wrapText(s, this.panelWidth - 30 - (scale << 3));
		for (int i = 0; i < wrapped.length; ++i)
		{
			int width = 0;
			if (fontKind == 1)
				width = Director.smallFont.stringWidth(wrapped[i]);
			else
				width = Director.nameFont.stringWidth(wrapped[i]);
			if (width > this.maxLineWidth)
				this.maxLineWidth = width;
			final MarqueeLabel label;
			(label = new MarqueeLabel(this.lineX, 
										this.lineY += MessagePanel.lineGapStatic, 
										String.valueOf(prefix) + wrapped[i])).align = align;
			this.lines.addElement(label);
		}
	}

	/**
	 * The body is split on "µ"; segments alternate between text and an image descriptor
	 * "id,anchor,stacked". Anchor 17 (TOP|HCENTER) gives column 1, 24 (TOP|RIGHT) gives column 2,
	 * and anything else gives 0. A non -1 closeMode installs an OK command that closes with that
	 * mode.
	 */
	public final void setContent(final Hashtable imageTable, final String caption, String body, final byte closeMode)
	{
		if (closeMode != -1)
			this.centerCommand = new MenuItem(Strings.ok, 
																			new MessageCloseAction(closeMode));
		this.closeMode = closeMode;
		this.maxLineWidth = 0;
		this.captionHeight = Director.nameFont.stringWidth(caption) + 20 * scale;
		if (this.captionHeight < 50 + 20 * scale)
			this.captionHeight = 50 + 20 * scale;
		this.imageTable = imageTable;
		this.caption = caption;
		this.bodyText = body;
		this.lines.removeAllElements();
		this.images.removeAllElements();
		// segments between "µ" markers alternate between text and image descriptors
		boolean inImage = false;
		this.lineX = 0;
		this.lineY = -10;
		int index;
		while ((index = body.indexOf("µ")) != -1)
		{
			String segment = body.substring(0, index);
			body = body.substring(index + 1, body.length());
			if (inImage)
			{
				final int comma = segment.indexOf(",");
				final String idText = segment.substring(0, comma);
				final String rest = segment.substring(comma + 1, segment.length());
				final int comma2 = rest.indexOf(",");
				final int anchor = Integer.parseInt(rest.substring(0, comma2));
				final int stacked = Integer.parseInt(rest.substring(comma2 + 1, rest.length())) != 0 ? 1 : 0;
				final Image image = (Image)this.imageTable.get(String.valueOf(idText));
				int column = 0;
				if (anchor == 17)
					column = 1;
				else if (anchor == 24)
					column = 2;
				final InlineImage inline = new InlineImage(Integer.parseInt(idText), column, this.lineY + MessagePanel.lineGapStatic + 5, anchor);
				image.getWidth();
				inline.height = image.getHeight();
				// A stacked image lines up its bottom with the previous image's bottom. Previous
				// height 20 and new height 30 move the previous image down 10, and the new image's
				// y becomes previous.y - 10.
				if (stacked != 0)
				{
					final InlineImage previous = (InlineImage)this.images.elementAt(this.images.size() - 1);
					final int previousHeight = ((Image)this.imageTable.get(String.valueOf(previous.imageId))).getHeight();
					if (image.getHeight() > previousHeight)
						previous.y += image.getHeight() - previousHeight;
					inline.y = previous.y + previousHeight - image.getHeight();
				}
				// Text resumes just below the image's bottom edge, after the next line's gap is
				// added.
				this.lineY = inline.y + image.getHeight() - 10;
				this.images.addElement(inline);
				segment = "";
			}
			inImage = (!inImage);
			while (true)
			{
				int mark;
				// Pieces separated by "¶" that parse as hex become colour rule lines, and the gap
				// after them is halved; other pieces are laid out as text.
				if ((mark = segment.indexOf("¶")) != -1)
				{
					final String piece = segment.substring(0, mark);
					segment = segment.substring(mark + 1, segment.length());
					try
					{
						Integer.parseInt(piece, 16);
						this.splitParagraphs("¶" + piece);
						this.lineY -= MessagePanel.lineGapStatic / 2;
						continue;
					}
					catch (Exception ex)
					{
						this.splitParagraphs(piece);
						continue;
					}
				}
				if (!segment.equals(""))
					this.splitParagraphs(segment.substring(0, segment.length() - 1));
				// While more "µ" markers remain, or no "¶" is left, the outer loop takes over;
				// otherwise the remaining body is handled as one more segment here.
				if (body.indexOf("µ") != -1 || body.indexOf("¶") == -1)
					break;
				segment = body;
				body = "";
			}
		}
		// Text after the last "µ" marker.
		this.splitParagraphs(body);
		this.indent = 9 * scale;
		// The panel is narrowed to the widest line plus 20 when that line is between 120 px and
		// the width minus 30. For example, a 150 px line in a 220 px panel gives 170.
		if (this.maxLineWidth > 120 && this.maxLineWidth < this.panelWidth - 30)
		{
			this.panelWidth = this.maxLineWidth + 20;
			this.indent = 10;
		}
		// The height shrinks to fit short content: the last line, a 10 px margin, two gaps and 20
		// px.
		if (this.lineY + 10 + (MessagePanel.lineGapStatic << 1) < this.panelHeight - 30)
			this.panelHeight = this.lineY + 10 + (MessagePanel.lineGapStatic << 1) + 20;
		// How far the content extends past the visible area below the caption; content that fits
		// gives 0.
		MessagePanel.maxScroll = this.lineY - (this.panelHeight - ListPanel.fontHeight - (padding << 1) - (MessagePanel.lineGapStatic << 1));
		if (MessagePanel.maxScroll < 0)
			MessagePanel.maxScroll = 0;
		MessagePanel.scrollTarget = 0;
		MessagePanel.scrollPos = 0;
		this.panelX = (Director.screenWidth - this.panelWidth) / 2;
		this.panelY = (Director.screenHeight - Director.softKeyHeight - this.panelHeight) / 2;
	}

	public final void update()
	{
		// Halving toward zero: 8 goes to 4, 2, 1, then 0. -8 goes to -4, -2, then stays at -1
		// under the arithmetic shift, so -1 is forced to 0.
		if (MessagePanel.bounce != 0)
			MessagePanel.bounce += -MessagePanel.bounce >> 1;
		if (MessagePanel.bounce == -1)
			MessagePanel.bounce = 0;
		// A press inside the panel starts a drag from the current scroll position.
		if (Director.pointerPressed && Director.isPointerIn(this.panelX, this.panelY, this.panelWidth, this.panelHeight) && !this.dragging)
		{
			this.dragStart = MessagePanel.scrollPos;
			this.dragging = true;
		}
		if (this.dragging)
		{
			final int delta = Director.dragDeltaY();
			if (Director.pointerDragged)
				MessagePanel.scrollTarget = this.dragStart + delta;
			if (Director.pointerReleased)
			{
				this.dragging = false;
				if (Math.abs(delta) < 10)
					MessagePanel.scrollTarget = this.dragStart + delta;
			}
		}
		boolean keyScrolled = false;
		if (Director.keysHeld[2])
		{
			MessagePanel.scrollTarget -= 14;
			keyScrolled = true;
		}
		else if (Director.keysHeld[8])
		{
			keyScrolled = true;
			MessagePanel.scrollTarget += 14;
		}
		if (keyScrolled)
		{
			if (MessagePanel.scrollTarget < 0)
				MessagePanel.scrollTarget = 0;
			if (MessagePanel.scrollTarget > MessagePanel.maxScroll)
				MessagePanel.scrollTarget = MessagePanel.maxScroll;
		}
		// eased scrolling, keeping the fractional part in the low four bits
		if (MessagePanel.scrollPos != MessagePanel.scrollTarget)
		{
			// Four times the distance, counted in sixteenths, so each frame moves a quarter of the
			// gap. A distance of 40 moves 10 px. A distance of 3 moves 0 px and leaves 12 behind,
			// then moves 1 px with 8 left.
			MessagePanel.scrollStep = (MessagePanel.scrollTarget - MessagePanel.scrollPos) << 2;
			MessagePanel.scrollRemainder += MessagePanel.scrollStep;
			MessagePanel.scrollPos += MessagePanel.scrollRemainder >> 4;
			MessagePanel.scrollRemainder &= 0xF;
		}
		super.update();
	}

	public final void paint(final Graphics graphics)
	{
		Director.paintBackdrop(graphics);
		Painter.drawFrame(graphics, this.panelX, this.panelY, this.panelHeight, this.panelWidth, 0, 0, ListPanel.getInstance().tabStep, this.captionHeight, ListPanel.fontHeight, 1, 1, ListPanel.colors, ListPanel.tabColors, this.caption);
		graphics.setClip(this.panelX + 4, this.panelY + ListPanel.fontHeight + 4 * scale, this.panelWidth - 8, this.panelHeight - ListPanel.fontHeight - 8 * scale);
		// Content is drawn in content coordinates: origin at the indent under the caption, shifted
		// up by scrollPos.
		graphics.translate(this.panelX + this.indent, this.panelY + ListPanel.fontHeight);
		graphics.translate(0, -MessagePanel.scrollPos);
		graphics.setColor(0);
		for (int i = 0, size = this.lines.size(); i < size; ++i)
		{
			final MarqueeLabel label;
			// Lines are culled against the band from scrollPos - 10 to scrollPos + panelHeight.
			if ((label = (MarqueeLabel)this.lines.elementAt(i)).y > MessagePanel.scrollPos - 10 && label.y < MessagePanel.scrollPos + this.panelHeight)
			{
				// A "¶" line is a one-pixel colour rule; the text after the marker is the colour
				// in hex.
				if (label.text.length() > 2 && label.text.substring(0, 1).equals("¶"))
				{
					final int color = Integer.parseInt(label.text.substring(1, label.text.length()), 16);
					ListPanel.fillBox(label.x, label.y, Director.screenWidth - (label.x << 1), 1, color, graphics);
				}
				else
				{
					int x = label.x;
					// Alignment 2 moves the x to the middle of the text area and 1 to its right
					// side; the alignment is also passed to drawString.
					if (label.align == 2)
						x = x + (this.panelWidth - 30) / 2 + 4;
					else if (label.align == 1)
						x = x + (this.panelWidth - 30) + 10;
					// A leading "Ę" selects smallFont and is stripped before drawing.
					if (label.text.length() > 1 && label.text.substring(0, 1).equals("Ę"))
						Director.smallFont.drawString(graphics, label.text.substring(1, label.text.length()), x, label.y, label.align);
					else
						Director.nameFont.drawString(graphics, label.text, x, label.y, label.align);
				}
			}
		}
		for (int j = 0, size2 = this.images.size(); j < size2; ++j)
		{
			final InlineImage inline;
			// Images are culled by vertical overlap; x is the column times half the width inside
			// the indents.
			if ((inline = (InlineImage)this.images.elementAt(j)).y + inline.height > MessagePanel.scrollPos && inline.y < MessagePanel.scrollPos + this.panelHeight)
				graphics.drawImage((Image)this.imageTable.get(String.valueOf(inline.imageId)), inline.column * ((this.panelWidth - (this.indent << 1)) / 2), inline.y, inline.anchor);
		}
		super.paint(graphics);
	}

	/**
	 * Lets code outside this class read the image table that setContent stored.
	 */
	static Hashtable getImageTable(final MessagePanel messagePanel)
	{
		return messagePanel.imageTable;
	}
}
