package app.license.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.license.ActivationViewModel
import app.license.LoadActionLambda
import app.state.DialogState
import app.state.RunningState
import app.ui.compose.InfoDialog
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.gis.t4gis.R

/**
 * Footer of the licence start screen for the activation [state] of [vm]: while a check runs there
 * is no button; after a failed check its result (the server's refusal, an expired trial) is shown
 * and the repeat button, or closing that message, takes the screen back to the key entry;
 * otherwise the confirm button activates the entered key through the licence server.
 * [screen] is closed by the view model's events, not from here.
 */
@Composable
fun LicenseActions(state: Any?, vm: ActivationViewModel, screen: StartScreen) {
    if (state is RunningState) return
    val failed = state is DialogState
    val onClick = remember(vm, failed) { LoadActionLambda(vm, if (failed) 1 else 0) }
    if (state is DialogState) InfoDialog(dialogContent = state.info, onDismiss = { onClick.invoke() })
    ComposablesKt.StyledButton(
        ButtonVariant.FILLED,
        label = LabelSpec(if (failed) R.string.repeat else R.string.confirm),
        onClick = { onClick.invoke() },
    )
}
