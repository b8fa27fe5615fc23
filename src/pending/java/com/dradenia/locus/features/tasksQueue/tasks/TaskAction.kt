package com.dradenia.locus.features.tasksQueue.tasks

import serialization.ObjectLoader

import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.tasksQueue.actions.AAction
import app.holder.TaskActionHolder
import app.log.ResultInfo
import app.common.ResourceStrings
import app.geoid.result.InfoResult
import app.geoid.result.SessionTask
import serialization.SerializableObject
import app.tasks6.ActionState
import app.tasks6.ImageSize
import app.util9.AppUtils

/**
 * Task that contains some real action.
 * @property autoStart              if task is executed automatically
 * @property lastProgressTime       time when last time progress changed
 * @property progress               progress of current task
 * @property progressLabel          label of current progress
 * @property progressDetail         optional progress detail
 * @property action                 real action to be executed
 * @property result                 result of action (if specified)
 * @property restart                flag if need to restart task
 */
class TaskAction : Task {

    var autoStart = false
    var lastProgressTime = 0L
    @JvmField
    var progress = 0
    @JvmField
    var progressLabel: CharSequence = ""
    var progressDetail: String? = null

    @JvmField
    var action: AAction? = null
    var result: ResultInfo? = null

    var restart = false

    constructor() : super() {
        setState(ActionState.WAITING, notifyChange = false)
    }

