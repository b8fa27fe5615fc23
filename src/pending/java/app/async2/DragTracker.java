/*
 * Tracks one pointer drag on its owner node and turns raw movement into drag events. onDragStart
 * must run first: it creates the velocity tracker, zeroes the distance, clears the three-slot
 * delta ring and sends a begin event when the node allows dragging. Each onDrag adds the owner's
 * own movement in the root to totalDistance. When the delta along the node's axis exceeds 2,
 * onDrag also feeds the tracker and sends a move event carrying the average of the recent deltas.
 * State objects are cached and reused, and currentState points at whichever one was set last.
 */
package app.async2;

import buffers.LongBuffer;
import buffers.ValueBuffer;
import errors.CallbackInvoker;
import events.EventPass;
import events.GestureEvent;
import geometry.DataEvent;
import app.locus.handlers.MultiTypeHandler;
import input.InputKind;
import items.MapItem;
import math.MathUtil;
import nodes.NodeUtils;

public final class DragTracker {
    public DragStartState dragState;
    public PendingDragState pendingState;
    public FlingState flingState;
    public EndDragState endState;
    /**
     * startTracking, reset and endTracking each refill their cached state object and point this at
     * it.
     */
    public DragState currentState;
    public MultiTypeHandler velocityTracker;
    public LongBitSet selection;
    public final DragNode owner;
    /**
     * Root position of the owner at the last onDrag or allowed drag start; onDrag measures the
     * owner's own movement against it.
     */
    public long lastOffset;
    public final MapItem horizontalVelocity;
    /**
     * Ring of up to three packed deltas; once full, its index is the next slot to overwrite.
     */
    public final MapItem verticalVelocity;
    /**
     * Sum of the owner's movement in the root since onDragStart zeroed it, passed to every
     * trackPointer call.
     */
    public long totalDistance;

    public DragTracker(DragNode owner) {
        this.owner = owner;
        // packed offset value meaning "unspecified"
        lastOffset = 9205357640488583168L;
        MapItem horizontal = new MapItem(3, (byte) 0);
        horizontal.value = new ValueBuffer();
        horizontalVelocity = horizontal;
        MapItem vertical = new MapItem(4, (byte) 0);
        vertical.value = new LongBuffer();
        verticalVelocity = vertical;
        totalDistance = 0L;
    }

    /**
     * Bit 4 of mask forces the offset to zero. The first call creates a selection for the node's
     * orientation with zero offset; later calls reuse it and overwrite its next and bits.
     */
    public static void startTracking(DragTracker tracker, GestureEvent change, long pointerId, long offset, int mask) {
        if ((mask & 4) != 0) {
            offset = 0L;
        }
        DragNode node = tracker.owner;
        FlingState state = tracker.flingState;
        if (state == null) {
            state = new FlingState();
            state.change = null;
            state.pointerId = Long.MAX_VALUE;
            state.consumed = false;
            tracker.flingState = state;
        }
        state.change = change;
        state.pointerId = pointerId;
        LongBitSet selection = tracker.selection;
        EffectSpec orientation = node.orientation;
        if (selection == null) {
            tracker.selection = new LongBitSet(orientation, 2);
        } else {
            selection.next = orientation;
            selection.bits = offset;
        }
        state.consumed = false;
        tracker.currentState = state;
    }

    /**
     * Returns to NotInitialized with handled cleared, reusing the cached start state rather than
     * allocating.
     */
    public final void reset() {
        DragStartState state = dragState;
        DragStatus status = DragStatus.NotInitialized;
        if (state == null) {
            state = new DragStartState();
            state.status = status;
            state.handled = false;
            dragState = state;
        }
        state.status = status;
        state.handled = false;
        currentState = state;
    }

    /**
     * Zeroes the given selection's accumulated offset so the next gesture starts from nothing.
     */
    public final void endTracking(GestureEvent change, long pointerId, LongBitSet selection) {
        EndDragState state = this.endState;
        if (state == null) {
            state = new EndDragState();
            state.change = null;
            state.pointerId = Long.MAX_VALUE;
            this.endState = state;
        }
        state.change = change;
        state.pointerId = pointerId;
        selection.bits = 0L;
        currentState = state;
    }

    /**
     * onDragStart creates the tracker, so a call before it reports an illegal state through
     * throwIllegalState.
     */
    public final MultiTypeHandler requireVelocityTracker() {
        MultiTypeHandler tracker = this.velocityTracker;
        if (tracker != null) {
            return tracker;
        }
        CallbackInvoker.throwIllegalState("Velocity Tracker not initialized.");
        return null;
    }

