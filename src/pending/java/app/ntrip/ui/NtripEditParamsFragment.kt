/*
 * Full-screen editor for an NTRIP caster's connection parameters. ParamsContent binds each field
 * to a state holder in the view model and shows that holder's error. Leaving the screen, by system
 * back or by the negative button, goes through checkAndDismiss. That call either refreshes or
 * emits UnsavedChangesWarning, and the event collector turns the warning into a confirmation
 * dialog. The mount point field is read-only. Tapping it calls openMountPointChooser. The view
 * model can also emit OpenMountPointSelection, which opens the selection screen for the event's
 * caster. The chosen value reaches the view model as a NtripMountPointSelected event.
 */
package app.ntrip.ui

import app.ui4.AnalyticsParams
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.dradenia.android.library.ntrip.service.model.Protocol
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.background.QuestionDialog
import app.events.CollectEvents
import formui.rememberStateValue
import app.layout.LayoutConfig
import drawer.FullscreenConfig
import app.ntrip.NtripLog
import app.common.ResourceStrings
import app.kml2.ChoiceSelector
import app.ui7.ContentSection
import app.ui7.CustomEditText
import app.ui7.NumberKeyboardType
import app.ui7.PasswordKeyboardType as PasswordFieldConfig
import app.ui7.StyledText
import app.ui7.TextKeyboardOptions
import app.ui7.LabelSpec
import app.ntrip.ui.HiltBaseFragmentB as BaseEditFragment

class NtripEditParamsFragment : BaseEditFragment<NtripEditParamsViewModel>() {

    /**
     * Lazy delegate; createViewModel reads its value, so every call returns the same view model.
     */
    val viewModelDelegate = viewModels<NtripEditParamsViewModel>()

    override fun getContent(): AnalyticsParams = AnalyticsParams(
        screenName = "Ntrip edit params",
        screenClass = "NtripEditParamsFragment"
    )

    override fun createViewModel(): NtripEditParamsViewModel {
        return viewModelDelegate.value
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        // Built with no arguments, so every full-screen layout setting keeps its default.
        return FullscreenConfig(
        )
    }

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // Routes system back through the same unsaved-changes check as the negative button, so
        // edits are not dropped without the warning.
        BackHandler(onBack = createViewModel()::checkAndDismiss)

        val scrollState = rememberScrollState()
        ContentSection(
            header = {
                HeaderBase(
                    titleRes = R.string.ntr_title_ntrip_client
                )
            },
            footer = {
                BottomActionItems(
                    onPositiveClick = { saveCaster() },
                    positiveText = R.string.save,
                    onNegativeClick = { createViewModel().checkAndDismiss() }
                )
            },
            scrollState = scrollState
        ) { contentScrollState, paddingValues ->
            ParamsContent(contentScrollState, paddingValues)
        }

        // remember keeps the dialog flag across recompositions.
        val confirmDismiss = remember {
            mutableStateOf(false)
        }

        // Events from the view model drive the UI: UnsavedChangesWarning raises the dialog flag,
        // and OpenMountPointSelection opens the chooser for the event's caster.
        CollectEvents(createViewModel()) { event ->
            if (event == UnsavedChangesWarning) {
                confirmDismiss.value = true
            } else if (event is OpenMountPointSelection) {
                showMountPointSelection(event.caster)
            }
        }

