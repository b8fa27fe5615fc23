package app.background

import androidx.compose.runtime.Composable
import app.ui7.LabelSpec

/**
 * Confirmation before deleting: [title] and [text]; the delete button runs [onAction], cancelling
 * or dismissing runs [onCancel]. Hands on to [DialogDelete].
 */
@Composable
fun DeleteDialog(
    title: LabelSpec,
    text: LabelSpec,
    onCancel: () -> Unit,
    onAction: () -> Unit,
) {
    DialogDelete(
        onDismiss = onCancel,
        title = title,
        message = text,
        onConfirm = onAction,
    )
}
