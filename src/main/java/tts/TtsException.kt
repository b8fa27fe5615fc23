package tts

import androidx.annotation.StringRes
import app.error.MessageException

/**
 * Text to speech can't be used; [messageResId] is the text shown to the user about it.
 */
class TtsException(@StringRes messageRes: Int) : MessageException(messageRes)
