package com.dradenia.locus.features.tasksQueue.actions

import android.content.Context
import app.geoid.result.BaseSessionTask
import app.storage.SerializableObject
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction

/**
 * Base for queued actions that are stored as SerializableObject. Progress only reaches the screen
 * after task is set; until then onProgressChanged does nothing.
 */
abstract class AAction : SerializableObject() {

    /**
     * Optional onClick action.
     */
    open val onClickAction: ((Context?) -> Unit)? = null

    /**
     * Indicator if current action is paused.
     */
    open var paused = false

    /**
     * Reference to original [TaskAction] object.
     */
    var task: TaskAction? = null


    /**
     * Main method to perform current action.
     *
     * @return result of the execution
     */
    abstract fun execute(): BaseSessionTask


    /**
     * Method for notify Action to refresh progress view with specific
     * message and progress value.
     * @param title progress message
     * @param progress progress value
     * @param extra progress details
     */
    fun onProgressChanged(title: CharSequence, progress: Int, extra: String? = null) {
        // check reference to action
        task?.setProgress(title, progress, extra)
    }

    /**
     * Method for notifying, that current action was removed from it's base container.
     */
    fun onRemove() {
        // TODO implement if necessary
    }
}
