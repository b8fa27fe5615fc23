/*
 * Handles broadcasts and acts only on the cancel-notification action that carries a notification
 * ID. For such an intent it launches ActionSuspendLambda in GlobalScope with this receiver and the
 * ID, so onReceive returns without waiting for it.
 */
package com.dradenia.android.library.notifications.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.AndroidEntryPoint;

import h80.c1_2;

import javax.inject.Inject;

import app.ui.ActionSuspendLambda;

import app.notification.dismiss.NotificationCanceller;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

@AndroidEntryPoint
public final class NotificationsBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_CANCEL_NOTIFICATION = "com.dradenia.locus.ACTION_CANCEL_NOTIFICATION";
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";

    /**
     * Injected by Hilt, because the class is marked as an AndroidEntryPoint.
     */
    @Inject
    public NotificationCanceller component;

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Get notification ID (from action)
        if (ACTION_CANCEL_NOTIFICATION.equals(intent.getAction())) {
            int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            // -1 is the default passed to getIntExtra, so it means the extra is missing and
            // nothing is launched.
            if (notificationId != -1) {
                // launch the action in a coroutine
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new ActionSuspendLambda(this, notificationId, 3));
            }
        }
    }
}
