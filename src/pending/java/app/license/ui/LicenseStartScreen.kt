/*
 * Renders one of three start-up pages chosen by the constructor's type value: a news list, a
 * license activation form or a crash report notice. StartPage drives it through Content,
 * shouldShow and getSystemBarsColors, and all three switch on type, so a given instance always
 * draws the same variant. The license form reads and writes state in ActivationViewModel and reads
 * trial and license state from LicenseManager. The list shows whatever loaded list StartViewModel
 * holds.
 */
package app.license.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.ResourceUtils
import app.license.ActivationViewModel
import app.license.actions.LicenseActions
import app.coroutines3.LicenseManager
import app.exitlog.ExitLogPrefs
import app.startscreen.StartScreenActions
import app.startscreen.StartPage
import app.startscreen.StartScreenTitle
import app.ui7.ButtonVariant
import app.ui.kit.ContentSection
import app.ui.kit.EditableLabel
import app.ui.kit.LabeledRow
import app.ui7.ResourceImage
import app.ui.kit.ScreenContentSection
import app.ui.kit.StyledButton
import app.ui7.StyledText
import app.ui7.ComposablesKt.Companion.configurableSurface
import app.ui7.LabelSpec as UiText
import app.ui.kit.VerticalSpace
import app.ui4.AnalyticsParams
import app.ui4.SystemBarsColors
import app.util2.AppUtils
import changelog.NewsScreens
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import theme.AppTheme

/**
 * Start screens used in the app, variant is selected by [type].
 */
