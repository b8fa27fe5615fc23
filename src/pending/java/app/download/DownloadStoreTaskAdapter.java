/*
 * Wraps an ActionDownloadStore as a one-argument function. The kind set at construction picks
 * which of the action's two static handlers each invoke call forwards to, passing the stored
 * action and the argument cast to that handler's type.
 */
package app.download;

import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore;

import app.features.NotificationsFragment;
import app.logging2.CacheDirRequest;

import kotlin.jvm.functions.Function1;

public final class DownloadStoreTaskAdapter implements Function1 {
    // Selects which of the callbacks below this instance runs.
    public final int kind;
    public final ActionDownloadStore action;

    public DownloadStoreTaskAdapter(ActionDownloadStore actionDownloadStore, int i) {
        this.kind = i;
        this.action = actionDownloadStore;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ActionDownloadStore.handleCacheDirRequest(this.action, (CacheDirRequest) obj);
            default:
                // Every kind other than 0 lands here, so the argument must then be a
                // NotificationsFragment or the cast throws ClassCastException.
                return ActionDownloadStore.handleNotificationsFragment(this.action, (NotificationsFragment) obj);
        }
    }
}
