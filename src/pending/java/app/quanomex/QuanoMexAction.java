/*
 * Two-argument Compose callback that runs one of the fragment's composables again with the given
 * Composer: variant 0 calls OffsetDistanceField, and any other variant calls QuanoMexScaffold.
 */
package app.quanomex;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class QuanoMexAction implements Function2 {

    public final int variant;
    public final OffsetQuanoMexFragment fragment;

    /**
     * Only the third argument selects the variant; the middle int is not stored.
     */
    public QuanoMexAction(OffsetQuanoMexFragment offsetQuanoMexFragment, int i, int variant) {
        this.variant = variant;
        this.fragment = offsetQuanoMexFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                this.fragment.OffsetDistanceField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // QuanoMexScaffold takes the flags first and the composer second, the reverse of
                // OffsetDistanceField.
                this.fragment.QuanoMexScaffold(RecomposeScopeImplKt.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
        }
    }
}
