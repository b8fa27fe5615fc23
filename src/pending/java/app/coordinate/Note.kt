/*
 * Holds a note's text fields, timestamps, tag and extra maps and a list of attachments, and
 * composes one display string from title, text and subtitle. buildDisplayText reads
 * titleHolder.value together with text and subtitle. addAttachment guards the attachments list so
 * that it only grows with items whose url is non-empty and not already stored.
 */
package app.coordinate

import app.text.StringUtils
import audio.AudioFocusController
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class Note : AudioFocusController(12) {
    @JvmField
    val titleHolder: ValueMap = ValueMap(0)

    @JvmField
    var text: String = ""

    @JvmField
    var subtitle: String = ""

    @JvmField
    var url: String = ""

    @JvmField
    var category: String = ""

    @JvmField
    var author: String = ""

    var timestamp: Long = 0L
        set(timestamp) {
            field = timestamp
        }

    var createdAt: Long = 0L
        set(createdAt) {
            field = createdAt
        }

    var updatedAt: Long = 0L
        set(updatedAt) {
            field = updatedAt
        }

    var syncedAt: Long = 0L
        set(syncedAt) {
            field = syncedAt
        }

    var locked: Boolean = false
        set(locked) {
            field = locked
        }

    @JvmField
    var source: String = ""

    @JvmField
    val extras: HashMap<String, Any> = HashMap()

    @JvmField
    val tags: ValueMap = ValueMap(0)

    @JvmField
    val attachments: ArrayList<BaseAttachment> = ArrayList()


    /**
     * Builds title, text and subtitle in that order, skipping empty parts and separating
     * paragraphs with a blank line; for example title "A", text "B", subtitle "C" gives "A\n\nB,
     * C", while an empty text gives "A\n\nC".
     */
    fun buildDisplayText(): String {
        val builder = StringBuilder()
        val titleHolder = titleHolder.value
        if (titleHolder.length > 0) {
            builder.append(titleHolder)
        }
        // Records whether text was written, so the subtitle joins it on the same line after a
        // comma instead of starting a new paragraph.
        var appendNonEmptyLine = false

        if (text.length > 0) {
            if (builder.isNotEmpty()) {
                builder.append("\n\n")
            }

            builder.append(text)

            appendNonEmptyLine = true
        }

        if (subtitle.length > 0) {
            if (appendNonEmptyLine) {
                builder.append(", ")
            } else {

                // The blank line is only needed when a title precedes the subtitle; a lone
                // subtitle is returned as is.
                if (builder.isNotEmpty()) {
                    builder.append("\n\n")
                }
            }

            builder.append(subtitle)
        }

        return builder.toString()
    }

    /** Add new attachment. */
    fun addAttachment(attachment: BaseAttachment) {
        // check for not accepting attachments without URL address
        if (StringUtils.isEmpty(attachment.url)) {
            val category = LogCategory.DEFAULT
            // The warning is logged only when the default category's minimum priority value is at
            // most 5; the item is rejected either way.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "addBaseAttachment($attachment), attempt to " + "store invalid item", null)
            }
            return
        }

        // check for duplicates
        for (a in attachments) {
            // Duplicates are matched by url alone over the whole list, so the first stored
            // attachment with a given url is kept and later ones are dropped.
            if (a.url == attachment.url) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                            "addBaseAttachment($attachment), attempt to " + "store duplicate item", null)
                }
                return
            }
        }

        attachments.add(attachment)
    }
}
