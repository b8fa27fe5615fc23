/*
 * Draw lambda that splits a track into up to five segments. Each segment is drawn by n8_2.f with a
 * start and an end fraction, one of the longs state or options, the track height and info. The
 * four State values companion, objects, timer and utils are read as floats on every use. A gap of
 * a1 separates each segment drawn with state from the neighbouring values, while the segments
 * drawn with options run exactly between two of those values.
 */
package app.ui;

import app.ui.n8_2;
import androidx.compose.runtime.State;

public final class RangeSegmentsDrawer implements kotlin.jvm.functions.Function1 {

    public final State companion;
    public final float delegate;
    public final int info;
    public final State objects;
    public final long options;
    public final long state;
    public final State timer;
    public final State utils;

    public RangeSegmentsDrawer(int info, float delegate, y.e0_2 companion, long state, y.e0_2 objects, long options, y.e0_2 timer, y.e0_2 utils) {
        this.info = info;
        this.delegate = delegate;
        this.companion = companion;
        this.state = state;
        this.objects = objects;
        this.options = options;
        this.timer = timer;
        this.utils = utils;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        j2.d_2 scope = (j2.d_2) obj;

        // scope.d() packs two floats into one long: bits 32-63 become totalWidth and bits 0-31
        // become trackHeight.
        long d = scope.d();
        int i = (int) (d >> 32);
        float totalWidth = Float.intBitsToFloat(i);
        int j = (int) (d & 0xFFFFFFFFL);
        float trackHeight = Float.intBitsToFloat(j);

        float minTouchWidth;
        // When info is nonzero and the track is no taller than it is wide, scope.Q(trackHeight) is
        // added to delegate, which widens the gap.
        boolean shouldExtend = this.info != 0 && !(trackHeight > totalWidth);
        if (shouldExtend) {
            float minTouchPx = scope.Q(trackHeight);
            minTouchWidth = this.delegate + minTouchPx;
        } else {
            minTouchWidth = this.delegate;
        }

        // a1 is the gap as a fraction of scope.Q(totalWidth). Example: 12 over 240 gives 0.05;
        // with companion 0.6 and objects 0.4, the first segment runs from 0.65 to 1.0 and the
        // second from 0.6 to 0.4.
        float a1 = minTouchWidth / scope.Q(totalWidth);
        if (((Number) this.companion.getValue()).floatValue() < 1.0f - a1) {
            float start1 = 0.0f;
            if (((Number) this.companion.getValue()).floatValue() > 0.0f) {
                start1 = ((Number) this.companion.getValue()).floatValue() + a1;
            }
            n8_2.f(scope, start1, 1.0f, this.state, trackHeight, this.info);
        }
        // Drawn with options, and only when companion exceeds objects.
        if (((Number) this.companion.getValue()).floatValue() - ((Number) this.objects.getValue()).floatValue() > 0.0f) {
            n8_2.f(scope, ((Number) this.companion.getValue()).floatValue(), ((Number) this.objects.getValue()).floatValue(), this.options, trackHeight, this.info);
        }
        // This segment ends a1 short of objects unless objects is 1 or more, and starts a1 past
        // timer when timer is positive.
        if (((Number) this.objects.getValue()).floatValue() > a1) {
            float start2 = 0.0f;
            if (((Number) this.timer.getValue()).floatValue() > 0.0f) {
                start2 = ((Number) this.timer.getValue()).floatValue() + a1;
            }
            float end2 = 1.0f;
            if (((Number) this.objects.getValue()).floatValue() < 1.0f) {
                end2 = ((Number) this.objects.getValue()).floatValue() - a1;
            }
            n8_2.f(scope, start2, end2, this.state, trackHeight, this.info);
        }
        if (((Number) this.timer.getValue()).floatValue() - ((Number) this.utils.getValue()).floatValue() > 0.0f) {
            n8_2.f(scope, ((Number) this.timer.getValue()).floatValue(), ((Number) this.utils.getValue()).floatValue(), this.options, trackHeight, this.info);
        }
        // The last segment always starts at 0 and ends a1 short of utils unless utils is 1 or
        // more.
        if (((Number) this.utils.getValue()).floatValue() > a1) {
            float end3 = 1.0f;
            if (((Number) this.utils.getValue()).floatValue() < 1.0f) {
                end3 = ((Number) this.utils.getValue()).floatValue() - a1;
            }
            n8_2.f(scope, 0.0f, end3, this.state, trackHeight, this.info);
        }
        return unit;
    }
}
