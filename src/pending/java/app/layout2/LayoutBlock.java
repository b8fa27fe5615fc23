/*
 * Measure result for items grouped in lines: width, height, alignment lines, rulers and child
 * placement are forwarded to the wrapped MeasureResult, while the other fields carry the line set,
 * offsets, items and limits of one measure pass. reflow moves the placed items by a scroll delta
 * in place and returns a fresh block with the new start offset, or null when the layout must be
 * measured again. packedSize packs the forwarded width and height into one long.
 */
package app.layout2;

import app.collections2.ListUtils;

import kotlin.collections.CollectionsKt;
import androidx.compose.foundation.gestures.Orientation;
import app.compose.lambda.ChartRenderState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.MeasureResult;
import app.unit.Actions;
import app.util2.AppUtils;

import java.util.List;
import java.util.Map;

public final class LayoutBlock implements MeasureResult {
    /**
     * Line set of this pass; it may be null, as in LayoutDefaults.DEFAULT, and reflow then returns
     * null.
     */
    public final LineSet lines;
    /**
     * Offset into the first line; reflow subtracts the delta and requires the result to stay
     * within [0, lines.totalSize).
     */
    public final int startOffset;
    public final boolean hasLeadingOffset;
    /**
     * Scroll amount of the last reflow; a reflowed block stores its delta here.
     */
    public final float scrollOffset;
    /**
     * Receives every size, alignment and placement call this class forwards.
     */
    public final MeasureResult measurable;
    public final float spacing;
    public final boolean reverseLayout;
    public final CoroutineScope scope;
    public final Actions density;
    public final int itemCount;
    public final Function1 onLineStart;
    public final Function1 onLineEnd;
    /**
     * Placed LayoutItem objects in order; reflow reads the first and last and shifts each one in
     * place.
     */
    public final List items;
    /**
     * lineWidth and lineHeight are the limits reflow compares the first and last items against.
     */
    public final int lineWidth;
    public final int lineHeight;
    public final int lastIndex;
    public final Orientation orientation;
    public final int lineStart;
    public final int lineEnd;

    public LayoutBlock(LineSet lines, int startOffset, boolean hasLeadingOffset, float scrollOffset, MeasureResult measurable, float spacing, boolean reverseLayout, CoroutineScope scope, Actions density, int itemCount, Function1 onLineStart, Function1 onLineEnd, List items, int lineWidth, int lineHeight, int lastIndex, Orientation orientation, int lineStart, int lineEnd) {
        this.lines = lines;
        this.startOffset = startOffset;
        this.hasLeadingOffset = hasLeadingOffset;
        this.scrollOffset = scrollOffset;
        this.measurable = measurable;
        this.spacing = spacing;
        this.reverseLayout = reverseLayout;
        this.scope = scope;
        this.density = density;
        this.itemCount = itemCount;
        this.onLineStart = onLineStart;
        this.onLineEnd = onLineEnd;
        this.items = items;
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
        this.lastIndex = lastIndex;
        this.orientation = orientation;
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
    }

    @Override
    public final int getHeight() {
        return this.measurable.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.measurable.getWidth();
    }

    @Override
    public final Map getAlignmentLines() {
        return this.measurable.getAlignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.measurable.placeChildren();
    }

    @Override
    public final Function1 getRulers() {
        return this.measurable.getRulers();
    }

    // Shifts the already placed items by the delta when that needs no new measuring; null otherwise.
    public final LayoutBlock reflow(int delta, boolean updateAnimations) {
        // A reversed layout is not shifted here; the caller has to measure again.
        if (this.reverseLayout) {
            return null;
        } else {
            List items = this.items;
            if (!items.isEmpty()) {
                LineSet lines = this.lines;
                if (lines != null) {
                    int totalSize = lines.totalSize;
                    int newStartOffset = this.startOffset - delta;
                    // Example: startOffset 30, delta 10 and totalSize 100 give 20 and pass; delta
                    // 40 would give -10 and fail.
                    if (newStartOffset >= 0 && newStartOffset < totalSize) {
                        LayoutItem first = (LayoutItem) CollectionsKt.first(items);
                        LayoutItem last = (LayoutItem) CollectionsKt.last(items);
                        // Only the two end items are checked here; disposed items in between are
                        // skipped by the loop below.
                        if (first.isDisposed || last.isDisposed) {
                            return null;
                        }

                        int lineHeight = this.lineHeight;
                        int lineWidth = this.lineWidth;
                        Orientation orientation = this.orientation;
                        // Both end items must pass against the delta's size: with delta 5,
                        // lineWidth minus the first item's orientation size and lineHeight minus
                        // the last item's must each exceed 5, and a negative delta instead needs
                        // each item's orientation size plus crossSize, minus the same limit, to
                        // exceed the delta's magnitude.
                        if (delta < 0) {
                            if (Math.min(AppUtils.getOrientationSize(first, orientation) + first.crossSize - lineWidth, AppUtils.getOrientationSize(last, orientation) + last.crossSize - lineHeight) > -delta) {
                            } else {
                                return null;
                            }
                        } else if (Math.min(lineWidth - AppUtils.getOrientationSize(first, orientation), lineHeight - AppUtils.getOrientationSize(last, orientation)) > delta) {
                        } else {
                            return null;
                        }

                        int count = items.size();

                        for (int index = 0; index < count; ++index) {
                            LayoutItem item = (LayoutItem) items.get(index);
                            if (!item.isDisposed) {
                                long offset = item.offsetPacked;
                                // Only the low 32 bits, the main-axis offset set by
                                // LayoutItem.setPlacement, move; the cross-axis half is kept and
                                // an overflowing sum wraps inside the low half. Example: cross 10,
                                // main 20 and delta 5 give cross 10, main 25.
                                item.offsetPacked = (long) (int) (offset >> 32) << 32 | (int) (offset & 0xffffffffL) + delta & 0xffffffffL;
                                // With updateAnimations the final offset of each placeable's
                                // animation is shifted by the same low-half rule.
                                if (updateAnimations) {
                                    int placeableCount = item.placeables.size();

                                    for (int placeableIndex = 0; placeableIndex < placeableCount; ++placeableIndex) {
                                        ChartRenderState animation = item.animations.getAnimation(placeableIndex, item.key);
                                        if (animation != null) {
                                            long finalOffset = animation.finalOffset;
                                            animation.finalOffset = (int) (finalOffset & 0xffffffffL) + delta & 0xffffffffL | (long) (int) (finalOffset >> 32) << 32;
                                        }
                                    }
                                }
                            }
                        }

                        // The leading flag is sticky: once set it stays set, and any positive
                        // delta sets it.
                        boolean leadingOffset = this.hasLeadingOffset || delta > 0;
                        float newScrollOffset = delta;
                        // The new block reuses the same item list and item objects, so the shift
                        // above is also visible through this block.
                        return new LayoutBlock(this.lines, newStartOffset, leadingOffset, newScrollOffset, this.measurable, this.spacing, this.reverseLayout, this.scope, this.density, this.itemCount, this.onLineStart, this.onLineEnd, items, this.lineWidth, this.lineHeight, this.lastIndex, orientation, this.lineStart, this.lineEnd);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Width goes in the high 32 bits and height in the low 32: a 100 by 50 result packs to (100L
     * << 32) | 50.
     */
    public final long packedSize() {
        MeasureResult measurable = this.measurable;
        return (long) measurable.getWidth() << 32 | measurable.getHeight() & 0xffffffffL;
    }
}
