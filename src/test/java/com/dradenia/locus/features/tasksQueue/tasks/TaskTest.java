package com.dradenia.locus.features.tasksQueue.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceStrings;
import app.holder.TaskHolder;
import app.tasks6.ActionState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** Collects the task-change events posted on the bus. */
    public static class Listener {
        final List<Task> changed = new ArrayList<>();

        @Subscribe
        public void onEvent(TaskHolder holder) {
            changed.add(holder.task);
        }
    }

    /**
     * A new state is stored with its extra value (the default 0 clears the old one) and posted
     * once as a TaskHolder; setting the current state again changes nothing and posts nothing
     * (TaskAction.execute relies on this after pause()); notifyChange false stores silently.
     */
    @Test
    public void newStateIsStoredAndPostedButTheSameStateIsIgnored() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        TaskInfo task = new TaskInfo();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            task.setState(ActionState.PAUSED, 7, true);
            assertEquals(ActionState.PAUSED, task.getState());
            assertEquals(7, task.stateValue);
            assertEquals(1, listener.changed.size());
            assertSame(task, listener.changed.get(0));

            task.setState(ActionState.PAUSED, 3, true);
            assertEquals(7, task.stateValue);
            assertEquals(1, listener.changed.size());

            task.setState(ActionState.RUNNING, 0, false);
            assertEquals(ActionState.RUNNING, task.getState());
            assertEquals(0, task.stateValue);
            assertEquals(1, listener.changed.size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** The queue (TaskQueueManager.addTask) refuses a task with an empty ID or title. */
    @Test
    public void taskNeedsIdAndTitleToBeValid() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        TaskInfo task = new TaskInfo();
        assertFalse(task.isValid());

        task.setTitle("Maps updated");
        assertTrue(task.isValid());

        task.setTaskId("");
        assertFalse(task.isValid());
    }
}
