package game.Nothing;

import game.Nothing.main.Director;

public final class MenuAction2 implements Command2 {
    private final MapObject target;
    private final short[] ids;
    private final int index;
    private final int categoryId;
    private final int categoryIndex;
    private final String[] labels;

    MenuAction2(MapObject target, short[] ids, int index, int categoryId, int categoryIndex, String[] labels) {
        super();
        this.target = target;
        this.ids = ids;
        this.index = index;
        this.categoryId = categoryId;
        this.categoryIndex = categoryIndex;
        this.labels = labels;
    }

    @Override
    public final void execute() {
        MapObject object = this.target;
        // No object bound yet: look it up by the id at the chosen index
        if(this.target.objectId == -1) {
            object = Painter.findObject(this.ids[this.index]);
        }

        short objectId = object.objectId;
        // Category 99 is checked first, so it always opens item selection, whatever categoryIndex
        // holds.
        if(this.categoryId == 99) {
            Director.showConfirm(Strings.itemSelectTitle, new SelectAction2(objectId));
            return;
        }

        // A categoryIndex of -1 opens the item dialog for the object instead of a titled action.
        if(this.categoryIndex == -1) {
            ItemSelectScreen.openItemDialog(object);
            return;
        }

        // The labels array is indexed by the same index as ids.
        Director.showConfirm(this.labels[this.index], new TripleParamAction(this.categoryIndex, this.categoryId, this.index));
    }
}
