package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.log.ResultInfo

/**
 * Dialog telling the user about [dialogContent]: its icon, title and message, with
 * [neutralButton] as the only button. Back or a tap outside calls [onDismiss].
 */
@Composable
fun InfoDialog(
    dialogContent: ResultInfo,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    neutralButton: @Composable () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = neutralButton,
        modifier = modifier,
        icon = if (dialogContent.icon != 0) {
            { Image(painterResource(dialogContent.icon), contentDescription = null) }
        } else {
            null
        },
        title = dialogContent.title?.takeIf { it.isNotEmpty() }?.let { { Text(it.toString()) } },
        text = dialogContent.message?.takeIf { it.isNotEmpty() }?.let { { Text(it.toString()) } },
    )
}
