/*
 * Routes vertical scroll deltas into target.offsetState and reports fling velocities to onFling.
 * Offsets arrive and leave as longs that hold x in the high 32 bits and y in the low 32 bits. Only
 * the y half is read, and packVertical builds results with x set to 0. L and y pass y deltas to
 * offsetState.d when source is 1 and report its return value as the consumed amount. t0 and j0
 * pass the velocity read by v3.q_2.c to onFling.
 */
package app.ui;

public final class NestedFlingConsumer implements s2.a_2 {
    public final FlingTarget target;
    public final kotlin.jvm.functions.Function1 onFling;

    public NestedFlingConsumer(FlingTarget target, kotlin.jvm.functions.Function1 onFling) {
        this.target = target;
        this.onFling = onFling;
    }

    @Override
    public final long L(int source, long available) {
        // Before the child scrolls, only a negative y is taken, and only for source 1. Anything
        // else returns 0L, which equals a packed offset of (0, 0).
        float availableY = Float.intBitsToFloat((int) (available & 0xffffffffL));
        if (availableY < 0.0F && source == 1) {
            return packVertical(target.offsetState.d(availableY));
        }
        return 0L;
    }

    // Packs the value as the y half of an offset whose x is 0
    public final long packVertical(float value) {
        long zeroBits = Float.floatToRawIntBits(0.0F);
        // For example, -12f puts the raw bits of -12f in the low half and 0 in the high half.
        // Since 0f has raw bits 0, packing 0f gives 0L.
        return Float.floatToRawIntBits(value) & 0xffffffffL | zeroBits << 32;
    }

    @Override
    public final Object j0(long consumed, long available, kotlin.coroutines.Continuation continuation) {
        float velocity = v3.q_2.c(available);
        Float boxed = new Float(velocity);
        onFling.invoke(boxed);
        return new v3.q_2(available);
    }

    @Override
    public final Object t0(long available, kotlin.coroutines.Continuation continuation) {
        float velocity = v3.q_2.c(available);
        FlingTarget target = this.target;
        float current = target.offsetState.j();
        float minimum = target.offsetState.f().c();
        // A negative velocity goes to onFling only while the current offset is above the minimum
        // of offsetState. Otherwise 0L is returned in place of available.
        if (velocity < 0.0F && current > minimum) {
            Float boxed = new Float(velocity);
            onFling.invoke(boxed);
        } else {
            available = 0L;
        }
        return new v3.q_2(available);
    }

    @Override
    public final long y(long consumed, int source, long available) {
        if (source == 1) {
            // After the child has scrolled, y is passed on whatever its sign, but still only for
            // source 1.
            return packVertical(target.offsetState.d(Float.intBitsToFloat((int) (0xffffffffL & available))));
        }
        return 0L;
    }
}
