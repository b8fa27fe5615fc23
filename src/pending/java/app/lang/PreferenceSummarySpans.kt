package app.lang

import android.text.SpannableStringBuilder
import app.intent.AppUtils
import spans.appendStyledText as appendStyled

/** Appends [text] to [sb] in [textColor], as [PreferenceHelper.buildSummary] colours the title. */
internal fun AppUtils.appendStyledText(
    sb: SpannableStringBuilder,
    text: CharSequence,
    textColor: Int
): SpannableStringBuilder = sb.appendStyled(text, color = textColor)
