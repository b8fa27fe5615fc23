/*
 * Reports analytics events for install referrer attribution and for online map download timings.
 * trackInstallReferrer splits an ampersand-separated key=value string and copies the four known
 * UTM keys, renamed, into a Bundle. It sends that Bundle as one event and logs a warning for each
 * unknown key or when nothing was found. logDownloadTimes sorts the timings and sends the count,
 * average, median, 95th percentile and maximum. Warnings go to the installed Logger.logger, or to
 * the default logger when none is installed.
 */
package analytics;


import kotlin.collections.CollectionsKt;
import android.os.Bundle;

import app.collections2.ListUtils;
import message.MessageBuilder;
import app.support2.MapUtils;
import text.ResourceUtils;
import view.ViewUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.Iterator;
import java.util.List;

public abstract class InstallReferrer {
    public static void trackInstallReferrer(String referrer) {
        ILogger logger = LoggerDefault.INSTANCE;
        Iterator<String> it = ResourceUtils.split(referrer, new String[]{"&"}).iterator();
        Bundle bundle = new Bundle();
        while (it.hasNext()) {
            List<String> singleValuePair = ResourceUtils.split(it.next(), new String[]{"="});
            // A repeated key overwrites the earlier value, because a Bundle keeps only one value
            // per key.
            if (ViewUtils.isEqual(singleValuePair.get(0), "utm_source")) {
                bundle.putString("source", singleValuePair.get(1));
            } else if (ViewUtils.isEqual(singleValuePair.get(0), "utm_medium")) {
                bundle.putString("medium", singleValuePair.get(1));
            } else if (ViewUtils.isEqual(singleValuePair.get(0), "utm_campaign")) {
                bundle.putString("campaign", singleValuePair.get(1));
            } else if (ViewUtils.isEqual(singleValuePair.get(0), "utm_content")) {
                bundle.putString("content", singleValuePair.get(1));
            } else if (LogCategory.DEFAULT.minPriority.value <= 5) {
                ILogger activeLogger = Logger.logger;
                if (activeLogger == null) {
                    activeLogger = logger;
                }
                activeLogger.logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "logInstallReferrer(" + referrer + "), unknown parameter: " + singleValuePair.get(0), null);
            }
        }
        // At most one event is sent per referrer string, and only when at least one known key was
        // found.
        if (bundle.size() > 0) {
            MapUtils.logAnalyticsEvent("install_referrer", bundle);
        } else if (LogCategory.DEFAULT.minPriority.value <= 5) {
            ILogger activeLogger = Logger.logger;
            (activeLogger != null ? activeLogger : logger).logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "logInstallReferrer(" + referrer + "), nothing to track", null);
        }
    }

    public static void logDownloadTimes(String mapId, List<Long> timesMs) {
        // Sorting lets the median and percentile be read by index. The list must not be empty,
        // because the index reads below would then fail.
        List<Long> sortedTimes = CollectionsKt.sorted(timesMs);
        int count = sortedTimes.size();
        Bundle bundle = new Bundle();
        bundle.putString("map_id", mapId);
        bundle.putInt("count", count);
        bundle.putInt("time_avg_ms", (int)CollectionsKt.averageOfLong(sortedTimes));
        // This reads the upper median by index: count 10 reads index 5, and count 9 reads index 4.
        bundle.putInt("time_median_ms", (int)sortedTimes.get(count / 2).longValue());
        // The index is truncated: count 10 gives 9.5, so index 9, the last element.
        bundle.putInt("time_p95_ms", (int)sortedTimes.get((int)(count * 0.95)).longValue());
        bundle.putInt("time_max_ms", (int)CollectionsKt.last(sortedTimes).longValue());
        MapUtils.logAnalyticsEvent("lco_map_online_download", bundle);
    }
}
