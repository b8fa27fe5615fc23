/*
 * A sortable event that carries a payload, a map item, a position and a link to the next event,
 * ordered by weight.
 */
package app.filter2;

import app.content.MapItem;

public final class SegmentEvent implements Comparable {
    public Object payload;
    public double weight;
    public int order;
    public SegmentEvent next;
    public int position;
    public MapItem item;

    // Orders by weight first, then by order.
    @Override
    public final int compareTo(Object o) {
        SegmentEvent geometryEvent = (SegmentEvent) o;
        double d = this.weight;
        double d2 = geometryEvent.weight;
        if (d < d2) {
            return -1;
        }
        // Equal weights fall through to the order tie-break, and so does a NaN weight on either
        // side, since both comparisons are false.
        if (!(d > d2)) {
            int i = this.order;
            int i2 = geometryEvent.order;
            return i < i2 ? -1 : i > i2 ? 1 : 0;
        }
        return 1;
    }
}
