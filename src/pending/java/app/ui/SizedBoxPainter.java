package app.ui;

public final class SizedBoxPainter implements kotlin.jvm.functions.Function2 {

    public final float companion;
    public final float delegate;

    public SizedBoxPainter(float companion, float delegate) {
        this.companion = companion;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k1.l_2 composer = (k1.l_2) obj;
        int changed = ((Number) obj2).intValue();
        // shouldRun is false only when the low two bits of changed are exactly 2. O combines it
        // with bit 0 to choose between drawing and R().
        boolean shouldRun = (changed & 3) != 2;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldRun)) {
            a2.r_2 modifier = g0.f2_2.m(a2.o_2.b, this.companion, this.delegate);
            g0.m_2.a(modifier, composerImpl, 0);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }
}
