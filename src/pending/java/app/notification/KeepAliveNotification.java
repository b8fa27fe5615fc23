/*
 * Notification for the keep-alive background worker. One shared instance supplies the launcher
 * icon, a title saying the app runs as a service, and the worker id from an integer resource.
 */
package app.notification;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ResourceStrings;

public final class KeepAliveNotification extends NotificationBase {
    
    public static final KeepAliveNotification instance = new KeepAliveNotification();

    @Override
    public int getIconResId() {
        return R.drawable.ic_launcher_simple;
    }

    @Override
    public CharSequence getTitle() {
        String appName;
        try {
            appName = ResourceStrings.getString(R.string._app_name);
            appName.getClass();
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger log = Logger.logger;
                if (log == null) {
                    log = LoggerDefault.INSTANCE;
                }
                log.logError(Logger.buildTag(category, null), "appName", e);
            }
            appName = "App";
        }
        String title = ResourceStrings.getString(R.string.app_runs_as_service_X, appName);
        title.getClass();
        return title;
    }

    @Override
    public int getWorkerId() {
        return ResourceStrings.getInteger(R.integer.service_worker_keep_alive);
    }
}
