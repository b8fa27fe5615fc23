/*
 * A packed R-tree's inner node, holding child nodes or leaves and caching the envelope that covers
 * them all.
 */
package geo.rtree;

import java.io.Serializable;
import java.util.ArrayList;

import geo.GeoBounds;
import org.locationtech.jts.geom.Envelope;

public final class BranchNode implements BoundedItem, Serializable {
    public ArrayList children;
    /**
     * Null until the first getBounds call; packLevel relies on that while it is still adding
     * children.
     */
    public Envelope bounds;

    // Bounds are computed lazily as the union of all children.
    @Override // geo.rtree.BoundedItem
    public final Object getBounds() {
        if (this.bounds == null) {
            Envelope geoBounds = null;
            for (BoundedItem boundedItem : (ArrayList<BoundedItem>) this.children) {
                if (geoBounds == null) {
                    geoBounds = new Envelope((Envelope) boundedItem.getBounds());
                } else {
                    geoBounds.expandToInclude((Envelope) boundedItem.getBounds());
                }
            }
            // With no children this stays null, so the union is recomputed on each call and null
            // is returned.
            this.bounds = geoBounds;
        }
        return this.bounds;
    }
}
