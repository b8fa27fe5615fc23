/*
 * Works out which item a selection handle resolves to. The range at offset is unpacked into two
 * indices. Each index is re-mapped when its value no longer equals the lazily provided target
 * position, using the last item when the target is past the end. The SelectionRange then turns the
 * chosen index into an item.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;
import app.range.RangeConstants;
import app.range.ResourceUtils;
import app.range.ViewHost;
import app.request.Lazy;

public final class HandlePositionAction implements Function0 {
    public final SelectionRange state;
    public final int offset;
    public final int selectedOffset;
    public final SingleSelectionLayout layout;
    public final Lazy valueProvider;

    public HandlePositionAction(
        SelectionRange selectionState,
        int index,
        int selectedOffset,
        SingleSelectionLayout layout,
        Lazy lazy
    ) {
        this.state = selectionState;
        this.offset = index;
        this.selectedOffset = selectedOffset;
        this.layout = layout;
        this.valueProvider = lazy;
    }

    @Override
    public final Object invoke() {
        int targetPos = ((Number) this.valueProvider.getValue()).intValue();
        SingleSelectionLayout layout = this.layout;
        boolean isStart = layout.isStartHandle();
        boolean cachedCellIndex = layout.getCrossingState() == CrossingState.CROSSED;
        SelectionRange rangeState = this.state;
        ViewHost host = rangeState.host;
        int offset = this.offset;
        // This is a packed pair: the high 32 bits give one index and the low 32 bits give the
        // other.
        long xCell = host.rangeAt(offset);
        ViewHost host1 = rangeState.host;
        ResourceUtils resources = host1.utils;
        int rangeMarker = RangeConstants.VALUE;
        int idx = (int)(xCell >> 32);
        int line = resources.valueAt(idx);
        int size = resources.size;
        if (line != targetPos) {
            // With size 10 and target 12, the lookup uses 9 instead.
            if (targetPos >= size) {
                // After the end of the collection, so pick the last one available
                idx = host1.mapIndex(size - 1);
            }
            else {
                idx = host1.mapIndex(targetPos);
            }
        }
        int otherIdx = (int)(xCell & 0xffffffffL);
        if (resources.valueAt(otherIdx) != targetPos) {
            if (targetPos >= size) {
                // Unlike the first index, this end is resolved through nearestIndex with false
                // rather than through mapIndex.
                otherIdx = resources.nearestIndex(size - 1, false);
            }
            else {
                otherIdx = resources.nearestIndex(targetPos, false);
            }
        }
        int selectedOffset = this.selectedOffset;
        // An end equal to selectedOffset is passed over in favour of the other end.
        if (idx == selectedOffset) {
            return rangeState.itemAt(otherIdx);
        }
        if (otherIdx == selectedOffset) {
            return rangeState.itemAt(idx);
        }
        // The handle side XOR the crossing picks the test. For a start handle that is not crossed,
        // or an end handle that is, otherIdx wins when offset exceeds it: offset 5 and otherIdx 3
        // give otherIdx. In the other cases, otherIdx wins only when offset is at least idx.
        return rangeState.itemAt((isStart ^ cachedCellIndex
            ? offset > otherIdx : offset >= idx) ? otherIdx : idx);
    }
}
