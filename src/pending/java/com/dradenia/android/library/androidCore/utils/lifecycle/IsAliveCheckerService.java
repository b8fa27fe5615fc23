package com.dradenia.android.library.androidCore.utils.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import appstate.AppState;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import events.VisibilityChangedEvent;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.EventBus;

/**
 * Service used as something like a watchdog. It does a cleanup when the `.onTaskRemoved` is called
 * (e.g. in case, that the app has been removed on the recents).
 */
public final class IsAliveCheckerService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy. It is volatile so other threads see the current
     * value without locking.
     */
    public static volatile boolean isRunning = false;

    @Override
    public final IBinder onBind(Intent intent) {
        // not important
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // set running state
        isRunning = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // disable running state
        isRunning = false;
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it. The
     * service only needs to be alive for onTaskRemoved.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Here we don't care!
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // show debug if active
        LogCategory category = LogCategory.DEFAULT;
        // The message is built only when the category's minimum level admits it, which avoids the
        // string work otherwise.
        if (category.minPriority.value <= 5) {
            ILogger instance = Logger.logger;
            ILogger logger = instance == null ? LoggerDefault.INSTANCE : instance;
            logger.logWarning(Logger.buildTag(category, null), "onTaskRemoved(" + rootIntent + "), " +
                    "visible: " + AppState.foregroundFlow.getValue(), null);
        }

        // check visibility and send event
        MutableStateFlow foregroundFlow = AppState.foregroundFlow;
        // Nothing is sent when the app is already reported as not visible. Only a visible app gets
        // its flag switched off and the event posted.
        if ((Boolean) foregroundFlow.getValue()) {
            // send event that main activity is going to visibility change
            foregroundFlow.setValue(Boolean.FALSE);
            EventBus.getDefault().post(new VisibilityChangedEvent());
        }

        // stop this killer service
        stopSelf();
    }
}
