package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.background.DialogInfo
import app.background.DialogType
import app.ui7.LabelSpec

/** Message dialogs for callers that pass the composer and the change flags themselves. */
object MessageBoxes {

    /**
     * Information dialog ([DialogInfo]) with [title] and [message]. Bits 8, 16, 32 and 64 of
     * [defaults] leave the positive text, its action, the negative text and its action at the
     * defaults of [DialogInfo].
     */
    @JvmStatic
    fun show(
        onDismiss: () -> Unit,
        title: LabelSpec?,
        message: LabelSpec?,
        positiveText: LabelSpec?,
        onPositive: (() -> Unit)?,
        negativeText: LabelSpec?,
        onNegative: (() -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val positiveArg = if (defaults and 8 != 0) DialogType.INFO.positiveButton else positiveText
        val onPositiveArg = if (defaults and 16 != 0 || onPositive == null) ({}) else onPositive
        val negativeArg = if (defaults and 32 != 0) DialogType.INFO.negativeButton else negativeText
        val onNegativeArg = if (defaults and 64 != 0) null else onNegative
        compose(composer) {
            DialogInfo(onDismiss, title, message, positiveArg, onPositiveArg, negativeArg, onNegativeArg)
        }
    }

    // A composable lambda without parameters is compiled to a function of the composer and the
    // change flags.
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
