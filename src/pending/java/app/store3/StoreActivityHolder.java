package app.store3;

import com.dradenia.locus.features.store.gui.StoreActivity;

/**
 * Holds a reference to the store activity.
 */
public final class StoreActivityHolder {

    /**
     * The activity passed in, fixed for the holder's lifetime.
     */
    public final StoreActivity activity;

    public StoreActivityHolder(StoreActivity storeActivity) {
        activity = storeActivity;
    }
}
