package app.collections2

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import app.track3.TrackRecordProfile

/** Summary of the profile's recording limits; see [TrackRecordProfile.summaryText]. */
fun TrackRecordProfile.getDescription(): SpannableStringBuilder = summaryText()

/** Icon of the profile's activity; see [TrackRecordProfile.icon]. */
fun TrackRecordProfile.getIcon(): Bitmap = icon()
