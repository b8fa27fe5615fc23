package app.util;

import android.content.Context;

import app.common.ResourceStrings;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Name and version of the running app, as written into exported files.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /**
     * The app name from resources; "App" when the lookup fails.
     */
    public static String getAppName() {
        try {
            return ResourceStrings.getString(R.string._app_name);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger current = Logger.logger;
                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                logger.logError(Logger.buildTag(category, null), "getAppName()", e);
            }
            return "App";
        }
    }

    /**
     * The installed version name of the app; empty when it can't be read.
     */
    public static String getAppVersion() {
        try {
            Context context = ResourceStrings.getContext();
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (Exception e) {
            return "";
        }
    }
}
