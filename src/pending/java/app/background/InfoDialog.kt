package app.background

import androidx.compose.runtime.Composable
import app.ui7.LabelSpec

/**
 * Informational dialog: [title] and [text], a [confirm] button running [onConfirm] and a
 * [closeText] button running [onClose]; either button and dismissing run [onDismissRequest].
 * Hands on to [DialogInfo].
 */
@Composable
fun InfoDialog(
    onDismissRequest: () -> Unit,
    title: LabelSpec,
    text: LabelSpec,
    confirm: LabelSpec,
    onConfirm: () -> Unit,
    closeText: LabelSpec,
    onClose: () -> Unit,
) {
    DialogInfo(
        onDismiss = onDismissRequest,
        title = title,
        message = text,
        positiveText = confirm,
        onPositive = onConfirm,
        negativeText = closeText,
        onNegative = onClose,
    )
}
