package app.ui7;

import app.ui.q6_2;

public final class KeyedBox implements i50.o_2 {
    public final long key;
    public final k1.g2_2 state;
    public final StyledText theme;

    /**
     * The first argument is stored as key. The remembered q6_2 is rebuilt whenever e reports key
     * as changed.
     */
    public KeyedBox(long windowY, k1.g2_2 initialIntent, StyledText contentKey) {
        this.key = windowY;
        this.state = initialIntent;
        this.theme = contentKey;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        g0.c2_2 scope = (g0.c2_2) obj;
        k1.l_2 composer = (k1.l_2) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
            a2.h_2 alignment = a2.b_2.G;
            float dimension = c1.h0_2.d;
            a2.r_2 modifier = g0.f2_2.f(a2.o_2.b, dimension);
            long key = this.key;
            boolean changed = composerImpl.e(key);
            k1.g2_2 state = this.state;
            // This uses | rather than ||, so both e(key) and f(state) run on every pass, even when
            // the first already reports a change.
            boolean invalid = changed | composerImpl.f(state);
            // Reuse the remembered callback unless the key or state changed
            Object rememberedValue = composerImpl.L();
            if (invalid || rememberedValue == k1.k.a) {
                rememberedValue = new q6_2(key, state, 3);
                composerImpl.h0(rememberedValue);
            }
            a2.r_2 clickableModifier = g0.c_2.y(e2.g_2.d(modifier, (i50.k) rememberedValue), c1.h0_2.a);
            g0.b2_2 measurePolicy = g0.z1_2.a(g0.c_2.c, alignment, composerImpl, 48);
            // hashCode is read from T before l() and the c(...) modifier call. It is later passed
            // to x as a boxed Integer.
            int hashCode = Long.hashCode(composerImpl.T);
            u1.g_2 localMap = composerImpl.l();
            a2.r_2 materialized = a2.a_2.c(clickableModifier, composerImpl);
            y2.h_2.A.getClass();
            y2.f_2 factory = y2.g_2.b;
            // This a0 is balanced by the p(true) at the end. The inner X/p(false) pair sits
            // between them and must stay inside that span.
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(factory);
            } else {
                composerImpl.k0();
            }
            k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
            k1.r_2.x(y2.g_2.e, localMap, composerImpl);
            Integer integer = hashCode;
            k1.r_2.x(y2.g_2.g, integer, composerImpl);
            k1.r_2.u(composerImpl, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, materialized, composerImpl);
            composerImpl.X(-2092605104);
            composerImpl.p(false);
            ComposablesKt.configurableSurface(this.theme.getDisplayText(), 0L, 0L, null, null, 0L, new u3.k(3), 0L, 2, false, 1, 0, null, null, null, composerImpl, 0, 3120, 513534);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }
}
