package app.ui7;

import theme.AppTheme;

/**
 * $$dirty selects a branch here rather than holding a mask. A value of 0 wraps branch 1 in
 * c1.kb_2.a with the app typography, and anything else draws the item's text.
 */
public final class ContentLambda3 implements kotlin.jvm.functions.Function2 {
    public final int $$dirty;
    public final BaseSource item;
    public final g0.u_2 theme;

    public ContentLambda3(BaseSource baseSource, g0.u_2 boxScope, int i) {
        this.$$dirty = i;
        this.item = baseSource;
        this.theme = boxScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$$dirty;
        s40.z_2 voidValue = s40.z_2.a;
        boolean z = false;
        g0.u_2 boxScope = this.theme;
        BaseSource baseSource = this.item;
        switch (i) {
            case 0:
                k1.l_2 composer = (k1.l_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // O is told the body may be skipped only when the low two bits are exactly 2. When
                // O returns false, R() is called instead.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (((k1.h0_2) composer).O(intValue & 1, z)) {
                    // The nested lambda is built with 1, so it always lands in the default branch.
                    c1.kb_2.a(((c1.bd) ((k1.h0_2) composer).j(AppTheme.typographyLocal)).j, u1.h_2.d(1457839092, new ContentLambda3(baseSource, boxScope, 1), (k1.h0_2) composer), (k1.h0_2) composer, 48);
                } else {
                    ((k1.h0_2) composer).R();
                }
                return voidValue;
            default:
                k1.l_2 composer2 = (k1.l_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (((k1.h0_2) composer2).O(intValue2 & 1, z)) {
                    // Each branch opens a group under its own X key and closes it with p(false).
                    if (baseSource instanceof LoadingNode) {
                        ((k1.h0_2) composer2).X(-224840914);
                        ComposablesKt.verticalPanel(baseSource.target, DividerStyle.SLIM, null, (k1.h0_2) composer2, 384, 10);
                        ((k1.h0_2) composer2).p(false);
                    } else {
                        ((k1.h0_2) composer2).X(-224610336);
                        // D's mask is 11 = 1+2+8, so only the third value, 32, is given.
                        ComposablesKt.configurableSurface(baseSource.target, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, g0.c_2.D(g0.u_2.a(boxScope, a2.o_2.b), 0.0F, 0.0F, 32.0F, 0.0F, 11), (k1.h0_2) composer2, 0, 0, 262142);
                        ((k1.h0_2) composer2).p(false);
                    }
                } else {
                    ((k1.h0_2) composer2).R();
                }
                return voidValue;
        }
    }
}
