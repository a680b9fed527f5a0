package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

/**
 * Options menu of a server list: one entry per option label, each using the option's id on the
 * row selected when it runs (ItemUseAction3 reads owner.selectedIndex).
 */
final class MenuBuildAction implements Command2 {
    final FriendListScreen owner;
    private final String key;
    private final String[] labels;
    private final int listId;
    private final byte useType;
    private final byte[] optionIds;

    MenuBuildAction(FriendListScreen owner, String key, String[] labels, int listId, byte useType, byte[] optionIds) {
        this.owner = owner;
        this.key = key;
        this.labels = labels;
        this.listId = listId;
        this.useType = useType;
        this.optionIds = optionIds;
    }

    public final void execute() {
        Vector items = new Vector();
        for (int i = 0; i < this.labels.length; i++) {
            items.addElement(new MenuItem(this.labels[i], new ItemUseAction3(this, this.listId, this.useType, this.optionIds, i)));
        }
        Director.menu.setItems(items, 0);
    }
}
