package app.startup2;

import app.backup.MaintenanceTask;
import app.base.LifecycleState;
import app.system.BuildFlags;
import app.refresh.PeriodicService;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import forms.FormScopes;
import kotlinx.coroutines.Dispatchers;

/**
 * Helper class for keeping file manager bundle in correct state.
 */
public final class FileManagerStartChecker extends PeriodicService {

    /**
     * Singleton instance.
     */
    public static final FileManagerStartChecker INSTANCE = new FileManagerStartChecker();

    /**
     * Timestamp of the last backup notification.
     */
    public static final PrefLong lastBackupNotify = new PrefLong("PREF_L_LAST_BACKUP_NOTIFY", 0L, null, 28);

    /**
     * Whether data migration should be offered to the user.
     */
    public static final PrefBoolean offerDataMigrationAfaLost = new PrefBoolean("PREF_B_OFFER_DATA_MIGRATION_AFA_LOST", false);

    @Override
    public final void onRegistered(LifecycleState state) {
        // The check runs only at the INITIALIZED_TERTIARY stage and only when
        // BuildFlags.checkDataBundle is set. Every other state does nothing.
        if (state == LifecycleState.INITIALIZED_TERTIARY) {
            // check if we have correct bundle for data migration
            if (BuildFlags.checkDataBundle) {
                // The maintenance task is handed to FormScopes.launchOn with the default scope
                // rather than run inline in this callback.
                FormScopes.launchOn(
                        FormScopes.defaultScope,
                        Dispatchers.getDefault(),
                        new MaintenanceTask(2, null, 9)
                );
            }
        }
    }

    @Override
    public final String getServiceId() {
        return "FileManagerStartChecker";
    }
}
