package app.quanomex;

import i50.n_2;

import k1.l_2;
import k1.r_2;

import app.request.z_2;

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
                l_2 composer = (l_2) obj;
                ((Integer) obj2).getClass();
                this.fragment.OffsetDistanceField(r_2.y(1), composer);
                return z_2.a;
            default:
                l_2 composer2 = (l_2) obj;
                ((Integer) obj2).getClass();
                this.fragment.QuanoMexScaffold(r_2.y(1), composer2);
                return z_2.a;
        }
    }
}
