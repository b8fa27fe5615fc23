/*
 * A fragment that drives a crash-report upload screen from the view model's statusFlow. Each state
 * emitted there picks one panel: a loading message, a form with the report summary and an editable
 * comment, an upload progress display, or a final outcome page. Comment edits go to
 * updateUserComment. The button bar's confirm action calls sendReport. A successful outcome offers
 * a button that passes that outcome to notifySupport. The same flow also decides the
 * back-navigation settings. A second flow, argType, feeds the bottom payload bar.
 */
package app.crashreport

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.common.ResourceStrings
import app.ui7.AlertLevel
import app.crashreport.NetworkRequirement as NetworkState
import app.crashreport.UploadStatus as UploadState
import app.components.ContentSection
import app.components.EditableLabel
import app.components.NotifySupportButton
import app.components.PanelButtonBar
import app.components.PayloadBar
import app.ui7.ResIllustration
import app.ui7.ComposablesKt.Companion.SearchHeader
import app.components.SplitPane
import app.components.StateContent
import composables.Empty as StatusScreen
import app.ui7.LabelSpec as UiText
import app.ui7.ComposablesKt.Companion.buildSpec
import app.ui7.AnnotatedTextBuilder
import app.ActionDispatcher
import app.ui7.ComposablesKt.Companion.configurableSurface
import app.ui7.ComposablesKt.Companion.verticalPanelWithPadding
import app.ui7.spacer as weightedColumnSpacer
import formui.rememberStateValue
import app.compose.screenPadding
import app.dialog.BaseComposeFragment
import app.layout.LayoutConfig
import app.screen.ScreenLayout
import app.toolbar.ToolbarConfig
import com.dradenia.gis.t4gis.R
import app.crashreport.UploadingState as Uploading

/**
 * The view model type is fixed by the generic argument, so every viewModel call in this class uses
 * the same SyncViewModel instance that createViewModel returns.
 */
class CrashReportScreen : BaseComposeFragment<SyncViewModel>() {

    override val viewModel: SyncViewModel by viewModels()

    override fun createViewModel(): SyncViewModel
        = viewModel

    @Composable
    override fun createLayoutConfig(): ScreenLayout {
        // Reading the flow with collectAsState makes this layout config recompose when the status
        // changes, so the back settings follow the current state.
        val state = viewModel.statusFlow.collectAsState()
        // Back navigation is blocked while the state is LocationState
        val handleBackPress = state.value !is LocationState
        // Both flags share one value, so handling back and closing on back are always switched on
        // or off together.
        return LayoutConfig(
            handleBackPress = handleBackPress,
            closeOnBack = handleBackPress
        )
    }

    @Composable
    override fun renderContent(content: () -> Unit) {
        // Both flows are collected here so that the panel and the bottom bar recompose from the
        // same snapshot of state and payload type.
        val uiState = viewModel.statusFlow.collectAsState()
        val payloadType = viewModel.argType.collectAsState()
        val scrollState = rememberScrollState()

        // The top bar is left empty. The host's content callback is passed on as the dismiss
        // handler, and the confirm handler starts the upload.
        ContentSection(
            topBar = { },
            panel = {
                showStatusScreen(
                    state = uiState.value,
                    onDismissClick = content,
                    onConfirmClick = { viewModel.sendReport() }
                )
            },
            scrollState = scrollState,
            bottomBar = { PayloadBar(payloadType.value, uiState.value) }
        )
    }

    @Composable
    fun showStatusScreen(
        state: UploadState,
        onDismissClick: () -> Unit,
        onConfirmClick: () -> Unit
    ) {
        // The equal weight-1 spacers above and below the state content centre it vertically inside
        // the panel. The button bar gets the raw state so its buttons can follow it.
        SplitPane(
            panelContent = {
                weightedColumnSpacer(1f)

                // Content per state
                when (state) {
                    is Chunk -> showLoading()
                    is SummaryStatus -> showReportForm(
                        summary = state.summary,
                        comment = state.comment,
                        onCommentChange = { newComment ->
                            viewModel.updateUserComment(newComment)
                        }
                    )

                    is Uploading -> showUploadProgress(state.progress)
                    is FinishedStatus -> showUploadResult(state.outcome)
                }

                weightedColumnSpacer(1f)
            },
            buttonContent = {
                PanelButtonBar(
                    state = state,
                    onConfirmClick = onConfirmClick
                )
            }
        )
    }

