/*
 * Leaf of the item tree holding one location, so it always counts as exactly one item.
 */
package itemtree;

import app.wire.ColorPickerHost;
import locus.api.objects.extra.Location;

public final class LocationNode extends ItemNode {

    public Location location;

    public final int countItems() {
        return 1;
    }

    public LocationNode(ColorPickerHost host) {
        super(host);
    }
}
