/*
 * Holds an informational task with text, a link, a priority and display flags, but no action to
 * run. Construction fills localized defaults and sets the INFO state without posting a change
 * event. checkValid always accepts, so validity rests on the base checks of taskId and title.
 * writeObject always emits the full version-5 layout, while readObject reads each later field only
 * when the stored version is high enough, so older records load with defaults.
 */
package com.dradenia.locus.features.tasksQueue.tasks

import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import markers.RequestMarker
import app.common.ResourceStrings
import app.tasks6.ActionState
import app.tasks6.ImageSize

/**
 * Task that only carries information for the user.
 *
 * @property details            details about notification
 * @property url                URL that is bound to this notification
 * @property appName            application name, used to quickly identify into where this notification belongs
 * @property priority           priority of task
 * @property actionLabel          action button label
 * @property dismissible        flags if this info is dismissible (eq. closable)
 *
 */
class TaskInfo @RequestMarker constructor() : Task() {

    var details = ""
    var url = ""
    var appName: String
    var priority = 3
    var actionLabel: String
    var dismissible = false

    init {
        actionLabel = ResourceStrings.getString(R.string.read_more)
        // If the string lookup throws, the error is logged and appName falls back to "App".
        appName = try {
            ResourceStrings.getString(R.string._app_name)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "appName",
                    e
                )
            }
            "App"
        }
        // set initial state without notification
        setState(ActionState.INFO, notifyChange = false)
    }

    /**
     * Adds no checks beyond the base test for a non-empty taskId and title.
     */
    override fun checkValid(): Boolean {
        return true
    }


    /**
     * @return actual version of task
     */
    override fun getVersion(): Int {
        // Must equal the highest version branch in readObject, which reads actionLabel at 5.
        return 5
    }


    @Throws(Exception::class)
    override fun readObject(version: Int, ir: ObjectReader) {
        taskId = ir.readString()
        createdTime = ir.readLong()

        // title and icon
        title = ir.readString()
        summary = ir.readString()
        val oldIcon = ir.readString()
        // A few legacy names map to fixed drawables; any other name is looked up by resource name.
        iconRes = when (oldIcon) {
            "ic_locus" -> R.drawable.ic_launcher_simple
            "ic_download" -> R.drawable.ic_download
            "ic_export" -> R.drawable.ic_export
            "ic_news" -> R.drawable.ic_news
            "ic_update" -> R.drawable.ic_update
            else -> {
                var resId = ResourceStrings.getDrawableId(oldIcon)
                // A lookup result of 0 means no drawable was found, so the generic info icon is
                // used.
                if (resId == 0) {
                    resId = R.drawable.ic_info_outline
                }
                resId
            }
        }

        // details and URL
        details = ir.readString()
        url = ir.readString()
        appName = ir.readString()
        if (version >= 1) {
            priority = ir.readInt()
        }

        // DEPRECATED
        if (version >= 2) {
            // The deprecated int is read and discarded to keep later fields aligned; writeObject
            // writes 5 in its place.
            ir.readInt()
        }

        if (version >= 3) {
            expireTime = ir.readLong()
            val sizeValue = ir.readString()
            // Trimmed and compared ignoring case, so " big " selects BIG; an unknown name keeps
            // the current iconSize and logs a warning.
            val sizeName = sizeValue.trim()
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
        }
        if (version >= 4) {
            description = ir.readString()
            // Paired with the 1 or 0 that writeObject writes for dismissible.
            dismissible = ir.readBoolean()
        }
        if (version >= 5) {
            actionLabel = ir.readString()
        }
    }

    /**
     * The field order must mirror readObject exactly, because the reader has no tags and relies on
     * position alone.
     */
    @Throws(Exception::class)
    override fun writeObject(ow: ObjectWriter) {
        ow.writeString(taskId)
        ow.writeLong(createdTime)

        // title and icon
        ow.writeString(title)
        ow.writeString(summary)
        // Stores the drawable's name rather than its numeric id, and readObject resolves that name
        // back to a resource.
        ow.writeString(ResourceStrings.getDrawableName(iconRes))

        // details and URL
        ow.writeString(details)
        ow.writeString(url)
        ow.writeString(appName)
        ow.writeInt(priority)

        // DEPRECATED
        ow.writeInt(5)

        // additional instructions
        ow.writeLong(expireTime)
        ow.writeString(iconSize.name)
        // description and dismissible are written in the same order that readObject reads them
        // from version 4 onward.
        ow.writeString(description)
        ow.write(if (dismissible) 1 else 0)
        ow.writeString(actionLabel)
    }
}
