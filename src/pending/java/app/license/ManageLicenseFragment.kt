/*
 * Shows the license management screen. When the view model reports a positive trial duration, it
 * shows the trial status with a cancel-trial action. Otherwise it renders the license load state
 * as a spinner, the license details or an error dialog. Removing a license and cancelling a trial
 * each go through a confirmation dialog whose visibility is held in remembered local state.
 * Removal is handed to the view model, whose removeInProgress flow disables the remove button,
 * while trial cancellation calls LicenseManager directly.
 */
package app.license

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import app.dialog.BaseComposeFragment
import app.coroutines3.LicenseManager
import app.state.ErrorState
import app.state.LoadSuccess
import app.state.LoadingState
import app.ui.action.HandleActions
import app.ui.compose.ButtonRow
import app.ui.compose.CloseButton
import app.ui.compose.InfoDialog
import app.ui.compose.LabelSpec
import app.ui.compose.LoadingIndicator
import app.ui7.ResIllustration
import app.ui.compose.TextAction
import composables.dynamicLabel as labelSpec
import app.ui.dialog.RemoveDialog
import drawer.FullscreenConfig
import app.ui.layout.LayoutConfig
import com.dradenia.android.library.license.data.network.model.LicenseInfoEntity
import com.dradenia.gis.t4gis.R
import theme.LocalAppColors

class ManageLicenseFragment :
        BaseComposeFragment<LoadStateViewModel>() {

    // view model for the screen
    override val viewModel: LoadStateViewModel by viewModels()

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // The load state is collected on every recomposition, even when the trial branch is shown,
        // so a later state change still triggers recomposition.
        val loadState = viewModel.loadState.collectAsState().value

        // catch, in case, user has trial
        if (viewModel.durationMillis > 0L) {
            // Any duration above zero takes precedence, so license data is never shown while a
            // trial is active.
            TrialContent()
        } else {
            when (val localState = loadState) {
                // in case we are loading, show indicator
                is LoadingState -> LoadingIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalAppColors.current.background)
                )

                // data arrived somehow
                is LoadSuccess -> {
                    // In the success case the state carries the license entity that the details
                    // view and the remove action both use.
                    val licenseInfo = localState.sucDat
                    LicenseInfoContent(licenseInfo = licenseInfo)
                }

                // some error occurred
                is ErrorState -> InfoDialog(
                    dialogContent = localState.errDat,
                    onDismiss = ::dismiss,
                    modifier = Modifier.background(LocalAppColors.current.background),
                    neutralButton = {
                        CloseButton(onClick = { dismiss() })
                    }
                )

                // no state change
                else -> { /* do nothing */ }
            }
        }

        // do actions for current content
        HandleActions(viewModel) { _ ->
            dismiss()
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig = FullscreenConfig(1) { }

    @Composable
    private fun LicenseInfoContent(licenseInfo: LicenseInfoEntity) {
        // additional settings
        val showDialog = remember { mutableStateOf(false) }
        // While a removal is running, the remove button is disabled, which prevents repeated
        // removal requests.
        val removeInProgress = viewModel.removeInProgress.collectAsState()

        // render layout
        ButtonRow(
            graphicsResource = ResIllustration(R.drawable.ill_success),
            headline = LabelSpec(R.string.licence_valid),
            content = labelSpec { licenseInfo.toString() },
            onDismiss = ::dismiss,
            modifier = Modifier.background(LocalAppColors.current.background),
            neutralButton = {
                TextAction(text = LabelSpec(R.string.las_license_remove_license_type_mail),
                    enabled = !removeInProgress.value,
                    onClick = {
                        showDialog.value = true
                    })
            }
        )

        // in case, dialog should be displayed and user tries to remove license
        // start dialog asking user for final remove confirmation
        if (showDialog.value) {
            // Confirming passes the same entity that was displayed to the view model. The flag is
            // cleared only through onDismiss.
            RemoveDialog(
                onDismiss = {
                    showDialog.value = false
                },
                title = LabelSpec(R.string.las_license_remove_license_question),
                onPositive = {
                    viewModel.removeLicense(licenseInfo)
                }
            )
        }
    }

    @Composable
    private fun TrialContent() {
        // additional settings
        val showDialog = remember { mutableStateOf(false) }

        // render layout
        InfoDialog(
            dialogContent = LicenseManager.getTrialStatus(),
            onDismiss = ::dismiss,
            modifier = Modifier.background(LocalAppColors.current.background),
            neutralButton = {
                TextAction(
                    text = LabelSpec(R.string.license_cancel_trial),
                    onClick = {
                        showDialog.value = true
                    })
            }
        )

        // in case, dialog should be displayed and user tries to remove license
        // start dialog asking user for final remove confirmation
        if (showDialog.value) {
            RemoveDialog(
                onDismiss = {
                    showDialog.value = false
                },
                title = LabelSpec(R.string.license_cancel_trial),
                onPositive = {
                    LicenseManager.resetTrialAndRequireLicense(requireActivity() as app.dialog.SidePanelActivity)
                }
            )
        }
    }

    override fun getContent(): AnalyticsParams {
        // The screen name here differs from the expiration screen's, so the two screens are
        // reported separately.
        return AnalyticsParams(12, "Manage license", "ManageLicenseFragment", null, null)
    }
}
