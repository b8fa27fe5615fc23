package app.attr.editor;

import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;

/**
 * Deferred supplier whose type selects the activity call. Type 0 calls j(), type 1 calls t(), and
 * any other type calls k().
 */
public final class LayerDbSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final LayerDbDetailsActivity activity;

    public LayerDbSupplier(LayerDbDetailsActivity layerDbDetailsActivity, int type) {
        this.type = type;
        this.activity = layerDbDetailsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return this.activity.j();
            case 1:
                return this.activity.t();
            default:
                return this.activity.k();
        }
    }
}
