/*
 * Background worker with an empty execute that supplies its identity to the worker framework. It
 * provides a worker id from an integer resource, notification id 1, the given text as its title,
 * and high priority.
 */
package app.worker2;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.worker3.BackgroundWorker;

import priority.Level2;

public final class ServiceWorkerTask extends BackgroundWorker {
    public final String moveText;

    /**
     * Constructor.
     *
     * @param moveText text for task.
     */
    public ServiceWorkerTask(String moveText) {
        super();
        this.moveText = moveText;
    }

    /**
     * Left empty, so scheduling this worker performs no work of its own.
     */
    @Override
    public void execute() {
        // intentionally left empty
    }

    @Override
    public int getWorkerId() {
        // The id comes from a resource, so it can vary with the app's resources rather than being
        // fixed in code.
        return ResourceStrings.getInteger(R.integer.service_worker_move_data);
    }

    @Override
    public int getNotificationId() {
        return 1;
    }

    @Override
    public CharSequence getTitle() {
        return moveText;
    }

    @Override
    public Level2 getPriority() {
        return Level2.HIGH;
    }
}
