package app.format

import app.log.MessageStyle
import app.log.ResultInfo
import app.strings.hasText

/**
 * The texts under which a problem ([ResultInfo]) is shown to the user: its title, and its message
 * with the details below it. LoadingSwitcher.showInfo puts them in the info panel's title and
 * subtitle.
 */
object ErrorFormatter {

    /** The title of the problem; empty when it has none. */
    @JvmStatic
    fun formatTitle(info: ResultInfo): CharSequence = info.title ?: ""

    /**
     * The message of the problem. The [MessageStyle.SIMPLE] style gives the plain message; any
     * other (null: none set) adds the details on a line of their own when there are some.
     */
    @JvmStatic
    fun formatMessage(info: ResultInfo, style: MessageStyle?): CharSequence {
        val message = info.message ?: ""
        val details = info.details
        if (style == MessageStyle.SIMPLE || !details.hasText()) {
            return message
        }
        if (!message.hasText()) {
            return details!!
        }
        return StringBuilder(message).append('\n').append(details)
    }
}