    @Composable
    fun showLoading() {
        StateContent(
            title = UiText(R.string.crash_report_loading_title),
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    fun showReportForm(
        summary: ReportSummary,
        comment: String,
        onCommentChange: (String) -> Unit
    ) {
        // The fixed spacer weights (16 between sections, 8 before a network banner) set the
        // relative gaps in the weighted column.
        weightedColumnSpacer(16f)

        // Warning about personal data
        SearchHeader(
            level = AlertLevel.WARNING,
            title = UiText(R.string.crash_report_personal_data_title),
            message = UiText(R.string.crash_report_personal_data_message),
            modifier = Modifier.screenPadding()
        )

        weightedColumnSpacer(16f)

        // Report contents
        verticalPanelWithPadding(UiText(R.string.contents))

        // Keying remember on summary rebuilds the text-building lambda only when a new summary
        // arrives, not on every comment keystroke. The lambda runs the dispatcher on the builder
        // and discards its result.
        val contentsSpec = remember(summary) { { builder: AnnotatedTextBuilder -> ActionDispatcher(summary, kind = 21).invoke(builder); Unit } }

        configurableSurface(
            buildSpec(contentsSpec),
            modifier = Modifier.screenPadding()
        )

        // Only OFFLINE (error level) and WIFI_REQUIRED (warning level) add a banner under the
        // contents. Every other network value adds nothing, including its spacer.
        when (summary.network) {
            NetworkState.OFFLINE -> {
                weightedColumnSpacer(8f)
                SearchHeader(
                    level = AlertLevel.ERROR,
                    message = UiText(R.string.crash_report_network_offline),
                    modifier = Modifier.screenPadding()
                )
            }
            NetworkState.WIFI_REQUIRED -> {
                weightedColumnSpacer(8f)
                SearchHeader(
                    level = AlertLevel.WARNING,
                    message = UiText(R.string.crash_report_network_wifi_required),
                    modifier = Modifier.screenPadding()
                )
            }
            else -> {}
        }

        weightedColumnSpacer(16f)

        // User comment field
        verticalPanelWithPadding(UiText(R.string.crash_report_message_optional_title))

        // The field is controlled: it shows the comment from the current state, and each edit goes
        // up through onCommentChange, so typed text appears only once the view model emits a state
        // that contains it.
        EditableLabel(
            value = comment,
            onValueChange = onCommentChange,
            placeholder = UiText(R.string.crash_report_message_placeholder),
            singleLine = false,
            modifier = Modifier.fillMaxWidth().screenPadding()
        )

        weightedColumnSpacer(16f)
    }

    @Composable
    fun showUploadProgress(progress: Float) {
        val progressTitle = UiText(R.string.crash_report_uploading_title)
        // Progress is treated as a fraction and shown as a whole percentage of at least 1. For
        // example, 0.004 gives 0.4, truncated to 0 and raised to 1, while 0.5 gives 50.
        val progressValue = (progress * 100).toInt().coerceAtLeast(1)

        StateContent(
            title = progressTitle,
            progress = progressValue,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    fun showUploadResult(result: UploadOutcome) {
        // ReportSkipped, WiFiRequired and TooLarge are matched by equality as single values, while
        // ReportSuccess and UploadFailed are matched by type because their fields are read.
        when (result) {
            is ReportSuccess -> {
                // The success text is built by inserting the notify-support button label into a
                // formatted string resource. The button then passes this exact ReportSuccess to
                // the view model.
                StatusScreen(
                    icon = ResIllustration(R.drawable.ill_success),
                    title = UiText(R.string.crash_report_done_success_title),
                    description = UiText(
                        ResourceStrings.getString(
                            R.string.crash_report_done_success_message_X,
                            ResourceStrings.getString(R.string.crash_report_btn_notify_support)
                        ),
                        0
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        NotifySupportButton(
                            text = UiText(R.string.crash_report_btn_notify_support),
                            onClick = { viewModel.notifySupport(result) }
                        )
                    }
                )
            }

            // A skipped report reuses the failure title but shows the offline message.
            ReportSkipped -> {
                StatusScreen(
                    icon = ResIllustration(R.drawable.ill_empty),
                    title = UiText(R.string.crash_report_done_failed_title),
                    description = UiText(R.string.crash_report_done_offline_message),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            is UploadFailed -> {
                // The error text falls back to the throwable's toString when it has no message, so
                // the description is never null.
                StatusScreen(
                    icon = ResIllustration(R.drawable.ill_empty),
                    title = UiText(R.string.crash_report_done_failed_title),
                    description = UiText(result.throwable.message ?: result.throwable.toString(), 0),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            WiFiRequired -> {
                StatusScreen(
                    icon = ResIllustration(R.drawable.ill_empty),
                    title = UiText(R.string.crash_report_done_wifi_title),
                    description = UiText(R.string.crash_report_done_wifi_message),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            TooLarge -> {
                StatusScreen(
                    icon = ResIllustration(R.drawable.ill_empty),
                    title = UiText(R.string.crash_report_done_too_large_title),
                    description = UiText(R.string.crash_report_done_too_large_message),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    override fun toolbarConfig(): ToolbarConfig? = null
}
