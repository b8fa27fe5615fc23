package app.formatting

import android.text.SpannableStringBuilder
import app.log.ResultInfo
import app.strings.hasText

/**
 * A problem ([ResultInfo]) as one text, as ToastUtils shows it in a toast: the title, then the
 * message (with its details, as the problem's style gives them, see [app.format.ErrorFormatter])
 * on the next line. A part without text is left out, with its line break.
 */
object ErrorFormatter {

    @JvmStatic
    fun format(info: ResultInfo): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        val title = app.format.ErrorFormatter.formatTitle(info)
        val message = app.format.ErrorFormatter.formatMessage(info, info.style)
        if (title.hasText()) {
            text.append(title)
        }
        if (message.hasText()) {
            if (text.isNotEmpty()) {
                text.append('\n')
            }
            text.append(message)
        }
        return text
    }
}
