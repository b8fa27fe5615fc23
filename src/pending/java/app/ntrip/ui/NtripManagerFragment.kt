/*
 * Shows the stored casters as a list of cards and starts a connection when one is tapped.
 * renderContent collects the view model's enabled flag to dim the title and its caster table to
 * build the LazyColumn, calling renderCasterItem for each entry. Each card reads the selected
 * caster name and the connection status, so while a connection is active only the card whose name
 * matches the selected name stays enabled and shows a Connected label.
 */
package app.ntrip.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import app.ui4.AnalyticsParams
import app.ui.helpers.ListItemCard
import app.ui7.SectionScreen
import app.ui7.StyledText
import app.ui7.TextBody
import drawer.FullscreenSectionContentLayout
import app.ntrip3.NtripServiceManager

class NtripManagerFragment : HiltBaseFragmentC<NtripManagerViewModel>() {

    /**
     * Obtained lazily through the viewModels delegate and scoped to this fragment; createViewModel
     * hands back this same instance.
     */
    override val viewModel: NtripManagerViewModel by viewModels()

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // A false preference only dims the title to half opacity; the cards themselves are not
        // disabled by this flag.
        val enabled by viewModel.enabledState.collectAsState()

        SectionScreen(
            title = {
                TextBody(
                    StyledText(R.string.ntr_caster),
                    modifier = Modifier.alpha(if (enabled) 1f else 0.5f)
                )
            },
            actions = {},
            scrollState = rememberLazyListState(),
            content = { state, padding ->
                val casters by viewModel.casterTable.collectAsState()
                LazyColumn(state = state, contentPadding = padding) {
                    // One card per caster; the list is rebuilt whenever casterTable emits a new
                    // list.
                    items(casters) { renderCasterItem(it) }
                }
            }
        )
    }

    @Composable
    override fun createLayoutConfig() = FullscreenSectionContentLayout()

    @Composable
    fun renderCasterItem(params: NtripCasterParams) {
        // Collected inside each card, so every card recomposes when the selected name or the
        // connection status changes.
        val selectedName by viewModel.selectedName.collectAsState()
        val connectionState by viewModel.connectionState.collectAsState()
        // A blank mount point name becomes null, which leaves the card without a subtitle.
        val mountPointName = params.mountPoint.name.takeUnless { it.isBlank() }

        // while connected, only the active caster may be used
        val enabled = !connectionState.active || params.name == selectedName

        // A click calls NtripServiceManager.connect directly with this card's params, and
        // clickable(enabled) makes a disabled card ignore clicks.
        ListItemCard(
            title = { TextBody(StyledText(params.name, 0)) },
            subtitle = mountPointName?.let { name -> { TextBody(StyledText(name, 0)) } },
            icon = {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_simple_right),
                    contentDescription = null
                )
            },
            trailing = {
                if (connectionState.active && params.name == selectedName) {
                    // Same match as in enabled, so during a connection the one enabled card is
                    // also the one labelled.
                    TextBody(StyledText("Connected", 0))
                }
            },
            elevation = 4.dp,
            enabled = enabled,
            modifier = Modifier.clickable(enabled = enabled, onClick = { NtripServiceManager.connect(params) })
        )
    }

    /**
     * Name pair reported as this screen's analytics identity.
     */
    override fun getContent() = AnalyticsParams("Ntrip manager", "NtripManagerFragment")

    override fun createViewModel() = viewModel
}
