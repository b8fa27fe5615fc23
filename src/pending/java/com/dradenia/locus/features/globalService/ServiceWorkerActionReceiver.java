/*
 * Handles broadcasts aimed at a single background worker. It reads the int extra work_id, finds
 * the live worker with that id in WorkerRegistry and, for the stop action, calls that worker's
 * unregisterSelf. A missing id or an unknown action produces a warning, and an id with no live
 * worker produces a debug message. Those messages are the only effect in those cases. Each message
 * is built only when the default category's priority threshold allows it.
 */
package com.dradenia.locus.features.globalService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.fragment.FragmentUtils;

import java.util.Iterator;

import app.worker3.WorkerRegistry;
import app.worker3.BackgroundWorker;

/**
 * {@code BroadcastReceiver} for action
 * buttons attached instance of
 * {@link BackgroundWorker}.
 */
public final class ServiceWorkerActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 is the default for a missing extra, so an intent that really carries -1 is treated
        // the same as one without an id.
        int workId = intent.getIntExtra("work_id",
                -1);
        if (workId == -1) {

            if (LogCategory.DEFAULT.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                LogCategory category = LogCategory.DEFAULT;
                String tag = Logger.buildTag(category, null);
                String msg = "onReceive(" + intent.getAction() + "), missing EXTRA_WORK_ID";
                logger.logWarning(tag, msg, null);
            }
            return;
        }

        // find the live worker with the given id
        Iterator iterator = WorkerRegistry.getWorkers().iterator();
        Object found;
        // Linear search that stops at the first worker whose getWorkerId equals workId; with
        // duplicate ids the earliest in iteration wins. If the iterator runs out, found becomes
        // null, so the null check below also covers an empty registry.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (((BackgroundWorker) found).getWorkerId() != workId);
        BackgroundWorker wt = (BackgroundWorker) found;
        if (wt == null) {

            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                LogCategory category = LogCategory.DEFAULT;
                String tag = Logger.buildTag(category, null);
                String msg = "onReceive(" + intent.getAction() + "), no live worker with workId=" + workId;
                logger.logDebug(tag, msg);
            }
            return;
        }

        String receiverClass = wt.getClass().getSimpleName();
        String action = intent.getAction();
        // The action counts as a stop request only when it is non-null and passes both the hash
        // comparison and the exact string comparison. Any other action falls through to the
        // warning below.
        if (action != null && ((Object) action).hashCode() == 1571528364 && ((Object) action).equals("com.dradenia.locus.action.STOP_SERVICE_WORKER")) {
            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                LogCategory category = LogCategory.DEFAULT;
                String tag = Logger.buildTag(category, null);
                String msg = "onReceive(ACTION_STOP), stopping " + receiverClass + " (workId=" + workId + ')';
                logger.logDebug(tag, msg);
            }
            // Unregistering the worker is the whole effect of the stop action, and the receiver
            // returns right after it.
            wt.unregisterSelf();
            return;
        }

        // unknown action
        if (LogCategory.DEFAULT.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            LogCategory category = LogCategory.DEFAULT;
            String tag = Logger.buildTag(category, null);
            String msg = FragmentUtils.appendIntAndString(workId, ")", FragmentUtils.buildFiveStrings("onReceive(", intent.getAction(), "), unknown action for ", receiverClass, " (workId="));
            logger.logWarning(tag, msg, null);
        }
    }
}
