/*
 * Track list node whose item count is the number of children it holds.
 */
package itemtree;

import app.wire.ColorPickerHost;
import java.util.ArrayList;

public final class TrackListNode extends ItemNode {

    public ArrayList children;

    public final int countItems() {
        return children.size();
    }

    public TrackListNode(ColorPickerHost host) {
        super(host);
    }
}
