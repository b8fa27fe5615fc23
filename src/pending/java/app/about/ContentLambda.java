/*
 * Re-runs one of two composables from AboutScreenKt with the padding and change flags captured at
 * construction: kind 0 calls LibrariesList and any other kind calls ScopedContent.
 */
package app.about;



import kotlin.Unit;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final PaddingValues $layoutScope;
    public final int $$changed;

    public ContentLambda(PaddingValues layoutScope, int changed, int kind) {
        this.kind = kind;
        this.$layoutScope = layoutScope;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) o;
        switch (this.kind) {
            case 0:
                // The stored flags get bit 1 set and pass through updateChangedFlags; the second
                // invoke argument is ignored, and the first must be a Composer.
                AboutScreenKt.LibrariesList(this.$layoutScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return unit;
            default:
                AboutScreenKt.ScopedContent(this.$layoutScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return unit;
        }
    }
}
