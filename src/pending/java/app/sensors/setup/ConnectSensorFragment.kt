/*
 * A Compose screen that lists sensor entries from the view model's uiState, drawing each category,
 * sensor type or device as a list row. Tapping a category runs AdapterPickAction with that
 * category, tapping a type calls selectSensorType, and tapping a device calls connect. The back
 * gesture runs ActionTask with code 5. The view model is scoped to the fragment through
 * viewModels().
 */
package app.sensors.setup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.compose.list.ListItemRow
import app.dialog.BaseComposeFragment
import app.attributetable.ActionTask
import app.ui.style.ScreenStyle
import app.ui.theme.DefaultScreenStyle
import app.ui4.AnalyticsParams
import app.ui7.ResourceImage
import app.ui7.ScreenLayout
import app.ui7.ScreenToolbar
import app.ui7.StyledText
import app.ui7.buildStyledText
import com.dradenia.gis.t4gis.R

class ConnectSensorFragment : BaseComposeFragment<ConnectSensorViewModel>() {

    /**
     * Lazily created and kept for the lifetime of this fragment.
     */
    override val viewModel: ConnectSensorViewModel by viewModels()
    override fun getContent(): AnalyticsParams?
        = AnalyticsParams(12, "Connect sensor", "ConnectSensorFragment", null, null)

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // collectAsState recomposes the screen every time uiState emits a new value.
        val uiState by viewModel.uiState.collectAsState()
        val listState = rememberLazyListState()
        // Rows appear in the same order as uiState.items; the list state is remembered across
        // recompositions, so the scroll position survives item updates.
        ScreenLayout(
            topBar = { ScreenToolbar(this@ConnectSensorFragment) },
            listState = listState,
            content = {
                uiState.items.forEach { SensorItemRow(it) }
            }
        )
        // Handles the system back press while this content is composed, in place of the default
        // back navigation.
        BackHandler {
            ActionTask(this, 5).invoke()
        }
    }

    @Composable
    override fun rememberScreenStyle(): ScreenStyle {
        return DefaultScreenStyle()
    }

    @Composable
    fun SensorItemRow(item: SensorItem) {
        when (item) {
            is Category -> {
                ListItemRow(
                    text = item.text,
                    image = item.image,
                    trailingImage = ResourceImage(R.drawable.ic_arrow_simple_right),
                    modifier = Modifier.clickable { AdapterPickAction(this, item, 1).invoke() }
                )
            }

            is SensorTypeItem -> {
                val type = item.type
                // The row title comes straight from the sensor type's label.
                val text = StyledText(type.label)
                // description is shown only for items that request it
                val subtitle = if (item.showHint) {
                    // The description is built only when showHint is set; otherwise the row has no
                    // subtitle.
                    buildStyledText { describe(type) }
                } else {
                    null
                }
                ListItemRow(
                    text = text,
                    subtitle = subtitle,
                    image = type.icon,
                    modifier = Modifier.clickable { viewModel.selectSensorType(type) }
                )
            }

            is DeviceItem -> {
                // The provider supplies both the icon and the title, and its icon takes priority
                // over the device's own icon.
                val provider = item.provider
                // provider icon first, then device icon, then generic settings icon
                val icon = provider.icon
                    ?: item.device.icon
                    ?: ResourceImage(R.drawable.ic_settings)
                val text = provider.title
                // The subtitle describes the whole device item, not only the provider.
                val subtitle = buildStyledText { describe(item) }
                ListItemRow(
                    text = text,
                    subtitle = subtitle,
                    image = icon,
                    modifier = Modifier.clickable { viewModel.connect(item) }
                )
            }
        }
    }
}
