/*
 * Holds the placement or offset logic for one layout step, with kind deciding how the three Object
 * fields are read. Kind 0 treats them as Placeables and places them in a row within an area height
 * pixels tall, centring the first and third. Any other kind treats them as an Integer, a Float and
 * a MutableState holding an Integer, and sets an offset on a MeasureScope.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import graphics.MeasureScope;
import app.request.VoidValue;
import androidx.compose.ui.layout.Placeable;
import kotlin.math.MathKt;
import androidx.compose.runtime.MutableState;

public final class LayoutLambda implements Function1 {
    public final Object first;
    public final int firstOffset;
    public final int height;
    public final Object second;
    public final int secondOffset;
    public final Object third;
    public final int thirdOffset;
    public final int kind;

    public LayoutLambda(Object first, int firstOffset, int height, Object second, int secondOffset,
            Object third, int thirdOffset, int kind) {
        this.kind = kind;
        this.first = first;
        this.firstOffset = firstOffset;
        this.height = height;
        this.second = second;
        this.secondOffset = secondOffset;
        this.third = third;
        this.thirdOffset = thirdOffset;
    }

    @Override
    public final Object invoke(Object o) {
        VoidValue unit = VoidValue.INSTANCE;
        switch (kind) {
            case 0 -> {
                Placeable.PlacementScope left = (Placeable.PlacementScope) o;

                final Placeable menuButton = (Placeable) first;
                final int maxHeight = height;
                final int leftMin = firstOffset;
                if (menuButton != null) {
                    // The first item is centred using firstOffset as its height: height 56 with
                    // firstOffset 24 leaves 32, so y is 16. A null first item is skipped.
                    int spare = maxHeight - leftMin;
                    int v = Math.round((float) spare / 2.0F * 1.0F);
                    left.place(menuButton, 0, v, 0.0f);
                }

                Placeable searchBar = (Placeable) second;
                int rightMin = secondOffset;
                // The second item sits at x secondOffset, top-aligned. It must be non-null when a
                // third item follows, because its width is read below.
                left.place(searchBar, rightMin, 0, 0.0f);

                final Placeable chevron = (Placeable) third;
                int chevronY;
                int maxWidth;
                if (chevron != null) {
                    maxWidth = thirdOffset;
                    int totalHeight = maxHeight - maxWidth;
                    float half = (float) totalHeight / 2.0F;
                    chevronY = Math.round(half * 1.0F);
                    // The third item starts where the second ends, at x = secondOffset plus the
                    // second's width. It is centred the same way using thirdOffset as its height,
                    // and goes through MapPosition.place rather than a direct place call.
                    MapPosition.place(
                            left,
                            chevron,
                            rightMin + searchBar.getWidth(),
                            chevronY);
                }
            }
            default -> {
                // The Integer and Float here may be null, and a null threshold counts as 0 in both
                // formulas below.
                Integer anchor = (Integer) first;
                Float threshold = (Float) second;
                MutableState measuredState = (MutableState) third;

                final MeasureScope m = (MeasureScope) o;
                m.getClass();
                final Integer measured = (Integer) measuredState.getValue();
                Integer limit;
                // The limit needs both anchor and the measured value, and otherwise counts as 0.
                // Example: thirdOffset 10, secondOffset 8, measured 20, firstOffset 50, threshold
                // 2 and anchor 5 give 10 + 20 - 50 + 2 + 5 = -13, which is clamped to 0.
                if (anchor != null && measured != null) {
                    // Never let the computed extent go below zero.
                    int coerced = MathKt.roundToInt(Math.max(this.thirdOffset, this.secondOffset)
                            + measured.intValue() - this.firstOffset
                            + (threshold != null ? threshold.floatValue() : 0.0F) + anchor.intValue());
                    limit = coerced < 0 ? 0 : coerced;
                } else {
                    limit = null;
                }
                int limitFinal = limit != null ? limit.intValue() : 0;

                // Continuing the example with height 30, the offset set is 50 - 30 - 2 - 8 + 0 =
                // 10.
                m.setOffset(this.firstOffset - this.height
                        - (threshold != null ? threshold.floatValue() : 0.0F) - this.secondOffset + limitFinal);
            }
        }
        return unit;
    }
}
