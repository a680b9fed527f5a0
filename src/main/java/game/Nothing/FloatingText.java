/*
 * Holds text at x, y with a delay, in two forms: the amount constructor makes signed text (5 gives
 * "+5", -3 gives "-3", 0 gives "") and keeps an icon, while the label constructor keeps a given
 * string and kind and sets isLabel; both set slot to -1.
 */
package game.Nothing;

import javax.microedition.lcdui.Image;

public final class FloatingText {
    public String text = "";
    public int x;
    public int y;
    public int delay;
    public int age;
    public boolean isLabel = false;
    public byte kind = -1;
    public Image icon;
    public byte slot;

    public FloatingText(int x, int y, int amount, Image icon, int delay) {
        this.delay = delay;
        this.slot = -1;
        this.x = x;
        this.y = y;
        if (amount > 0) {
            this.text = "+";
        }

        this.text = new StringBuffer(String.valueOf(this.text)).append(amount).toString();
        if (amount == 0) {
            this.text = "";
        }

        this.icon = icon;
        this.isLabel = false;
        this.kind = -1;
    }

    public FloatingText(int x, int y, String label, int kind, int delay) {
        this.delay = delay;
        this.slot = -1;
        this.x = x;
        this.y = y;
        this.text = label;
        this.age = 0;
        this.isLabel = true;
        this.kind = (byte)kind;
    }
}
