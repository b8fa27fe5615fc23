package app.playservices;

import android.content.Context;

import app.base.BaseApplication;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.PrefsExpert;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

import zx.c_2;
import zx.d_2;
import zx.e_2;
import kotlin.LazyKt;

public final class PlayServicesChecker {

    /**
     * Returns true only for status 0; every other status logs a warning and returns false.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        ILogger logger = LoggerDefault.INSTANCE;
        context.getClass();
        int status = c_2.e.c(context, d_2.a);
        if (status == 0) {
            return true;
        }
        int resolvable = 0;
        AtomicBoolean atomicBoolean = e_2.a;
        // Statuses 1, 2, 3 and 9 are logged as resolvable by the user and all others as not
        // resolvable, but the result is false either way.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            resolvable = 1;
        }
        if (resolvable != 0) {
            LogCategory logCategory = LogCategory.DEFAULT;
            // The warning is written only when the category priority is at most 5, through the
            // configured logger if one is set.
            if (logCategory.minPriority.value <= 5) {
                ILogger configuredLogger = Logger.logger;
                if (configuredLogger != null) {
                    logger = configuredLogger;
                }
                logger.logWarning(Logger.buildTag(logCategory, null), "checkPlayServices(" + context + "), problem with Play Services. Resolvable by user, error: " + status, null);
            }
        } else {
            LogCategory logCategory2 = LogCategory.DEFAULT;
            if (logCategory2.minPriority.value <= 5) {
                ILogger configuredLogger2 = Logger.logger;
                if (configuredLogger2 != null) {
                    logger = configuredLogger2;
                }
                logger.logWarning(Logger.buildTag(logCategory2, null), "checkPlayServices(" + context + "), problem with Play Services. Not resolvable by user, error: " + status, null);
            }
        }
        return false;
    }

    public static boolean isSyncEnabled(BaseApplication app) {
        // The sync preference is read only when Play Services is available, so it can be on while
        // this returns false.
        if (!isPlayServicesAvailable(app)) {
            return false;
        }
        Lazy prefs = PrefsExpert.prefPlayServices;
        return ((Boolean) ((PrefBoolean) PrefsExpert.prefPlayServices.getValue()).get()).booleanValue();
    }
}