    public final void onDrag(GestureEvent change, EventPass pass, long delta) {
        DragNode node = owner;
        long position = NodeUtils.requireCoordinates(node).positionInRoot(0L);
        // Adds movement only when a previous position exists and differs; e.g. a move from (0,10)
        // to (0,14) adds (0,4).
        if (!DataEvent.isEqual(lastOffset, 9205357640488583168L) && !DataEvent.isEqual(position, lastOffset)) {
            long moved = DataEvent.minus(position, lastOffset);
            this.totalDistance = DataEvent.plus(this.totalDistance, moved);
        }
        lastOffset = position;
        EffectSpec orientation = node.orientation;
        // Fails with a NullPointerException if the node has no orientation.
        orientation.getClass();
        DragConfig config = DragDefaults.config;
        // Takes the axis component of the packed delta: the low 32 bits for Vertical, the high 32
        // bits otherwise. Steps of 2 or less are neither tracked nor sent.
        if (Math.abs(Float.intBitsToFloat((int) (orientation == EffectSpec.Vertical ? delta & 0xffffffffL : delta >> 32))) > 2.0F) {
            DragState.trackPointer(requireVelocityTracker(), change, node.orientation, pass, horizontalVelocity, this.totalDistance);
            MapItem recent = verticalVelocity;
            LongBuffer buffer = (LongBuffer) recent.value;
            int size = buffer.size;
            // keeps the last three deltas, overwriting the oldest once full
            if (size == 3) {
                // Writes at the cursor and advances it; an out-of-range cursor ends this update
                // without sending an event.
                int index = recent.index;
                recent.index = index + 1;
                if (index < 0 || index >= size) {
                    MathUtil.throwIndexOutOfBounds("Index must be between 0 and size");
                    return;
                }
                long[] values = buffer.values;
                long previous = values[index];
                values[index] = delta;
            } else {
                buffer.add(delta);
            }
            int nextIndex = recent.index;
            int i = 0;
            // After slot 2 is written the cursor wraps to 0, so the fourth delta overwrites slot
            // 0, the oldest.
            if (nextIndex == 3) {
                recent.index = 0;
            }
            long[] values = buffer.values;
            int count = buffer.size;
            float sumY = 0.0F;
            float sumX = 0.0F;
            // Averages the high halves here and the low halves below over the one to three deltas
            // held; for x steps 3, 6 and 9 the average is 6.
            for (int j = 0; j < count; j++) {
                sumX += Float.intBitsToFloat((int) (values[j] >> 32));
            }
            int total = buffer.size;
            float averageX = sumX / total;
            long[] latest = buffer.values;
            for (; i < total; i++) {
                sumY += Float.intBitsToFloat((int) (latest[i] & 0xffffffffL));
            }
            float averageY = sumY / buffer.size;
            // Packs the two averages back into one long, x in the high half and y in the low half.
            long average = (long) Float.floatToRawIntBits(averageX) << 32 | Float.floatToRawIntBits(averageY) & 0xffffffffL;
            node.sendEvent(new DragMoveEvent(average, true));
        }
    }

    /**
     * Creates the velocity tracker on first use, zeroes totalDistance, records the first pointer
     * and empties the delta ring so averages restart.
     */
    public final void onDragStart(GestureEvent change, GestureEvent previous, EventPass pass, long slop) {
        if (this.velocityTracker == null) {
            this.velocityTracker = new MultiTypeHandler(27);
        }
        this.totalDistance = 0L;
        MultiTypeHandler tracker = requireVelocityTracker();
        DragNode node = owner;
        DragState.trackPointer(tracker, change, node.orientation, pass, horizontalVelocity, this.totalDistance);
        // The begin position is the previous event's axis position minus the slop.
        long start = DataEvent.minus(DragState.axisPosition(previous, node.orientation, pass), slop);
        // Only when canDrag accepts kind 1 are lastOffset recorded and the begin event sent;
        // otherwise lastOffset keeps its earlier value.
        if ((Boolean) node.canDrag.invoke(new InputKind(1))) {
            lastOffset = NodeUtils.requireCoordinates(node).positionInRoot(0L);
            node.sendEvent(new DragBeginEvent(start));
        }
        MapItem recent = verticalVelocity;
        recent.index = 0;
        ((LongBuffer) recent.value).size = 0;
    }
}
