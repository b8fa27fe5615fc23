package app.about;

import g0.t1_2;

import k1.l_2;
import k1.r_2;

import app.request.z_2;

/**
 * Kind 0 draws LibrariesList, and any other kind draws ScopedContent, both with the stored scope.
 */
public final class ContentLambda implements i50.n_2 {
    public final int kind;
    public final t1_2 $layoutScope;
    public final int $$changed;

    public ContentLambda(t1_2 layoutScope, int changed, int kind) {
        this.kind = kind;
        this.$layoutScope = layoutScope;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        z_2 unit = z_2.a;
        l_2 composer = (l_2) o;
        switch (this.kind) {
            case 0:
                // Bit 0 is set on the stored flags before they pass through r_2.y. The result is
                // always z_2.a.
                AboutScreenKt.LibrariesList(this.$layoutScope, composer, r_2.y(this.$$changed | 1));
                return unit;
            default:
                AboutScreenKt.ScopedContent(this.$layoutScope, composer, r_2.y(this.$$changed | 1));
                return unit;
        }
    }
}
