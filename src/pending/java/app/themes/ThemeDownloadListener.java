/*
 * Reloads the map themes when the view model is created and again whenever a theme download
 * finishes. A refresh puts themeLoadState into loading and starts a BackgroundTask for this view
 * model on the IO dispatcher inside viewModelScope. After the first refresh from the constructor,
 * a TaskHolder event triggers another one only when a store download finished successfully and its
 * file destination lies under mapsVector/_themes.
 */
package app.themes;


import app.backup.BackgroundTask;
import app.dialog.EventViewModel;
import app.holder.TaskHolder;
import app.tasks6.ActionState;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v2.server.data.AStoreData;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreItemFile;
import com.dradenia.locus.api.v2.server.data.StoreItemVersion;
import com.dradenia.locus.features.tasksQueue.actions.AAction;
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore;
import com.dradenia.locus.features.tasksQueue.tasks.Task;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import d7.MessageBuilder;


import forms.FormStateHolder;


import org.greenrobot.eventbus.Subscribe;


import org.greenrobot.eventbus.ThreadMode;

import kotlin.text.StringsKt;
import androidx.lifecycle.ViewModelKt;

public final class ThemeDownloadListener extends EventViewModel {
    public final FormStateHolder themeRefreshState = new FormStateHolder();
    public final FormStateHolder themeLoadState;

    /**
     * themeLoadState must be assigned before refreshThemes runs, because the refresh immediately
     * sets it to loading.
     */
    public ThemeDownloadListener() {
        themeLoadState = new FormStateHolder();
        refreshThemes();
    }

    /**
     * EventBus delivers this on the main thread, as ThreadMode.MAIN requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskHolder eventHolder) {
        StoreItemFile storeItemFile;
        ILogger iLogger = LoggerDefault.INSTANCE;
        eventHolder.getClass();
        LogCategory logCategory = LogCategory.DEFAULT;
        // The debug line is built only when the DEFAULT category allows priority 3; it falls back
        // to LoggerDefault when no logger is set.
        if (logCategory.minPriority.value <= 3) {
            ILogger iLogger2 = Logger.logger;
            if (iLogger2 == null) {
                iLogger2 = iLogger;
            }
            iLogger2.logDebug(Logger.buildTag(logCategory, null), "onEvent(" + eventHolder + ")");
        }

        Task task = eventHolder.task;
        // Ignores anything but a successful TaskAction whose action is an ActionDownloadStore. A
        // missing item, active version, file or destination each ends the handler quietly.
        if (task.getState() == ActionState.FINISHED_SUCCESS) {
            TaskAction taskAction = task instanceof TaskAction ? (TaskAction) task : null;
            AAction aAction = taskAction != null ? taskAction.action : null;
            if (aAction instanceof ActionDownloadStore) {
                ActionDownloadStore actionDownloadStore = (ActionDownloadStore) aAction;
                StoreDataItemDetail storeDataItemDetail = actionDownloadStore.getItem$libLocusCore();

                if (storeDataItemDetail == null) {
                    return;
                }
                StoreItemVersion storeItemVersion = storeDataItemDetail.getActiveVersion();
                if (storeItemVersion == null || (storeItemFile = storeItemVersion.getStoreItemFile()) == null) {
                    return;
                }
                String destination = storeItemFile.getDestination();
                // The path test below is case-sensitive. "…/mapsVector/_themes/a.zip" triggers a
                // refresh, while "…/mapsvector/_themes/a.zip" does not.
                if (destination != null) {
                    // a downloaded item stored among the vector map themes means a new theme
                    if (StringsKt.contains(destination, "mapsVector/_themes", false)) {
                        LogCategory logCategory2 = LogCategory.DEFAULT;
                        if (logCategory2.minPriority.value <= 3) {
                            ILogger iLogger3 = Logger.logger;
                            if (iLogger3 != null) {
                                iLogger = iLogger3;
                            }
                            String tag = Logger.getTag(logCategory2, null);
                            // Fetches the theme name for the log again from the action.
                            AStoreData storeData = actionDownloadStore.getItem$libLocusCore();
                            iLogger.logInfo(tag,
                                    MessageBuilder.concat("onEvent(), new theme '", storeData != null ? storeData.getName() : null,
                                    "' detected, refresh"), null);
                        }

                        refreshThemes();
                    }
                }
            }
        }
    }

    public final void refreshThemes() {
        // Marks themeLoadState as loading, with its default options, before the background work
        // starts.
        FormStateHolder.showLoading$default(themeLoadState, 0, null, null, null, 15);

        kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // Runs the work on Dispatchers.IO inside viewModelScope, so it is cancelled when the view
        // model is cleared. Each call launches a new job and does not stop one that is already
        // running.
        kotlinx.coroutines.BuildersKt.launch$default(viewModelScope, kotlinx.coroutines.Dispatchers.getIO(), null, new BackgroundTask(this, null, 3), 2, null);
    }
}
