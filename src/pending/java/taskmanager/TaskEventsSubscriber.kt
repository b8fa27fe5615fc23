package taskmanager

import app.async2.sendTaskItems
import app.holder.TaskActionHolder
import app.holder.TaskAddedEvent
import app.holder.TaskHolder
import app.holder.TaskRemovedEvent
import app.task2.Task
import kotlinx.coroutines.channels.ProducerScope
import org.greenrobot.eventbus.Subscribe

/**
 * Registered on the EventBus while the task list is collected: every task event (a task added
 * to or removed from the queue, a task's state or its progress changed) sends the current task
 * items to [scope] again.
 */
class TaskEventsSubscriber(private val scope: ProducerScope<List<Task>>) {

    @Subscribe
    fun onTaskAdded(event: TaskAddedEvent) {
        sendTaskItems(scope)
    }

    @Subscribe
    fun onTaskRemoved(event: TaskRemovedEvent) {
        sendTaskItems(scope)
    }

    @Subscribe
    fun onTaskChanged(event: TaskActionHolder) {
        sendTaskItems(scope)
    }

    @Subscribe
    fun onTaskStateChanged(event: TaskHolder) {
        sendTaskItems(scope)
    }
}
