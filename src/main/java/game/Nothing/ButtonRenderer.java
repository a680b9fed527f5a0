package game.Nothing;

import javax.microedition.lcdui.Graphics;

// MenuItem variant that delegates painting to a Drawable2 implementation.
public final class ButtonRenderer extends MenuItem {

    // Reference to the Drawable2 implementation that paints this button
    private final Drawable2 drawable;

    // Constructs a ButtonRenderer with the given entry label, command, and Drawable2
    ButtonRenderer(String label, Command2 command, Drawable2 drawable) {
        // Delegate label and command to the parent MenuItem
        super(label, command);
        // Painting is delegated entirely, so this class draws nothing itself, not even the label
        // passed to MenuItem.
        this.drawable = drawable;
    }

    // Paints the button by delegating to the Drawable2 implementation
    public final void paint(Graphics gfx, int x, int y) {
        this.drawable.draw(gfx, x, y);
    }
}