        // The dialog stays up while the flag is true. Dismissing it only clears the flag, while
        // confirming closes this fragment without saving.
        if (confirmDismiss.value) {
            QuestionDialog(
                onDismiss = {
                    confirmDismiss.value = false
                },
                title = StyledText(R.string.warning),
                message = LabelSpec(R.string.ntr_are_you_sure_you_want_to_leave_you_have_unsaved_changes),
                onConfirm = this::dismiss
            )
        }
    }

    @Composable
    fun ParamsContent(scrollState: ScrollState, paddingValues: PaddingValues) {
        // createViewModel returns the same instance here as in renderContent, so both functions
        // share one form state.
        val viewModel = createViewModel()
        val currProtocol = viewModel.protocolState.rememberStateValue()
        val currName = viewModel.nameState.rememberStateValue()
        val currNameError = viewModel.nameState.error.collectAsState().value
        val currHost = viewModel.hostnameState.rememberStateValue()
        val currHostError = viewModel.hostnameState.error.collectAsState().value
        val currPort = viewModel.portState.rememberStateValue()
        val currPortError = viewModel.portState.error.collectAsState().value
        // Mount point is read with collectAsState, not rememberStateValue, because the field only
        // displays it and never writes back.
        val currMountPoint = viewModel.mountPointState.collectAsState()
        val currMountPointError = viewModel.mountPointState.error.collectAsState().value
        val currUsername = viewModel.usernameState.rememberStateValue()
        val currUsernameError = viewModel.usernameState.error.collectAsState().value
        val currPassword = viewModel.passwordState.rememberStateValue()
        val currPasswordError = viewModel.passwordState.error.collectAsState().value

        // debug log, only when the category allows this level
        val logCategory = NtripLog.category
        if (logCategory.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(logCategory, null), "compose: Content()")
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(paddingValues)
                .padding(vertical = 16.dp)
        ) {
            // ImeAction.Next lets the keyboard move focus on to the next field.
            CustomEditText(
                title = StyledText(R.string.name),
                originalValue = currName.state.value,
                onValueChange = currName::setValue,
                error = currNameError,
                keyboardOptions = TextKeyboardOptions(imeAction = ImeAction.Next)
            )

            // The protocol chooser appears only when the integer resource
            // ntr_client_protocol_default is 0. Otherwise protocolState keeps its initial value
            // and the user cannot change it.
            if (ResourceStrings.getInteger(R.integer.ntr_client_protocol_default) == 0) {
                // Protocol.entries offers every enum constant, each labelled by its title.
                ChoiceSelector(
                    prefValues = Protocol.entries,
                    originalValue = currProtocol.state.value,
                    onValueChange = currProtocol::setValue,
                    label = { it.title },
                    title = StyledText(R.string.version)
                )
            }

            CustomEditText(
                title = StyledText(R.string.ntr_param_hostname),
                originalValue = currHost.state.value,
                onValueChange = currHost::setValue,
                error = currHostError,
                keyboardOptions = TextKeyboardOptions(imeAction = ImeAction.Next)
            )

            // The port is edited as text. The view model parses it with toIntOrNull only when
            // comparing against the stored caster.
            CustomEditText(
                title = StyledText(R.string.ntr_param_port),
                originalValue = currPort.state.value,
                onValueChange = currPort::setValue,
                error = currPortError,
                keyboardOptions = NumberKeyboardType()
            )

            // Shows the mount point name when it is valid, otherwise a placeholder. onValueChange
            // is a no-op, so typing cannot alter it, and onTryToEdit opens the chooser instead.
            CustomEditText(
                title = StyledText(R.string.ntr_param_mount_point),
                originalValue = if (currMountPoint.value.isValid()) currMountPoint.value.name else ResourceStrings.getString(R.string.no_selected_data),
                onValueChange = {},
                onTryToEdit = { openMountPointChooser() },
                error = currMountPointError
            )

            CustomEditText(
                title = StyledText(R.string.ntr_param_username),
                originalValue = currUsername.state.value,
                onValueChange = currUsername::setValue,
                error = currUsernameError,
                keyboardOptions = TextKeyboardOptions(imeAction = ImeAction.Next)
            )

            // The password keyboard configuration is used here instead of plain text options.
            CustomEditText(
                title = StyledText(R.string.ntr_param_password),
                originalValue = currPassword.state.value,
                onValueChange = currPassword::setValue,
                error = currPasswordError,
                keyboardOptions = PasswordFieldConfig()
            )
        }
    }
}
