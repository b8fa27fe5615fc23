package app.store3;

import com.dradenia.locus.features.store.gui.StoreActivity;

public final class StoreActivityGetter implements kotlin.jvm.functions.Function0 {
    public final StoreActivity activity;

    public final int mode;

    public StoreActivityGetter(StoreActivity storeActivity, int mode) {
        this.mode = mode;
        activity = storeActivity;
    }

    @Override
    public Object invoke() {
        // Modes 0 and 1 have their own accessor, and every other value falls through to the extras.
        switch (mode) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
