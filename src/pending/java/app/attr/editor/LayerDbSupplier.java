package app.attr.editor;

import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;

/**
 * Deferred supplier whose type selects the activity call. Type 0 returns the view-model factory,
 * type 1 the view-model store, and any other type the creation extras.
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
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
