package app.sensors.factory;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dradenia.locus.features.backup.BackupServiceWorker;
import com.dradenia.locus.features.store.updates.CheckStoreUpdatesWorker;

/**
 * The worker factory that a {@link ProviderSlot} is: the application's worker configuration pairs
 * slot 0 with the backup worker and slot 1 with the store update check; both post notifications
 * through the module's use case.
 */
public abstract class WorkerSlot implements WorkerAssistedFactory<ListenableWorker> {

    @Override
    public ListenableWorker create(Context appContext, WorkerParameters parameters) {
        ProviderSlot slot = (ProviderSlot) this;
        if (slot.index == 0) {
            return new BackupServiceWorker(appContext, parameters, slot.owner.module.createRouteStore());
        }
        return new CheckStoreUpdatesWorker(appContext, parameters, slot.owner.module.createRouteStore());
    }
}
