/*
 * An R-tree leaf that pairs a stored value with its envelope.
 */
package geo.rtree;

import java.io.Serializable;

import geo.GeoBounds;
import org.locationtech.jts.geom.Envelope;

public final class LeafEntry implements BoundedItem, Serializable {
    public Envelope bounds;
    public Object value;

    @Override // geo.rtree.BoundedItem
    public final Object getBounds() {
        return this.bounds;
    }
}
