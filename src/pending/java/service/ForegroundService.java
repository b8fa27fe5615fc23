/*
 * Base for services that run in the foreground with a notification. Both onCreate and
 * onStartCommand call startForegroundSafely. It builds or reuses the notification from
 * createNotification, lets configureNotification adjust it, and calls startForeground. onCreate
 * then runs checkPreconditions and marks the service initialized. onStartCommand hands the intent
 * to handleCommand only when both promotion and initialization succeeded, and stops the service
 * otherwise. onDestroy releases resources, removes the notification and posts an event on the
 * default EventBus. TasksService instances also create a MultiTypeHolder on promotion and release
 * it on destroy.
 */
package service;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;

import app.alert.NotificationHelper;
import app.base.BaseApplication;
import app.binder.LocalBinder;
import app.system.BuildFlags;
import org.greenrobot.eventbus.EventBus;
import app.dashboard3.ActionHandler;
import app.intent.AppUtils;
import app.layout2.PanelCallback;
import app.logging2.LoggerHolder;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import app.shape.CornerTreatment;
import app.text.StringFormatter;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui.actions.LocusAppActions;
import app.ui.holder.MultiTypeHolder;
import app.util7.ForegroundRestrictions;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.tasksQueue.TasksService;

public abstract class ForegroundService extends LifecycleService {
    public static final int DEFAULT_ID = 0;
    /**
     * Returned from onBind for every intent.
     */
    public final LocalBinder binder;
    /**
     * Set only in onCreate, after both promotion and checkPreconditions have succeeded;
     * onStartCommand refuses all work until it is true.
     */
    public boolean initialized;
    /**
     * Built once through createNotification and reused, so later promotions and updateNotification
     * rebuild from the same builder after configureNotification.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Created only for TasksService instances, on their first promotion.
     */
    public MultiTypeHolder taskQueue;

    /**
     * Shared by both onTimeout overloads, with fgsType -1 when the platform supplies none. It
     * stops the service before reporting, and any error from reporting is kept from escaping the
     * timeout callback.
     */
    public final void handleTimeout(int startId, int fgsType) {
        LogCategory defaultLogger = LogCategory.DEFAULT;
        if (defaultLogger.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String base = Logger.buildTag(defaultLogger, null);
            StringBuilder sb = new StringBuilder();
            sb.append("onTimeout(startId: ");
            sb.append(startId);
            sb.append(", fgsType: ");
            sb.append(fgsType);
            sb.append("), serviceId: ");
            sb.append(getServiceId());
            sb.append(", stopping");
            logger.logWarning(base, sb.toString(), null);
        }
        stopSelf();
        try {
            LoggerHolder.getLogger().reportServiceTimeout(new PanelCallback(this, fgsType, 4));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true when promotion succeeded or no builder was available. It returns false after
     * any failure, even when the fallback notification then started.
     */
    public final boolean startForegroundSafely() {
        ILogger logger_ = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger local = Logger.logger;
            if (local == null) {
                local = logger_;
            }
            String tag = Logger.buildTag(category, null);
            String msg = StringFormatter.format("initialize(), id: ", hashCode(), getServiceId(), ", serviceId: ");
            local.logWarning(tag, msg, null);
        }
        int version = BaseApplication.SETTINGS_VERSION;
        AppUtils.checkInitialization(this);
        // While there is no builder yet, any notification still posted under this service's id is
        // cancelled first.
        if (this.notificationBuilder == null) {
            int id = getServiceId();
            NotificationHelper.cancelNotification(this, id);
        }
        boolean isTaskService = this instanceof TasksService;
        // Created once, so repeated start commands do not create further holders.
        if (isTaskService && this.taskQueue == null) {
            this.taskQueue = new MultiTypeHolder("CustomService", 19);
            MultiTypeHolder holder = this.taskQueue;
            if (holder != null) {
                holder.acquireWakeLock2();
            }
        }
        try {
            // createNotification is called again on later promotions for as long as it keeps
            // returning null.
            if (this.notificationBuilder == null) {
                this.notificationBuilder = createNotification();
            }
            NotificationCompat.Builder builder = this.notificationBuilder;
            if (builder != null) {
                configureNotification(builder);
                int id = getServiceId();
                Notification notification = builder.build();
                startForeground(id, notification);
            }
            return true;
        } catch (Exception e) {
            LogCategory category2 = LogCategory.DEFAULT;
            if (category2.minPriority.value <= 5) {
                ILogger local = Logger.logger;
                if (local == null) {
                    local = logger_;
                }
                String tag = Logger.buildTag(category2, null);
                String msg = "initialize(), foreground promotion failed, serviceId: " + getServiceId();
                local.logWarning(tag, msg, e);
            }
            try {
                LoggerHolder.getLogger().report2(e, new ActionHandler(this, 12));
            } catch (Throwable ignored) {
            }
            // In release builds, and in debug builds when the failure is not a foreground
            // restriction, a minimal ongoing notification on channel_services is tried so that
            // startForeground still gets called; errors from that attempt are ignored. A debug
            // build that hits a foreground restriction shows a toast instead.
            if (!BuildFlags.DEBUG) {
                try {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_services");
                    builder.setSmallIcon(android.R.drawable.stat_notify_sync);
                    builder.setContentText("");
                    builder.setOngoing(true);
                    Notification notification = builder.build();
                    startForeground(getServiceId(), notification);
                } catch (Throwable ignored) {
                }
            } else if (ForegroundRestrictions.isForegroundRestricted(e)) {
                ToastPresenter toast = new ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null);
                toast.text = "T: App not in valid state for foreground service";
                toast.show(0L);
            } else {
                try {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_services");
                    builder.setSmallIcon(android.R.drawable.stat_notify_sync);
                    builder.setContentText("");
                    builder.setOngoing(true);
                    Notification notification = builder.build();
                    startForeground(getServiceId(), notification);
                } catch (Throwable ignored) {
                }
            }
            // Both callers stop the service when this returns false.
            return false;
        }
    }

