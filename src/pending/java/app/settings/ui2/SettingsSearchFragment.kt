/*
 * Shows a full-screen settings search screen for a SettingsSearchViewModel, using Compose groups
 * that the code starts and ends itself. renderContent and createLayoutConfig forward to M0 and O0
 * with the current composer. M0 collects the view model's searchResults and passes that state to
 * two composable lambdas given to e0_2.Y. renderSearchResult draws a header with a back icon and a
 * search field seeded from queryFlow. Below the header it shows a full-width 2 dp counterBadge
 * when the given state is a RunningState, and a spacer otherwise. Each restartable method hands
 * the composer a lambda over its own arguments so that Compose can rerun it alone.
 */
package app.settings.ui2

import androidx.fragment.app.viewModels

import androidx.compose.ui.focus.FocusRequester as x_2
import androidx.compose.foundation.layout.fillMaxWidth


import app.dialog.BaseComposeFragment
import app.dialog.EventViewModel
import app.layout.LayoutConfig
import app.ui4.AnalyticsParams
import drawer.FullscreenConfig
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer


import app.ui7.DialogVariant as d3_2
import app.ui7.e0_2
import app.ui7.ComposablesKt
import app.ui7.spacer
import androidx.compose.foundation.layout.RowScope
import app.ui7.t2_2
import app.ui7.u1_2
import app.ui7.ResourceImage as z0_2
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import components.composeWith
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.input.TextFieldValue
import app.state.BackupOperationState
import app.state.RunningState

class SettingsSearchFragment : BaseComposeFragment<SettingsSearchViewModel>() {

    /**
     * Scoped to this fragment by viewModels(); createViewModel returns the same instance.
     */
    override val viewModel: SettingsSearchViewModel by viewModels()

    @Composable
    override fun renderContent(onBack: () -> Unit) = M0(0, onBack, currentComposer)

    fun M0(changed: Int, onBack: () -> Unit, composer: Composer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(1311133515)
        val dirty: Int
        // When bits 0x30 of changed are 0, the caller has not said whether this fragment changed,
        // so the composer is asked: 32 means changed and 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = (if (composerImpl.changedInstance(this)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        // The body is skipped only for some dirty values when the composer is skipping. For
        // example, changed 0 with the same fragment gives dirty 16, and 16 and 0x11 is 16, so
        // skipping is allowed.
        if ((dirty and 0x11) != 16 || !composerImpl.skipping) {
            val resultsState: State<*> = composeWith(composerImpl) { viewModel.searchResults.collectAsState() }
            e0_2.Y(
                composableLambda(composerImpl, 1593004382, true, app.layers2.ComposeSlotLambda(16, this, resultsState)),
                null,
                false,
                null,
                composableLambda(composerImpl, -384706129, true, app.startscreen.ScreenContentLambda(8, resultsState, this)),
                composerImpl,
                196614,
                30
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        // When the composer returns a scope, it gets a lambda over this fragment, onBack and
        // changed, so this group can be rerun on its own.
        val scopeUpdate: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(u1_2(this, onBack, changed, 6))
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig = O0(currentComposer)

    /**
     * The FullscreenConfig is created inside a replace group, and each call returns a new
     * instance.
     */
    fun O0(composer: Composer): LayoutConfig {
        val composerImpl = composer as Composer
        composerImpl.startReplaceGroup(1823258990)
        val style = FullscreenConfig()
        composerImpl.endReplaceGroup()
        return style
    }

    override fun createViewModel(): SettingsSearchViewModel {
        return viewModel
    }

    fun renderSearchResult(item: BackupOperationState, composer: Composer, changed: Int) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(1047827602)
        // Value 4 or 2 records whether item changed, and 32 or 16 whether the fragment did.
        // Skipping needs dirty and 0x13 to equal 18; for example, changed 0 with both unchanged
        // gives 2 or 16, which is 18.
        val dirty = (if (composerImpl.changed(item)) 4 else 2) or changed or (if (composerImpl.changedInstance(this)) 32 else 16)
        if ((dirty and 0x13) != 18 || !composerImpl.skipping) {
            val queryState: State<*> = composeWith(composerImpl) { viewModel.queryFlow.collectAsState() }
            val isLoading = item is RunningState
            var fieldSlot = composerImpl.rememberedValue()
            val empty: Any? = Composer.Empty
            // The field is seeded from the query only while its slot is still empty; later query
            // values are not written into it here.
            if (fieldSlot === empty) {
                fieldSlot = mutableStateOf(TextFieldValue(queryState.value as String))
                composerImpl.updateRememberedValue(fieldSlot)
            }
            val fieldState = fieldSlot as MutableState<*>
            var focusSlot = composerImpl.rememberedValue()
            // One FocusRequester is remembered for this group and passed to the search field
            // lambda.
            if (focusSlot === empty) {
                focusSlot = x_2()
                composerImpl.updateRememberedValue(focusSlot)
            }
            val focusRequester = focusSlot as x_2
            O0(composerImpl)
            val appearance = d3_2.FULLSCREEN
            val title = t2_2("", 0)
            val backIcon = z0_2(com.dradenia.gis.t4gis.R.drawable.ic_arrow_complex_left, null, 6)
            val fragmentChanged = composerImpl.changedInstance(this)
            var onBackSlot = composerImpl.rememberedValue()
            // The back lambda is rebuilt whenever the fragment instance changes, so it is not left
            // bound to an earlier fragment.
            if (fragmentChanged || onBackSlot === empty) {
                onBackSlot = pg.f_2(this, 19)
                composerImpl.updateRememberedValue(onBackSlot)
            }
            // The header: back icon and the search field as its actions; colours and modifier
            // take their defaults.
            val searchField = composableLambda(composerImpl, -364254430, true, b0.e_2(queryState, this, focusRequester, fieldState, 8))
            composeWith(composerImpl) {
                ComposablesKt.SearchActions(
                    appearance,
                    title,
                    backIcon,
                    onBackSlot as () -> Unit,
                    searchField as @Composable RowScope.() -> Any?
                )
            }
            // Separate replace-group keys keep the bar and the spacer in separate slots as item
            // switches between a RunningState and any other state.
            if (isLoading) {
                composerImpl.startReplaceGroup(11430824)
                composeWith(composerImpl) { ComposablesKt.counterBadge(null, modifier = Modifier.fillMaxWidth(1.0f).height(Dp(2.0f))) }
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(11599588)
                composeWith(composerImpl) { spacer(2.0f) }
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        // The restart lambda reruns renderSearchResult with the same item and changed.
        val scopeUpdate: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(pb.a_2(this, item, changed, 17))
        }
    }

    /**
     * Fixed screen values passed to AnalyticsParams; nothing here depends on the view model's
     * state.
     */
    override fun analyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Settings search", "SettingsSearchFragment", null, null)
    }
}
