/*
 * One measured item of the layout and the placeables it draws. The constructor derives its main
 * and cross sizes from the placeables; position or setPlacement stores a packed offset, with the
 * cross axis in the high 32 bits and the main axis in the low 32, plus main-axis limits, and place
 * then puts each placeable at that offset, adjusted by any placement animation. place throws if no
 * position call came first, and LayoutBlock.reflow may shift the stored offset between the two.
 */
package app.layout2;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.checks.Checks;
import app.compose.lambda.BackupScreen;
import app.compose.lambda.ChartRenderState;
import app.compose.lambda.ChunkIndex;
import app.compose.lambda.MeasuredItem;
import app.coroutines.BlockingRunner;
import app.graphics.Constraints;
import androidx.compose.ui.layout.Placeable;
import app.measure.MapRenderer;
import app.unit.IntOffset;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;
import androidx.compose.runtime.MutableState;
import app.offset.OffsetMath;

public final class LayoutItem implements MeasuredItem {
    public final int index;
    public final Object key;
    public final int size;
    public final LayoutDirection layoutDirection;
    public final int spacing;
    public final int crossAxisSpacing;
    public final List placeables;
    /**
     * Packed offset that place adds to every computed position through IntOffset.plus.
     */
    public final long contentType;
    public final Object itemKey;
    /**
     * Looked up by placeable index and key to get a placement animation, or null.
     */
    public final BackupScreen animations;
    public final long lineSize;
    public final int lineIndex;
    public final int endSpacing;
    public final int mainSize;
    public final int crossSize;
    public final long packedSize;
    /**
     * Cross-axis offset in the high 32 bits, main-axis offset in the low 32; zero until
     * positioned.
     */
    public long offsetPacked;
    /**
     * Holds Integer.MIN_VALUE until setPlacement runs, which is what place checks.
     */
    public int crossOffset;
    /**
     * minOffset and maxOffset bound the main axis: in place a placeable counts as out of range at
     * or below minOffset minus its size, or at or above maxOffset.
     */
    public int minOffset;
    public int maxOffset;
    /**
     * Row and column from LineSet.placeItems; both are -1 before positioning and after a call
     * through position.
     */
    public int prevIndex;
    public int nextIndex;
    /**
     * Set by markDisposed; reflow skips such items and refuses to shift when an end item has it.
     */
    public boolean isDisposed;

    public LayoutItem(int index, Object key, int size, int itemSpacing, LayoutDirection layoutDirection, int spacing, int crossAxisSpacing, List placeables, long contentType, Object itemKey, BackupScreen animations, long lineSize, int lineIndex, int endSpacing) {
        this.index = index;
        this.key = key;
        this.size = size;
        this.layoutDirection = layoutDirection;
        this.spacing = spacing;
        this.crossAxisSpacing = crossAxisSpacing;
        this.placeables = placeables;
        this.contentType = contentType;
        this.itemKey = itemKey;
        this.animations = animations;
        this.lineSize = lineSize;
        this.lineIndex = lineIndex;
        this.endSpacing = endSpacing;
        // MIN_VALUE marks the item as not yet positioned.
        this.crossOffset = Integer.MIN_VALUE;
        int count = placeables.size();
        int maxSize = 0;

        for (int placeableIndex = 0; placeableIndex < count; ++placeableIndex) {
            // With no placeables mainSize stays 0.
            maxSize = Math.max(maxSize, ((MapRenderer) placeables.get(placeableIndex)).measuredSize);
        }

        this.mainSize = maxSize;
        int withSpacing = itemSpacing + this.mainSize;
        int clamped = withSpacing;
        // Example: mainSize 40 with itemSpacing 8 gives crossSize 48; itemSpacing -50 would give
        // -10, clamped to 0.
        if (withSpacing < 0) {
            clamped = 0;
        }

        this.crossSize = clamped;
        // Item size in the high 32 bits and mainSize in the low 32.
        this.packedSize = (long) this.size << 32 | this.mainSize & 0xffffffffL;
        this.offsetPacked = 0L;
        this.prevIndex = -1;
        this.nextIndex = -1;
    }

