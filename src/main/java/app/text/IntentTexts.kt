package app.text

import android.content.Intent
import android.text.SpannableString

/**
 * Texts that other apps hand over in intents.
 */
object IntentTexts {

    /**
     * The text that the user selected in another app and sent here with Intent.ACTION_PROCESS_TEXT
     * (Intent.EXTRA_PROCESS_TEXT, Android 6 or later), as a SpannableString that keeps its styling,
     * or null when the intent carries none (as IntentRouter's handleActionSend reads it).
     */
    @JvmStatic
    fun getSpannableText(intent: Intent): SpannableString? =
        intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.let { SpannableString.valueOf(it) }
}
