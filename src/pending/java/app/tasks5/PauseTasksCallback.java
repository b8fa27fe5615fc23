/*
 * Reacts to each emitted NetworkStatus by scanning the task queue's store and calling reset(false)
 * on paused TaskActions whose stateValue condition is now met.
 */
package app.tasks5;

import app.network2.NetworkStatus;
import app.tasks6.ActionState;
import com.dradenia.locus.features.tasksQueue.tasks.Task;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import java.util.ArrayList;

import k80.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PauseTasksCallback implements FlowCollector {

    public final TaskQueueManager queue;

    public PauseTasksCallback(TaskQueueManager manager) {
        this.queue = manager;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        NetworkStatus internetStatus = (NetworkStatus) value;

        for (Task task : (ArrayList<Task>) queue.store) {
            if (task instanceof TaskAction && task.getState() == ActionState.PAUSED) {
                // A stateValue of 1 needs only online, and 2 needs online plus Wi-Fi. Any other
                // value is never reset here, and neither is a task that is not PAUSED.
                int stateNetwork = task.stateValue;

                if (stateNetwork == 1 && internetStatus.online) {
                    ((TaskAction) task).reset(false);
                } else if (stateNetwork == 2) {
                    if (internetStatus.online && internetStatus.wifiConnected) {
                        ((TaskAction) task).reset(false);
                    }
                }
            }
        }
        // Returns Unit at once; the collector never suspends.
        return Unit.INSTANCE;
    }
}
