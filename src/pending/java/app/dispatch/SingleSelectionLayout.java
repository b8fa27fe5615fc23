/*
 * Immutable snapshot of one selection handle: which side it is on, the start and end positions,
 * handle info and the SelectionRange it belongs to. getCrossingState derives the crossing from the
 * positions and asks the range only when they are equal. getSelectionInfo, getInfo and
 * getAnchorInfo all return that same range.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

public final class SingleSelectionLayout {
    public final boolean isStartHandle;
    public final int startPosition;
    public final int endPosition;
    public final BackupScreen handleInfo;
    public final SelectionRange info;

    public SingleSelectionLayout(boolean isStartHandle, int startPosition, int endPosition,
        BackupScreen handleInfo, SelectionRange info
    ) {
        this.isStartHandle = isStartHandle;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.handleInfo = handleInfo;
        this.info = info;
    }
    public final void setListener(Function1 listener) {
    }
    public final SelectionRange getSelectionInfo() {
        return info;
    }
    public final SelectionRange getInfo() {
        return info;
    }
    public final boolean isStartHandle() {
        return isStartHandle;
    }
    public final BackupScreen getHandleInfo() {
        return handleInfo;
    }
    public final int getStartPosition() {
        return startPosition;
    }
    public final int getEndPosition() {
        return endPosition;
    }
    /**
     * Start 3 and end 7 give NOT_CROSSED, 7 and 3 give CROSSED, and 4 and 4 defer to info.
     */
    public final CrossingState getCrossingState() {
        int startPosition = this.startPosition;
        int endPosition = this.endPosition;
        if (startPosition < endPosition) {
            return CrossingState.NOT_CROSSED;
        }
        if (startPosition > endPosition) {
            return CrossingState.CROSSED;
        }
        return info.getCrossingState();
    }
    public final SelectionRange getAnchorInfo() {
        return info;
    }
    @Override
    public final String toString() {
        // Calls getCrossingState, so with equal positions the string depends on info.
        return "SingleSelectionLayout(isStartHandle=" + isStartHandle
            + ", crossed=" + getCrossingState() + ", info=\n\t" + info + ')';
    }
}
