/*
 * Folder in the item tree whose item count is the sum of its children's counts, recursing through
 * nested folders down to their leaves.
 */
package itemtree;

import app.wire.ColorPickerHost;
import java.util.ArrayList;
import java.util.Iterator;

public final class FolderNode extends ItemNode {

    public ArrayList children;

    public final int countItems() {
        Iterator iterator = (children).iterator();
        int result = 0;

        while (iterator.hasNext()) {
            ItemNode node = (ItemNode)iterator.next();
            result += node.countItems();
        }

        return result;
    }

    public FolderNode(ColorPickerHost host) {
        super(host);
    }
}
