package tts

import androidx.annotation.StringRes
import app.common.ResourceStrings

/**
 * Text to speech can't be used; [messageRes] is the text shown to the user about it.
 */
class TtsException(@StringRes val messageRes: Int) : Exception(ResourceStrings.getString(messageRes))