class LicenseStartScreen(
    name: String,
    params: AnalyticsParams,
    val type: Int
) : StartPage(name, params) {

    @Composable
    override fun Content(screenData: StartScreen) {
        // type picks the variant: 0 is the list, 1 is the license, and any other value is the
        // crash report. shouldShow and getSystemBarsColors switch on the same values.
        when (type) {
            0 -> ComposeList(screenData)
            1 -> ComposeLicense(screenData)
            else -> ComposeCrashReport(screenData)
        }
    }

    /**
     * Type 0 is shown only when the caller forces it. Any type other than 0 or 1 depends only on
     * the exit-log preference, whatever setUp and force are.
     */
    override fun shouldShow(setUp: Boolean, force: Boolean): Boolean {
        return when (type) {
            0 -> force

            // license screen, check if it's needed
            1 -> {
                val category = LogCategory.LICENSE
                // The diagnostic line is built only when the LICENSE category allows priority 3 or
                // lower. It falls back to LoggerDefault when no global logger is set.
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logDebug(
                        Logger.buildTag(category, null),
                        "licSupport: ${LicenseManager.lasMode}, trial: ${LicenseManager.isTrialValid()}, " +
                                "license: ${!LicenseManager.licenseCode.value.isBlank()}, " +
                                "reqAtStart: ${LicenseManager.requireAtStart.value}")
                }
                val licSupport = LicenseManager.lasMode
                // && binds tighter than ||, so the screen shows unless the mode is disabled, or
                // requireAtStart is off and the license is satisfied. In REQUIRED mode that needs
                // a non-blank code. In other modes it holds unless the mode is REQUIRED_WITH_TRIAL
                // with an invalid trial and a blank code. Example: REQUIRED_WITH_TRIAL,
                // requireAtStart off, expired trial, blank code gives !(false || false) = true, so
                // it shows. With requireAtStart on, it shows in every mode except disabled.
                !(licSupport == ResourceUtils.getInteger(R.integer.VALUE_LAS_MODE_DISABLED) ||
                        !LicenseManager.requireAtStart.value &&
                        (if (licSupport == ResourceUtils.getInteger(R.integer.VALUE_LAS_MODE_REQUIRED)) {
                            !LicenseManager.licenseCode.value.isBlank()
                        } else {
                            licSupport != ResourceUtils.getInteger(R.integer.VALUE_LAS_MODE_REQUIRED_WITH_TRIAL) ||
                                    LicenseManager.isTrialValid() ||
                                    !LicenseManager.licenseCode.value.isBlank()
                        }))
            }

            // enabled by preference
            else -> ExitLogPrefs.pref.value.value
        }
    }

    /**
     * Only type 2 gets transparent bars. Every other type uses the StartPage default, even though
     * Content draws the crash page for any value except 0 and 1.
     */
    override fun getSystemBarsColors(screenData: StartScreen): SystemBarsColors {
        return when (type) {
            2 -> {
                val color = androidx.compose.ui.graphics.Color.Transparent
                // Each boolean argument is the negation of the isDarkMode resource, read with a
                // default of false, so all three are true in light mode.
                SystemBarsColors(
                    color.toArgb(),
                    !ResourceUtils.getBoolean(R.bool.isDarkMode, false),
                    color.toArgb(),
                    color.toArgb(),
                    !ResourceUtils.getBoolean(R.bool.isDarkMode, false),
                    color.toArgb(),
                    !ResourceUtils.getBoolean(R.bool.isDarkMode, false)
                )
            }

            else -> super.getSystemBarsColors(screenData)
        }
    }

    @Composable
    private fun ComposeList(startScreen: StartScreen) {
        val vm = viewModel<StartViewModel>()
        // Anything other than a LoadSuccess whose data is a List, such as a load in progress or a
        // failure, gives an empty list instead of an error.
        val items = ((vm.stateHolder.collectAsState().value as? app.state.LoadSuccess)?.data as? List<*>).orEmpty()
        val listState = rememberLazyListState()
        ContentSection(
            headerContent = { StartScreenTitle(startScreen) },
            footerContent = { StartScreenActions(startScreen) },
            listState = listState,
            content = { state, padding -> ComposeContentList(startScreen, items, state, padding) }
        )
    }

    @Composable
    private fun ComposeLicense(startScreen: StartScreen) {
        val vm = viewModel<ActivationViewModel>()
        val uiState = vm.uiState.collectAsState()
        ScreenContentSection(
            headerContent = { StartScreenTitle(startScreen) },
            footerContent = { LicenseActions(uiState.value, vm, startScreen) },
            content = { padding -> ComposeLicenseSection(vm, padding) }
        )
        // Passes a callback that finishes the start screen.
        AppUtils.RenderHeaderContent(vm) { startScreen.finish() }
    }

    @Composable
    fun ComposeLicenseSection(vm: ActivationViewModel, padding: PaddingValues) {
        Column(Modifier.padding(padding)) {
            // title
            configurableSurface(
                text = UiText(R.string.manage_license),
                style = (AppTheme.typographyLocal.current as androidx.compose.material3.Typography).titleLarge,
                modifier = Modifier.padding(16.dp)
            )

            // editable text
            EditableLabel(
                label = UiText(R.string.insert_code),
                value = vm.productKey.value as String,
                onValueChanged = { vm.productKey.value = it }
            )
            VerticalSpace(Modifier.height(16.dp))

            // trial version button
            if (LicenseManager.isLasRequiredWithTrial &&
                (LicenseManager.trialExpiry.value <= 0L || LicenseManager.isTrialValid())
            ) {
                // This button appears only when trial mode is required and trialExpiry is zero or
                // below, or the trial is still valid. Once an expiry is set and the trial is no
                // longer valid, the button disappears.
                StyledButton(
                    variant = ButtonVariant.TEXT,
                    text = UiText(R.string.license_start_trial),
                    modifier = Modifier.padding(start = 16.dp),
                    onBtnClicked = { vm.startTrial() }
                )
            }
        }
    }

    @Composable
    private fun ComposeCrashReport(startScreen: StartScreen) {
        // container for all components
        LabeledRow(
            painter = ResourceImage(R.drawable.ill_error),
            title = UiText(R.string.crash_report),
            description = UiText(R.string.page_oom_reason)
        ) {
            // The crash page offers only the generic start-screen actions in the row's trailing
            // slot.
            StartScreenActions(startScreen)
        }
    }

    /**
     * Compose list of items.
     */
    @Composable
    fun ComposeContentList(
        screen: StartScreen,
        items: List<*>,
        listState: LazyListState,
        padding: PaddingValues
    ) {
        // All list rendering is done by NewsScreens.newsList, which receives this method's
        // arguments unchanged plus null, the current composer and 0.
        NewsScreens.instance.newsList(screen, items, listState, padding, null, currentComposer, 0)
    }
}
