/*
 * Command that picks up a building on the TownEditor so it can be moved. It records the building's
 * index, selects the item definition whose typeId matches, clears the side commands and the
 * building's footprint, and offers a place command that finishes the move.
 */
package game.Nothing;

public final class PurchaseAction implements Command2
{
    final TownEditor owner;
    private final int index;
    private final Building entry;

    PurchaseAction(TownEditor editor, int buildingIndex, Building building)
    {
        owner = editor;
        index = buildingIndex;
        entry = building;
    }

    public final void execute()
    {
        TownEditor.setMovingIndex(owner, index);
        ItemData def;
        // If no definition's typeId matches, the selected index keeps its previous value.
        for (int i = 0; i < Painter.itemDefs.size(); i++)
        {
            def = (ItemData)Painter.itemDefs.elementAt(i);
            if (def.typeId == entry.itemId)
            {
                TownEditor.setSelectedIndex(owner, i);
                break;
            }
        }

        // With left and right cleared, only the place command stays available while the building
        // is carried.
        owner.rightCommand = null;
        owner.leftCommand = null;
        TownEditor.clearFootprintStatic(owner, entry);
        // The carried building starts at the current cursor cell and keeps its item id.
        TownEditor.setMovingOffset(owner, new Coord(TownEditor.getCursorCol(owner), TownEditor.getCursorRow(owner), entry.itemId));
        owner.centerCommand = new MenuItem(Strings.placeLabel, new PlaceAction2(this, entry));
    }
}
