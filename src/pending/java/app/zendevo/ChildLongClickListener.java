/*
 * Handles long presses on the owner fragment's list. The flat row position is turned into a packed
 * expandable position, and only a child row is handled, by opening its DualAdapterChild through
 * owner.getScreen().openDetail. Group rows are not handled.
 */
package app.zendevo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public final class ChildLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Owning fragment.
     */
    public final ExpandableListFragment owner;

    /**
     * Constructor.
     */
    public ChildLongClickListener(ExpandableListFragment f) {
        this.owner = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // open menu only for child items
        long packedPos = owner.listView.getExpandableListPosition(position);
        int groupPosition, childPosition;
        int type = ExpandableListView.getPackedPositionType(packedPos);
        // result stays false for group rows, so the press is not consumed and the list's default
        // long-press handling can still run.
        boolean result = false;
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
            childPosition = ExpandableListView.getPackedPositionChild(packedPos);

            // open detail
            DualAdapterChild item = owner.groups.get(groupPosition).children.get(childPosition);
            owner.getScreen().openDetail(item, 2);
            result = true;
        }

        return result;
    }
}
