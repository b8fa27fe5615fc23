/*
 * Group node whose children must all be waypoint lists, or the cast throws ClassCastException. Its
 * count is the total size of those lists, read directly from each child's children list.
 */
package itemtree;

import app.wire.ColorPickerHost;
import java.util.ArrayList;
import java.util.Iterator;

public final class NestedGroupNode extends ItemNode {

    public ArrayList children;

    public final int countItems() {
        Iterator iterator = (children)
        .iterator();
        int result = 0;

        while (iterator.hasNext()) {
            WaypointListNode element = (WaypointListNode)iterator.next();
            result += element
            .   children
             .size
        ();
        }

        return result;
    }

    public NestedGroupNode(ColorPickerHost host) {
        super(host);
    }
}
