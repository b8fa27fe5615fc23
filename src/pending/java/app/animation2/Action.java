package app.animation2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.map.view.MapContent;

/**
 * Base class to realize single action performed on map.
 */
public abstract class Action {

    /** Current state of performed action. */
    public ActionState state = ActionState.WAITING;

    /** Map on which the action is performed. */
    public MapContent map;

    /** Action padding. */
    public int padding;

    /**
     * Cancel executed action.
     */
    public abstract void cancel();

    /**
     * Start given action if it is still waiting, by calling {@link #startPrivate2(MapContent)}
     * method to realize action.
     *
     * @param map map on which action is performed
     */
    public final void start(MapContent map) {
        // check if action has proper state
        if (state != ActionState.WAITING) {
            // An action starts only from WAITING. A repeated or late start is logged at level 5
            // and ignored.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.buildTag(category, null), "start(" + map + "), invalid action state: " + state, null);
            }
            return;
        }
        // RUNNING is set before startPrivate2, so an action that finishes synchronously inside it
        // ends in a FINISHED state rather than being overwritten.
        state = ActionState.RUNNING;

        // start action
        this.map = map;
        startPrivate2(map);
    }

    public abstract void startPrivate2(MapContent map);

    /**
     * Finish action
     *
     * @param valid {@code true} if action has been finished correctly,
     * {@code false} otherwise
     */
    public final void finish(boolean valid) {
        // The state is set even for an action that never started (map is null). Removal happens
        // under queueLock, and the queue is processed after the lock is released.
        state = (valid) ? ActionState.FINISHED_SUCCESS : ActionState.FINISHED_FAILED;
        if (map != null) {
            synchronized (map.queueLock) {
                map.pendingActions.remove(this);
            }
            map.processActionQueue();
        }
    }
}
