package app.store.ui;

import androidx.annotation.NonNull;

import com.dradenia.locus.api.v2.server.data.AStoreData;

/**
 * Base interface which receives information from {@link StoreItemAdapter}
 */
public interface StoreDataListener {

    /**
     * Notification, that some item was selected.
     */
    void onItemSelected(@NonNull AStoreData data);
}
