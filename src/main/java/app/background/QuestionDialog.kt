package app.background

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.ui7.Label
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Yes/no question. Either answer closes the dialog through [onDismiss]; "yes" first runs
 * [onConfirm], whose result is not used (the store menu passes StoreActionHandler, whose invoke
 * returns Unit as Any?).
 */
@Composable
fun QuestionDialog(
    onDismiss: () -> Unit,
    title: LabelSpec,
    message: LabelSpec,
    onConfirm: () -> Any?,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Label(title) },
        text = { Label(message) },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss()
            }) { Label(LabelSpec(R.string.yes)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Label(LabelSpec(R.string.no)) }
        },
    )
}
