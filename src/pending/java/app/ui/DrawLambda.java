/*
 * Draws up to two segments into a DrawScope through ProgressIndicators.drawSegment, then runs a
 * caller-supplied block on the same scope. The current value is read from valueProvider on every
 * draw, so one instance keeps working while the progress changes.
 */
package app.ui;

import drawing.DrawScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;

public final class DrawLambda implements Function1 {
    public final int index;
    public final Function0 valueProvider;
    public final float width;
    public final long start;
    public final long end;
    public final Function1 block;

    public DrawLambda(int index, float width, Function0 valueProvider, long start, long end,
            Function1 block) {
        this.index = index;
        this.width = width;
        this.valueProvider = valueProvider;
        this.start = start;
        this.end = end;
        this.block = block;
    }

    @Override
    public final Object invoke(Object o) {
        DrawScope d = (DrawScope) o;
        // The size is packed into a long: width in the high 32 bits, height in the low 32 bits.
        float min = Float.intBitsToFloat((int) (d.getSize() & 0xFFFFFFFFL));
        float w = width;
        // For a nonzero index, when the height is not greater than the width, toPx of the height
        // is added to the base width before the ratio below.
        if (index != 0 && !(Float.intBitsToFloat((int) (d.getSize() & 0xFFFFFFFFL)) > Float
                .intBitsToFloat((int) (d.getSize() >> 32)))) {
            w += d.toPx(min);
        }
        // limit is that possibly extended width divided by toPx of the full width.
        float limit = w / d.toPx(Float.intBitsToFloat((int) (d.getSize() >> 32)));
        float value = ((Number) valueProvider.invoke()).floatValue();
        // Example: value 0.3 with limit 0.1 gives 0.4, so the first segment spans 0.4 to 1. Value
        // 0.6 with limit 0.5 gives 1.1, and that segment is skipped.
        float progress = value + Math.min(value, limit);

        if (progress <= 1F) {
            ProgressIndicators.drawSegment(d, progress, 1F, start, min,
                    index);
        }

        // The segment from 0 to value is drawn after the first one, and the block runs last, over
        // both.
        ProgressIndicators.drawSegment(d, 0F, value, end, min, index);
        block.invoke(d);
        return VoidValue.INSTANCE;
    }
}
