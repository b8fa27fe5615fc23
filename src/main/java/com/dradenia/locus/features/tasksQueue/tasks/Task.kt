package com.dradenia.locus.features.tasksQueue.tasks

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.holder.TaskHolder
import serialization.SerializableObject
import app.tasks6.ActionState
import app.tasks6.ImageSize

/**
 * Base class for task.
 *
 * @property taskId                     unique ID of task
 * @property description                optional task description
 * @property createdTime                time (in milliseconds, GMT) of task creation
 * @property expireTime                 defined expire time
 * @property title                      title of task
 */
abstract class Task: SerializableObject() {

    /** state of task */
    var state: ActionState = ActionState.WAITING

    // extra state
    @JvmField
    var stateValue = 0


    /**
     * The default ID is the creation time in milliseconds as text. Each subclass's readObject
     * replaces it with the stored ID.
     */
    var taskId = System.currentTimeMillis().toString()
    var description = ""
    var createdTime = System.currentTimeMillis()
    /**
     * Long.MAX_VALUE means the task never expires unless a value is set or loaded.
     */
    var expireTime = Long.MAX_VALUE
    var title = ""
    @JvmField
    var summary = ""
    var iconRes = R.drawable.ic_launcher_simple
    var iconSize = ImageSize.BIG

    /** flag if task is still valid */
    abstract fun checkValid(): Boolean

    /**
     * Check if task is still valid and is in some parameter reasonable fine.
     * @return TRUE if task is still valid, FALSE otherwise
     */
    fun isValid(): Boolean {
        // check values
        if (taskId.isEmpty() || title.isEmpty()) {
            val category = LogCategory.DEFAULT
            // Priority 5 is warn level. The message, including this task's toString, is built only
            // when the category lets that level through.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.createTag(category, null),
                    "isValid, invalid parameters, task: $this",
                    null
                )
            }
            // An empty ID or title fails before checkValid is called, so subclasses need not check
            // these two fields.
            return false
        }

        // check recursive
        return checkValid()
    }

    /**
     * Called when task is removed.
     */
    open fun onRemove() {}

    /**
     * Definitively change state of task.
     *
     * @param state             new state of task
     * @param stateValue        extra state value (i.e. for notify action purpose)
     * @param notifyChange      flag if to fire event about change
     */
    fun setState(
        state: ActionState,
        stateValue: Int = 0,
        notifyChange: Boolean = true
    ) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "setState($state, $stateValue, $notifyChange)")
        }

        // test if state is different from existing
        if (this.state == state) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.createTag(category, null),
                    "setState($state, $stateValue, $notifyChange), attempt to set same existing state",
                    null
                )
            }
            // Setting the current state again does nothing. stateValue is not updated and no event
            // is fired, even when notifyChange is true.
            return
        }

        // store new state
        this.state = state
        // stateValue is always replaced along with the state, so the default 0 clears an earlier
        // extra value.
        this.stateValue = stateValue

        // notify listeners
        if (notifyChange) {
            // The event is posted only after both fields are stored, so listeners read the new
            // values.
            org.greenrobot.eventbus.EventBus.getDefault().post(TaskHolder(this))
        }
    }
}
