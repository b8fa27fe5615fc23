/*
 * Immutable drag step holding a packed position, a maximum distance and an overscroll flag.
 * mergeWith adds the positions, keeps the larger distance and ORs the flags.
 */
package app.async2;

import geometry.DataEvent;

public final class DragDelta {
    public final long position;
    public final long maxDistance;
    public final boolean hasOverscroll;

    public DragDelta(long position, long maxDistance, boolean hasOverscroll) {
        this.position = position;
        this.maxDistance = maxDistance;
        this.hasOverscroll = hasOverscroll;
    }

    public final DragDelta mergeWith(DragDelta other) {
        return new DragDelta(DataEvent.plus(position, other.position), Math.max(maxDistance, other.maxDistance), hasOverscroll || other.hasOverscroll);
    }
}
