package common

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import spans.appendImageDefault

/**
 * Text with an icon in front of it.
 */
object ImageSpans {

    // --- gnss: member called by ListPreferenceEx (settings) ---

    /**
     * [text] preceded by [icon] (at its own size, as an image span) and a space, e.g. the selected
     * entry of a list preference shown in its summary with the entry's icon.
     */
    @JvmStatic
    fun buildImageSpan(icon: Bitmap, text: CharSequence): CharSequence =
        SpannableStringBuilder().appendImageDefault(icon).append(" ").append(text)
}
