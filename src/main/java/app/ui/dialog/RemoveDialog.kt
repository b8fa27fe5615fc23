package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.ui7.Label
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/**
 * Asks to confirm a removal: [title] is the question. "Remove" calls [onPositive] only (the caller
 * closes the dialog when the removal ends); "Cancel" and a tap outside call [onDismiss].
 */
@Composable
fun RemoveDialog(onDismiss: () -> Unit, title: LabelSpec, onPositive: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Label(title) },
        confirmButton = {
            TextButton(onClick = onPositive) { Label(LabelSpec(R.string.remove)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Label(LabelSpec(R.string.cancel)) }
        },
    )
}
