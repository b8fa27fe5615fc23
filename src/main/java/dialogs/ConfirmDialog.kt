package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Dialog that asks the user to confirm an action: [title], [text] and an optional [icon], with a
 * confirm button ([confirmText], runs [onConfirm]) and a dismiss button ([dismissText], runs
 * [onCancel]). Tapping outside runs [onDismissRequest].
 */
@Composable
fun ConfirmDialog(
    onDismissRequest: () -> Unit,
    title: LabelSpec,
    text: LabelSpec,
    icon: @Composable () -> Unit = {},
    confirmText: LabelSpec = LabelSpec(R.string.ok),
    onConfirm: () -> Unit,
    dismissText: LabelSpec = LabelSpec(R.string.cancel),
    onCancel: () -> Unit = onDismissRequest,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        icon = icon,
        title = { Text(title.value, inlineContent = title.inlineContent) },
        text = { Text(text.value, inlineContent = text.inlineContent) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(confirmText.value, inlineContent = confirmText.inlineContent) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(dismissText.value, inlineContent = dismissText.inlineContent) }
        },
    )
}
