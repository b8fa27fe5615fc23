/*
 * Parses one changelog line of the form "prefix:text" into a change type and trimmed text, and
 * turns the result into styled text for display. Known prefixes map to NewsChangeType values, and
 * "inf" and "info" both give INFORMATION. An unknown prefix still gets cut off but leaves the type
 * UNDEFINED, and a blank line leaves both defaults in place.
 */
package changelog

import androidx.compose.ui.graphics.Color
import common.AppColors
import app.util.StringUtils as Utils
import app.ui7.StyledText

class ChangelogEntry internal constructor(line: String, val version: String) {

    var changeType: NewsChangeType = NewsChangeType.UNDEFINED
    @JvmField
    var text: String = ""

    init {

        // init line
        if (Utils.hasText(line)) {
            // try to find entry type
            val index = line.indexOf(":")
            // index > 0 needs at least one character before the colon, so a line that starts with
            // ':' keeps the whole line, colon included, as its text and stays UNDEFINED.
            if (index > 0) {
                // set entry type
                val type = line.substring(0, index)
                when (type) {
                    "add" -> changeType = NewsChangeType.ADDED
                    "chg" -> changeType = NewsChangeType.CHANGED
                    "fix" -> changeType = NewsChangeType.FIXED
                    "inf" -> changeType = NewsChangeType.INFORMATION
                    "rem" -> changeType = NewsChangeType.REMOVED
                    "info" -> changeType = NewsChangeType.INFORMATION
                    "title" -> changeType = NewsChangeType.TITLE
                }

                // set entry text
                text = line.substring(index + 1)

            } else {
                // whole line is the text
                text = line
            }

            // trim text
            text = text.trim { it <= ' ' }
        }
    }

    fun toText(): StyledText {
        return when (changeType) {
            // Titles are built with a plain 0 argument, while every other type, including
            // UNDEFINED, gets the app style color.
            NewsChangeType.TITLE -> StyledText(text, 0)
            else -> {
                StyledText(text, color = Color(AppColors.appStyleColor()))
            }
        }
    }

}
