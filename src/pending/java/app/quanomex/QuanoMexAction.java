package app.quanomex;

import i50.n_2;


import app.request.z_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class QuanoMexAction implements n_2 {

    public final int variant;
    public final OffsetQuanoMexFragment fragment;

    /**
     * The middle int is not stored. Only the third argument selects the variant.
     */
    public QuanoMexAction(OffsetQuanoMexFragment offsetQuanoMexFragment, int i, int variant) {
        this.variant = variant;
        this.fragment = offsetQuanoMexFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 draws the offset distance field and any other value draws the scaffold. The
        // Integer argument only gets a null check through getClass().
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                this.fragment.OffsetDistanceField(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return z_2.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                this.fragment.QuanoMexScaffold(RecomposeScopeImplKt.updateChangedFlags(1), composer2);
                return z_2.a;
        }
    }
}
