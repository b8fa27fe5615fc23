/*
 * Base class for long-running jobs tracked by WorkerRegistry. Each instance owns a coroutine scope
 * on a fresh job with the background dispatcher, and the registry's cancel callback cancels that
 * scope when the worker is unregistered. Subclasses supply the work, title and id, and may
 * override the notification hooks that applyNotificationContent reads.
 */
package app.worker3;

import com.dradenia.gis.t4gis.R;

import app.coroutines.BlockingRunner;
import app.coroutines.WorkDispatchers;

import app.scope.WorkerScope;

import androidx.core.app.NotificationCompat;

import app.context.ContextUtils;

import priority.Level2;

public abstract class BackgroundWorker {
    public final WorkerScope scope = BlockingRunner.createScope(ContextUtils.plusContext(BlockingRunner.newJob(), WorkDispatchers.background));
    /**
     * Percentage shown in the notification; a value of zero or below leaves the builder's progress
     * untouched.
     */
    public int progress;

    public abstract void execute();

    public abstract CharSequence getTitle();

    /**
     * WorkerRegistry treats workers with equal ids as the same worker.
     */
    public abstract int getWorkerId();

    public void buildNotification(NotificationCompat.Builder notificationBuilder) {
        applyNotificationContent(notificationBuilder);
    }

    public int getNotificationId() {
        return 110;
    }

    public int getIconResId() {
        return R.drawable.ic_launcher_simple;
    }

    public String getSubText() {
        return "";
    }

    public Level2 getPriority() {
        return Level2.LOW;
    }

    public void applyProgress(NotificationCompat.Builder builder) {
        builder.getClass();
        int progress = this.progress;
        // determinate progress is shown only for a positive value
        if (progress > 0) {
            // A maximum of 100 makes progress a percentage: a value of 40 shows as 40 of 100.
            builder.setProgress(100, progress, false);
        }
    }

    public void unregisterSelf() {
        WorkerRegistry.unregisterWorker(this);
    }

    public final void applyNotificationContent(NotificationCompat.Builder builder) {
        builder.getClass();
        builder.setContentTitle(getTitle());
        builder.setSmallIcon(getIconResId());
        // Content text is set only for a non-empty subtext, so the default empty string leaves it
        // out.
        if (getSubText().length() > 0) {
            builder.setContentText(getSubText());
        }
        applyProgress(builder);
    }
}
