package app.text

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt

/**
 * This text drawn in [color]. [defaults] is the callers' mask of defaulted style parameters and
 * changes nothing here.
 */
fun CharSequence.applyColor(
    @ColorInt color: Int,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
): CharSequence = SpannableStringBuilder().appendStyledText(this, color = color)
