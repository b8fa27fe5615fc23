package app.error

import androidx.annotation.StringRes
import app.common.ResourceStrings

/**
 * A step failed for a reason the user is told about: [messageResId] is the text shown about it
 * (e.g. by TtsInitListener, which catches it from the text-to-speech start).
 */
open class MessageException(@StringRes @JvmField val messageResId: Int) :
    Exception(ResourceStrings.getString(messageResId))
