/*
 * Passes each received API broadcast, together with a sender package label, to
 * TaskBroadcastHandler.handleBroadcast. Any exception from that path is caught and logged, so it
 * does not leave handleReceive.
 */
package com.dradenia.locus.api.android.events;

import android.content.Context;
import android.content.Intent;

import app.broadcast.TaskBroadcastHandler;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.system.BuildFlags;

import app.base.BaseReceiver;

/**
 * Broadcast receiver that handles received API events.
 */
public final class ApiEventsReceiver extends BaseReceiver {

    @Override
    public final void handleReceive(Context context, Intent intent) {

        try {
            String sentFromPackage;
            // The sender is looked up only on API 34 or newer, and a null result becomes unknown;
            // older versions get the fixed label API33-, so the handler always receives a non-null
            // string.
            if (BuildFlags.isApi34OrNewer) {
                sentFromPackage = getSentFromPackage();
                if (sentFromPackage == null) {
                    sentFromPackage = "unknown";
                }
            } else {
                sentFromPackage = "API33-";
            }
            TaskBroadcastHandler.handleBroadcast(context, sentFromPackage, intent);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            // Logs only when the default category's minimum priority is 6 or lower, and uses
            // LoggerDefault when no logger has been set.
            if (category.minPriority.value <= 6) {
                ILogger instance = Logger.logger;
                (instance == null ? LoggerDefault.INSTANCE : instance)
                        .logError(Logger.buildTag(category, null), "handleReceivedData(" + context + ", " + intent + ")", e);
            }
        }
    }
}