    override fun checkValid(): Boolean {
        // check variables
        if (action == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.createTag(category, null),
                    "isValidPrivate(), action is not defined, task: $this",
                    null
                )
            }
            return false
        }

        // all OK
        return true
    }

    override fun onRemove() {
        // Pausing first, without an event, flags a running action as paused and drops its result
        // before the action is told about removal.
        pause(notifyChange = false)
        action?.onRemove()
    }

    /**
     * Method used to actually execute this task.
     */
    fun execute() {
        // execute only in required state
        if (!isValid()) {
            // An invalid task ends as FINISHED_INVALID without running its action.
            setState(ActionState.FINISHED_INVALID)
            return
        }

        // notify state change to RUNNING
        setState(ActionState.RUNNING)

        try {
            // ensure default progress is set
            setProgress(progressLabel, -1)
            val action = action ?: return

            // notify START of this task
            action.paused = false

            // execute action
            var res = action.execute()

            // store result
            result = res.task
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 4) {
                (Logger.logger ?: LoggerDefault).logInfo(
                    Logger.createTag(category, null),
                    "execute(), result: $res", null
                )
            }

            // check if task is paused. If so, do not make any other changes
            if (action.paused) {
                // If pause() already ran during execute, the state is PAUSED and this call does
                // nothing. If the action set paused itself, this drops the result and moves
                // RUNNING to PAUSED.
                pause()
                return
            }

            // handle result
            when (res) {
                is SessionTask -> {
                    // The session result supplies the final state itself, with stateValue 1
                    // instead of the default 0.
                    setState(res.session, 1)
                }
                is InfoResult -> {
                    if (res.info.isSuccess) {
                        setState(ActionState.FINISHED_SUCCESS)
                    } else {
                        setState(ActionState.FINISHED_FAILED)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "execute()",
                    e
                )
            }
            // Any exception from the action, including a result type not handled above, ends the
            // task as FINISHED_FAILED.
            setState(ActionState.FINISHED_FAILED)
        }
    }

    /**
     * Pause current task.
     * @param pauseValue    extra state value (i.e. for notify action purpose)
     * @param notifyChange  flag if to fire event about change
     */
    fun pause(pauseValue: Int = 0, notifyChange: Boolean = true) {
        // check correct state
        if (state == ActionState.WAITING) {
            // nothing is executed, just change state
            setState(
                state = ActionState.PAUSED,
                stateValue = pauseValue,
                notifyChange = notifyChange
            )
        } else if (state == ActionState.RUNNING) {

            // delete all tmp results
            result = null

            // notify action about change
            action!!.paused = true

            // notify about ending
            setState(
                state = ActionState.PAUSED,
                stateValue = pauseValue,
                notifyChange = notifyChange
            )
            // Only the RUNNING to PAUSED path notifies the task queue. A WAITING task gets just
            // the state event.
            if (notifyChange) {
                AppUtils.notifyTaskQueueChanged()
            }
        }
    }

    /**
     * Method used to restart this task.
     */
    fun reset(restart: Boolean) {
        this.restart = restart
        setState(ActionState.WAITING)
        // The queue is notified even when setState did nothing because the task was already
        // WAITING.
        AppUtils.notifyTaskQueueChanged()
    }

    /**
     * @return actual version of task
     */
    override fun getVersion(): Int {
        // The version is stored with the data and gates which fields readObject reads. New fields
        // must go at the end of writeObject.
        return 6
    }

    /**
     * Set new progress.
     * @param progress      current progress
     * @param label         label of current progress
     * @param detail        optional detail
     */
    fun setProgress(
        label: CharSequence,
        progress: Int,
        detail: String? = null
    ) {
        val cTime = System.currentTimeMillis()
        // Same progress within 250 ms of the last published update: label and detail are stored
        // silently. lastProgressTime is not moved, so the window counts from the last published
        // change.
        if (this.progress == progress && cTime - lastProgressTime < 250L) {
            progressLabel = label
            progressDetail = detail
            return
        }
        // An unchanged progress, label and detail is dropped for 3 s, then published again.
        // Example: progress 40 published at t=0; at 100 ms a new label is stored silently; at 1 s
        // the same values are dropped; at 1 s a different label is published.
        if (this.progress == progress && cTime - lastProgressTime < 3000L && progressLabel == label && progressDetail == detail) {
            return
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "setProgress($progress, $label)")
        }

        // apply values
        lastProgressTime = cTime
        this.progress = progress
        progressLabel = label
        progressDetail = detail

        // notify listeners
        org.greenrobot.eventbus.EventBus.getDefault().post(TaskActionHolder(this))
    }

    @Throws(Exception::class)
    override fun readObject(version: Int, or: ObjectReader) {
        taskId = or.readString()
        createdTime = or.readLong()

        // title and icon
        title = or.readString()
        summary = or.readString()
        val oldIcon = or.readString()
        // Icons are stored by name because Android resource IDs are not stable between builds.
        // Legacy names map directly; any other name is looked up, and 0 (not found) falls back to
        // ic_info_outline.
        iconRes = when (oldIcon) {
            "ic_locus" -> R.drawable.ic_launcher_simple
            "ic_download" -> R.drawable.ic_download
            "ic_export" -> R.drawable.ic_export
            "ic_news" -> R.drawable.ic_news
            "ic_update" -> R.drawable.ic_update
            else -> {
                var resId = ResourceStrings.getDrawableId(oldIcon)
                if (resId == 0) {
                    resId = R.drawable.ic_info_outline
                }
                resId
            }
        }

        // state of task
        val state = ActionState.valueOf(or.readString())

        // result DEPREC
        try {
            val typeId = or.readInt()
            // The writer always puts -1 here. A non-negative type ID is followed by a serialized
            // object, which is skipped.
            if (typeId >= 0) {
                ObjectLoader.skip(or)
            }
        } catch (e: Exception) {
        }

        // autostart
        if (version >= 1) {
            autoStart = or.readBoolean()
        }

        // progress DEPREC
        if (version >= 2) {
            // Deprecated progress value; the writer puts 5 here and it is ignored on read.
            or.readInt()
        }

        // action
        if (version >= 3) {
            val actionClass = or.readString()
            if (!actionClass.isBlank()) {
                try {
                    // The stored class needs a no-argument constructor. setTask runs before read
                    // so the action is bound to this task while it loads.
                    val loadedAction = Class.forName(actionClass).getDeclaredConstructor().newInstance() as AAction
                    loadedAction.task = this
                    action = loadedAction
                    loadedAction.read(or)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).warn(
                            Logger.createTag(category, null),
                            "readObject($version, $or)",
                            e
                        )
                    }
                    // The action's data is skipped so the fields after it are read from the right
                    // position.
                    ObjectLoader.skip(or)
                }
            }
        }

        // additional status (reset to PAUSED on startup)
        val stateVal = if (version >= 4) {
            or.readInt()
        } else {
            0
        }
        if (version >= 5) {
            val sizeValue = or.readString()
            val sizeName = sizeValue.trim()
            // The name is matched trimmed and case-insensitively. An unknown name keeps the
            // current iconSize.
            val foundSize = ImageSize.values().firstOrNull { it.name.equals(sizeName, ignoreCase = true) }
            if (foundSize == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                        Logger.createTag(category, null),
                        "valueOfEnum<${ImageSize::class.simpleName}>(\"$sizeValue\"), unable to find item, returning default: $iconSize",
                        null
                    )
                }
            } else {
                iconSize = foundSize
            }
            expireTime = or.readLong()
        }
        // Nothing is running right after loading, so a task saved as RUNNING comes back PAUSED. No
        // event fires while loading.
        val newState = if (state == ActionState.RUNNING) ActionState.PAUSED else state
        setState(
            state = newState,
            stateValue = stateVal,
            notifyChange = false
        )
        if (version >= 6) {
            // Read after the state is set, but still in write order: the description is the last
            // field.
            description = or.readString()
        }
    }

    @Throws(Exception::class)
    override fun writeObject(ow: ObjectWriter) {
        ow.writeString(taskId)
        ow.writeLong(createdTime)

        // title and icon
        ow.writeString(title)
        ow.writeString(summary)
        ow.writeString(ResourceStrings.getDrawableName(iconRes))

        // state and result
        ow.writeString(state.name)
        // -1 tells the reader there is no result object to skip.
        ow.writeInt(-1) // result DEPREC

        // actions
        ow.write(if (autoStart) 1 else 0)

        // progress DEPREC
        ow.writeInt(5)

        // action part
        action?.let {
            // The class name lets readObject recreate the action by reflection. Renaming the class
            // means stored actions cannot be loaded.
            ow.writeString(it.javaClass.name)
            it.write(ow)
        } ?: ow.writeString("")

        // additional status
        ow.writeInt(stateValue)

        // icon size and expire time
        ow.writeString(iconSize.name)
        ow.writeLong(expireTime)

        // description if exists
        ow.writeString(description)
    }

    companion object {

        /**
         * [pause] with its default arguments, for Java callers; the mask marks the defaulted
         * arguments (3: both), as the callers pass no values for them.
         */
        @JvmStatic
        fun pauseTask(task: TaskAction, defaultsMask: Int) {
            task.pause()
        }
    }
}
