package app.license.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.license.ActivationViewModel
import app.license.LoadActionLambda
import app.state.DialogState
import app.state.RunningState
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.gis.t4gis.R

/**
 * Footer of the licence start screen for the activation [state] of [vm]: while a check runs there
 * is no button; after a failed check the repeat button takes the screen back to the key entry;
 * otherwise the confirm button activates the entered key through the licence server.
 * [screen] is closed by the view model's events, not from here.
 */
@Composable
fun LicenseActions(state: Any?, vm: ActivationViewModel, screen: StartScreen) {
    if (state is RunningState) return
    val failed = state is DialogState
    val onClick = remember(vm, failed) { LoadActionLambda(vm, if (failed) 1 else 0) }
    ComposablesKt.StyledButton(
        ButtonVariant.FILLED,
        label = LabelSpec(if (failed) R.string.repeat else R.string.confirm),
        onClick = { onClick.invoke() },
    )
}