    public final void place(Placeable.PlacementScope scope, boolean isLookingAhead) {
        if (this.crossOffset == Integer.MIN_VALUE) {
            Checks.throwIllegalState("position() should be called first");
        }

        List placeables = this.placeables;
        int count = placeables.size();

        for (int placeableIndex = 0; placeableIndex < count; ++placeableIndex) {
            MapRenderer placeable = (MapRenderer) placeables.get(placeableIndex);
            // The lower limit moves back by the placeable's size, so with minOffset -10 a 40-pixel
            // placeable counts as out of range from -50 down.
            int minOffset = this.minOffset - placeable.measuredSize;
            int maxOffset = this.maxOffset;
            long offset = this.offsetPacked;
            ChartRenderState animation = this.animations.getAnimation(placeableIndex, this.key);
            Constraints layer = null;
            if (animation != null) {
                // A lookahead pass only records the unanimated offset as the animation's raw
                // offset and places there.
                if (isLookingAhead) {
                    animation.rawOffset = offset;
                } else {
                    // The target is the raw offset, or the current offset while rawOffset still
                    // holds its sentinel constant, plus the animation's current placement delta.
                    long target = OffsetMath.intOffsetPlus(animation.rawOffset != 9223372034707292159L ? animation.rawOffset : offset, OffsetMath.intOffsetValue(((MutableState) animation.placementDelta).getValue()));
                    int currentMain = (int) (offset & 0xffffffffL);
                    // When the current and target main-axis values both lie at or below the lower
                    // limit, or both at or above the upper one, a running animation gets a
                    // ChunkIndex coroutine launched on its own scope.
                    if ((currentMain <= minOffset && (int) (target & 0xffffffffL) <= minOffset || currentMain >= maxOffset && (int) (target & 0xffffffffL) >= maxOffset)
                            && (Boolean) ((MutableState) animation.isAnimating).getValue()) {
                        BuildersKt.launch(animation.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChunkIndex(animation, null, 1));
                    }

                    offset = target;
                }

                layer = animation.layer;
            }

            // contentType is added to the final offset, animated or not.
            long position = IntOffset.plus(offset, this.contentType);
            if (!isLookingAhead && animation != null) {
                // Only the real pass records where the placeable ended up.
                animation.placedOffset = position;
            }

            // Placeables with an animation layer go through placeAt with that layer and their
            // offsetCorrection added; all others go through MapPosition.place.
            if (layer != null) {
                MapPosition.prepareForPlacement(scope, placeable);
                placeable.placeAt(IntOffset.plus(position, placeable.offsetCorrection), 0.0F, layer);
            } else {
                MapPosition.place(scope, placeable, position);
            }
        }

    }

    @Override
    public final int getPlaceableCount() {
        return this.placeables.size();
    }

    @Override
    public final int getCrossSize() {
        return this.crossSize;
    }

    @Override
    public final int getEndSpacing() {
        return this.endSpacing;
    }

    @Override
    public final Object getPlaceableParentData(int placeableIndex) {
        return ((MapRenderer) this.placeables.get(placeableIndex)).getParentData();
    }

    @Override
    public final long getLineSize() {
        return this.lineSize;
    }

    @Override
    public final boolean isVertical() {
        return true;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final void markDisposed() {
        this.isDisposed = true;
    }

    @Override
    public final long getOffset(int placeableIndex) {
        return this.offsetPacked;
    }

    @Override
    public final int getLineIndex() {
        return this.lineIndex;
    }

    @Override
    public final void position(int mainAxisOffset, int crossAxisOffset, int layoutWidth, int mainAxisLayoutSize) {
        // row and column are -1 on this path, so prevIndex and nextIndex read -1 afterwards.
        this.setPlacement(mainAxisOffset, crossAxisOffset, layoutWidth, mainAxisLayoutSize, -1, -1);
    }

    public final void setPlacement(int mainAxisOffset, int crossAxisOffset, int layoutWidth, int mainAxisLayoutSize, int row, int column) {
        // Storing mainAxisLayoutSize here also replaces the MIN_VALUE sentinel, which is all that
        // place checks.
        this.crossOffset = mainAxisLayoutSize;
        // Right-to-left mirrors the cross offset: layoutWidth 300, offset 20 and size 100 give
        // 180.
        if (this.layoutDirection == LayoutDirection.Rtl) {
            crossAxisOffset = layoutWidth - crossAxisOffset - this.size;
        }

        this.offsetPacked = (long) crossAxisOffset << 32 | mainAxisOffset & 0xffffffffL;
        this.prevIndex = row;
        this.nextIndex = column;
        // Example: spacing 10, crossAxisSpacing 20 and layout size 500 give limits -10 and 520.
        this.minOffset = -this.spacing;
        this.maxOffset = mainAxisLayoutSize + this.crossAxisSpacing;
    }
}
