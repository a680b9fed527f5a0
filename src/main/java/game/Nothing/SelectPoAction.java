package game.Nothing;

/**
 * Buy in the try-on shop: asks which price to pay for the item being tried on.
 */
final class SelectPoAction implements Command2 {
    private final ItemSelectScreen screen;

    SelectPoAction(ItemSelectScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.selectedColumn >= 0 && this.screen.selectedColumn < this.screen.items.size()) {
            ItemSelectScreen.openItemDialog((MapObject) this.screen.items.elementAt(this.screen.selectedColumn));
        }
    }
}
