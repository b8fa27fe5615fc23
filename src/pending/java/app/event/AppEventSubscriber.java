/*
 * EventBus handlers for three events. OnAppMinimized runs on the main thread and writes the map
 * usage counter's bytes to a file under the saved root directory. CacheDirRequest runs on a
 * background thread and launches a TaskQueueSuspendLambda on the default dispatcher when an
 * activity is current. OnFlagChanged re-reads the screen metrics from the app. The first two
 * handlers also emit a debug line.
 */
package app.event;

import app.async2.TaskQueueSuspendLambda;
import app.common.AppContext;
import app.common.ScreenMetrics;
import app.coordinate.RootDirectoryManager;
import events.OnAppMinimized;
import app.location3.FileUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.utils.MapUsageCounter;

import kotlinx.coroutines.Dispatchers;

import java.io.File;

import logging.Loggers;
import logging.TagLogger;

import org.greenrobot.eventbus.ThreadMode;

import scope.AppScope;

import serialization.SerializableObject;

public abstract class AppEventSubscriber {
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnAppMinimized event) {
        LogCategory category = LogCategory.DEFAULT;
        // The debug line is built only when the category's minimum priority value is 3 or less.
        // LoggerDefault.INSTANCE receives it when no logger is installed.
        if (category.minPriority.value <= 3) {
            String tag2 = Logger.buildTag(category, null);
            ILogger logger2 = Logger.logger;
            if (logger2 == null) {
                logger2 = LoggerDefault.INSTANCE;
            }
            logger2.logDebug(tag2, "onEvent(" + event + ")");
        }
        // The getClass() call only forces a NullPointerException when the lifecycle handler is
        // null. The same holds for the counter below.
        AppContext.getApp().getLifecycleHandler().getClass();
        TagLogger appLogger = Loggers.DEFAULT;
        appLogger.log(appLogger.getTag(), "onAppMinimized()");
        SerializableObject mapUsageCounter = MapUsageCounter.instance;
        mapUsageCounter.getClass();
        AppContext.ensureInitialized();
        File savedRoot = RootDirectoryManager.loadSavedRoot();
        // Without a saved root directory, nothing is written.
        File configFile = savedRoot != null ? new File(savedRoot, "data/config/map_usage_counter.lb") : null;
        if (configFile != null) {
            byte[] bytes = mapUsageCounter.getAsBytes();
            // A null byte array is saved as an empty one. If saving fails, the file is deleted
            // rather than left in place.
            if (!FileUtils.instance.saveBytes(bytes == null ? new byte[0] : bytes, configFile, false)) {
                FileUtils.deleteQuietly(configFile, true);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CacheDirRequest event) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            String tag2 = Logger.buildTag(category, null);
            ILogger logger2 = Logger.logger;
            if (logger2 == null) {
                logger2 = LoggerDefault.INSTANCE;
            }
            logger2.logDebug(tag2, "onEvent(" + event + ")");
        }
        // When there is no current activity, the request is ignored.
        if (AppContext.currentActivity != null) {
            TaskQueueSuspendLambda task = new TaskQueueSuspendLambda(2, null, 4);
            coroutines.AppCoroutines.launch(coroutines.AppCoroutines.instance, Dispatchers.getDefault(), task);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnFlagChanged event) {
        ScreenMetrics.initMetrics(AppContext.getApp());
    }
}