    /**
     * May return null; startForegroundSafely then skips startForeground but still reports success.
     */
    public abstract NotificationCompat.Builder createNotification();

    /**
     * Called once from onCreate after a successful promotion; returning false stops the service.
     */
    public abstract boolean checkPreconditions();

    /**
     * Used as the id for startForeground, notify and cancel alike, so it has to stay the same for
     * the service's whole lifetime.
     */
    public abstract int getServiceId();

    /**
     * Called first in onDestroy, before the foreground state and the notification are removed.
     */
    public abstract void releaseResources();

    /**
     * Its return value goes straight back to the system from onStartCommand.
     */
    public abstract int handleCommand(Intent intent);

    /**
     * Reposts the current notification after configureNotification, but only if a builder exists
     * and notifications are enabled.
     */
    public final void updateNotification() {
        NotificationCompat.Builder builder = this.notificationBuilder;
        if (builder != null) {
            configureNotification(builder);
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            if (manager.areNotificationsEnabled()) {
                int id = getServiceId();
                Notification notification = builder.build();
                manager.notify(id, notification);
            }
        }
    }

    /**
     * Hook for subclasses, called before every build in startForegroundSafely and
     * updateNotification.
     */
    public void configureNotification(NotificationCompat.Builder builder) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // super.onBind is called so that LifecycleService updates its lifecycle state.
        super.onBind(intent);
        return this.binder;
    }

    @Override
    public void onCreate() {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger logger = LoggerDefault.INSTANCE;
            ILogger local = Logger.logger;
            if (local == null) {
                local = logger;
            }
            String tag = Logger.buildTag(category, null);
            String msg = StringFormatter.format("onCreate(), id: ", hashCode(), getServiceId(), ", serviceId: ");
            local.logWarning(tag, msg, null);
        }
        super.onCreate();
        // startForeground is attempted before checkPreconditions, so a service that then fails its
        // preconditions has already been promoted when stopSelf runs.
        if (startForegroundSafely()) {
            if (checkPreconditions()) {
                this.initialized = true;
                EventBus bus = EventBus.getDefault();
                int serviceId = getServiceId();
                bus.post(new CornerTreatment(15));
                return;
            }
            stopSelf();
            return;
        }
        stopSelf();
    }

    @Override
    public final void onDestroy() {
        releaseResources();
        // Flag 1 removes the notification together with the foreground state.
        stopForeground(1);
        int id = getServiceId();
        NotificationHelper.cancelNotification(this, id);
        super.onDestroy();
        EventBus bus = EventBus.getDefault();
        int serviceId = getServiceId();
        bus.post(new LocusAppActions(15));
        // The holder created in startForegroundSafely is released last, after the event has been
        // posted.
        if (this instanceof TasksService) {
            MultiTypeHolder holder = this.taskQueue;
            if (holder != null) {
                holder.releaseWakeLock2();
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Promotion is repeated on every start command. START_NOT_STICKY tells the system not to
        // recreate the service after it stops.
        if (!startForegroundSafely()) {
            stopSelf();
            return START_NOT_STICKY;
        } else if (!this.initialized) {
            stopSelf();
            return START_NOT_STICKY;
        } else {
            return handleCommand(intent);
        }
    }

    @Override
    public final void onTimeout(int startId) {
        // The one-argument overload passes -1 as fgsType.
        handleTimeout(startId, -1);
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        handleTimeout(startId, fgsType);
    }

    public ForegroundService() {
        this.binder = new LocalBinder();
    }
}
