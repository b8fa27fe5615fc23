/*
 * Flow collector that ignores the emitted value: each emission writes a debug log line when the
 * default category permits it, then shows the update-downloaded notification and suspends with it
 * if sending suspends.
 */
package app.update;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class DownloadedHandler implements kotlinx.coroutines.flow.FlowCollector {
    public static final DownloadedHandler INSTANCE = new DownloadedHandler();

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            // Falls back to LoggerDefault when no logger has been installed.
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(Logger.buildTag(category, null), "flexible update downloaded, prompting restart");
        }
        Object showDownloadedNotification = InAppUpdateNotifier.showDownloadedNotification(continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the collecting coroutine suspends too;
        // any other result becomes Unit.
        return showDownloadedNotification == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? showDownloadedNotification : kotlin.Unit.INSTANCE;
    }
}
