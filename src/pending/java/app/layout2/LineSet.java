/*
 * One line of layout items placed side by side along the cross axis. The constructor sizes the
 * line from its largest item mainSize plus cross spacing, and placeItems positions every item at
 * the line's main offset and at the arrangement offset of its starting column. LayoutBlock.reflow
 * uses totalSize as the upper bound for its start offset.
 */
package app.layout2;

import app.ui.holder.MultiTypeHolder;

import java.util.List;

public final class LineSet {
    public final int index;
    public final LayoutItem[] items;
    public final MultiTypeHolder arrangement;
    public final List itemInfo;
    public final int crossSpacing;
    public final int maxCrossSize;
    public final int totalSize;

    public LineSet(int index, LayoutItem[] items, MultiTypeHolder arrangement, List itemInfo, int crossSpacing) {
        this.index = index;
        this.items = items;
        this.arrangement = arrangement;
        this.itemInfo = itemInfo;
        this.crossSpacing = crossSpacing;
        int maxSize = 0;

        for (LayoutItem item : items) {
            maxSize = Math.max(maxSize, item.mainSize);
        }

        this.maxCrossSize = maxSize;
        int withSpacing = this.maxCrossSize + this.crossSpacing;
        int clamped = withSpacing;
        // Example: largest mainSize 40 and crossSpacing 8 give 48; crossSpacing -60 gives 0.
        if (withSpacing < 0) {
            clamped = 0;
        }

        this.totalSize = clamped;
    }

    public final LayoutItem[] placeItems(int mainAxisOffset, int layoutWidth, int mainAxisLayoutSize) {
        LayoutItem[] items = this.items;
        int infoIndex = 0;
        int column = 0;

        for (LayoutItem item : items) {
            // itemInfo needs one entry per item; the low 32 bits of its packed value are the
            // item's span in columns.
            int span = (int) ((CacheFileHelper) this.itemInfo.get(infoIndex)).packedValue;
            // Each item starts at the cross offset of its first column in arrangement.secondary,
            // which must cover every starting column.
            item.setPlacement(mainAxisOffset, ((int[]) this.arrangement.secondary)[column], layoutWidth, mainAxisLayoutSize, this.index, column);
            // Spans 2, 1 and 1 put the items at columns 0, 2 and 3.
            column += span;
            ++infoIndex;
        }

        // Returns the same array the line stores, now positioned.
        return items;
    }
}
