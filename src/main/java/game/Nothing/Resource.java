package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * One-line text box typed on the keypad. A digit key in text mode types its first letter, and
 * pressing it again within delay ticks replaces that letter with the next one; another key or
 * the end of the delay settles it. Keys that are characters themselves (a full keyboard) are
 * typed as they are. Mode 0 takes any text, mode 1 digits only, mode 2 letters and digits only.
 */
public final class Resource {
    /** Letters of keypad keys 0 to 9, each ending with the digit itself. */
    private static final String[] KEY_LETTERS = {" 0", ".,?!'-@/:1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    /** Draws the box border and fill around the text. */
    public boolean framed;
    /** Soft-key item deleting the last character. */
    public MenuItem menuItem;
    private String text;
    private int mode;
    private boolean editable;
    private boolean open;
    private int delay;
    /** Key whose letter may still change, or -1. */
    private int pendingKey;
    private int pendingIndex;
    private int pendingTicks;
    private int ticks;
    private int scroll;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public Resource() {
        this.text = "";
        this.visible = true;
        this.framed = true;
        this.editable = true;
        this.delay = 12;
        this.pendingKey = -1;
        this.width = 100 * Constants.scale;
        this.menuItem = new MenuItem(Strings.deleteLabel, new DelegateAction(this));
        this.refresh();
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
        this.pendingKey = -1;
        this.refresh();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A box emptied by deleting hides until a key types into it again. */
    public final void setHidden(boolean hidden) {
        this.visible = !hidden;
    }

    /**
     * An open box takes the keys and shows the cursor.
     */
    public final void setOpen(boolean open) {
        this.open = open;
    }

    public final boolean isOpen() {
        return this.open;
    }

    /**
     * Ticks a key's letter stays open to change.
     */
    public final void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * True while no letter is waiting to settle.
     */
    public final boolean isFinished() {
        return this.pendingKey == -1;
    }

    public final void backspace() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
        this.pendingKey = -1;
        this.refresh();
    }

    /**
     * Canvas key codes below 32 (arrows, soft keys) type nothing.
     */
    public final void pressKey(int key) {
        if (!this.editable || key < 32) {
            return;
        }
        this.visible = true;
        if (key >= '0' && key <= '9' && this.mode != 1) {
            String letters = KEY_LETTERS[key - '0'];
            if (key == this.pendingKey) {
                this.text = this.text.substring(0, this.text.length() - 1);
                this.pendingIndex = this.nextAllowed(letters, this.pendingIndex + 1);
            } else {
                this.pendingIndex = this.nextAllowed(letters, 0);
            }
            this.text = this.text + letters.charAt(this.pendingIndex);
            this.pendingKey = key;
            this.pendingTicks = 0;
        } else {
            this.pendingKey = -1;
            if (this.allows((char) key)) {
                this.text = this.text + (char) key;
            }
        }
        this.refresh();
    }

    /**
     * The first letter from index on that the mode allows, going round the key's letters.
     */
    private int nextAllowed(String letters, int index) {
        for (int i = 0; i < letters.length(); i++) {
            int at = (index + i) % letters.length();
            if (this.allows(letters.charAt(at))) {
                return at;
            }
        }
        return letters.length() - 1;
    }

    private boolean allows(char c) {
        boolean digit = c >= '0' && c <= '9';
        if (this.mode == 1) {
            return digit;
        }
        if (this.mode == 2) {
            return digit || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
        }
        return true;
    }

    /**
     * Settles a waiting letter once the delay has passed, and blinks the cursor.
     */
    public final void tick() {
        ++this.ticks;
        if (this.pendingKey != -1 && ++this.pendingTicks >= this.delay) {
            this.pendingKey = -1;
        }
    }

    /**
     * Fits the height to the text and scrolls long text so that its end stays in view.
     */
    public final void refresh() {
        this.height = Constants.fontHeight + 6;
        this.scroll = 0;
        if (this.text.length() > 0) {
            int overflow = Director.font.stringWidth(this.text) - (this.width - 8);
            if (overflow > 0) {
                this.scroll = overflow;
            }
        }
    }

    public final void paint(Graphics g) {
        if (!this.visible) {
            return;
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        if (this.framed) {
            g.setColor(ListPanel.colors[0]);
            g.fillRect(this.x, this.y, this.width, this.height);
            g.setColor(this.open ? ListPanel.colors[3] : ListPanel.colors[1]);
            g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        }
        g.clipRect(this.x + 2, this.y, this.width - 4, this.height);
        int textX = this.x + 4 - this.scroll;
        Director.font.drawString(g, this.text, textX, this.y + 3, 0);
        if (this.open && this.ticks / 4 % 2 == 0) {
            int cursorX = textX + Director.font.stringWidth(this.text) + 1;
            g.setColor(0xFFFFFF);
            g.drawLine(cursorX, this.y + 2, cursorX, this.y + this.height - 3);
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
