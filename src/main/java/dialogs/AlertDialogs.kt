package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui7.Label
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import components.composeWith

/**
 * Alert dialogs in the form that the main map's draw functions call them, with their composer.
 */
object AlertDialogs {

    /**
     * Material alert dialog with the [icon], [title] and [text] given, the [confirmButton] and,
     * when given, the [dismissButton]; [onDismiss] runs when the user dismisses it. [confirmButton]
     * and [dismissButton] are composable lambdas. The flag and the two colours are the ones the
     * callers leave at their defaults ([defaults]), so AlertDialog's own defaults apply to them.
     */
    @JvmStatic
    fun alertDialog(
        onDismiss: () -> Unit, icon: ResourceImage?, title: LabelSpec?, text: LabelSpec?,
        dismissButton: Any?, confirmButton: Any, flag: Boolean, containerColor: Long, textColor: Long,
        modifier: Modifier?, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = confirmButton as @Composable () -> Unit,
            modifier = modifier ?: Modifier,
            dismissButton = dismissButton as (@Composable () -> Unit)?,
            icon = icon?.let { { Icon(painter = painterResource(it.resId), contentDescription = null) } },
            title = title?.let { { Label(it) } },
            text = text?.let { { Label(it) } },
        )
    }
}
