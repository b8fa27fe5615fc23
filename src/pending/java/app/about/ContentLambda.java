package app.about;

import g0.t1_2;

import k1.l_2;
import k1.r_2;

import kotlin.Unit;

/**
 * Kind 0 draws LibrariesList, and any other kind draws ScopedContent, both with the stored scope.
 */
public final class ContentLambda implements kotlin.jvm.functions.Function2 {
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
        Unit unit = Unit.INSTANCE;
        l_2 composer = (l_2) o;
        switch (this.kind) {
            case 0:
                // Bit 0 is set on the stored flags before they pass through r_2.y. The result is
                // always Unit.INSTANCE.
                AboutScreenKt.LibrariesList(this.$layoutScope, composer, r_2.y(this.$$changed | 1));
                return unit;
            default:
                AboutScreenKt.ScopedContent(this.$layoutScope, composer, r_2.y(this.$$changed | 1));
                return unit;
        }
    }
}
