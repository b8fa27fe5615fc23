/*
 * Builds a Compose panel of up to six dashboard slots, each driven by a pair of integer
 * preferences: one picks the dashboard item or variable id to show, the other sets the row's
 * width. refresh() must run before getViews(), because it binds the lateinit topPanel and ibToggle
 * from the host, sets the Compose content and wires the toggle button. The shared visible flow is
 * flipped by the toggle button and by a tap on any row, and all rows disappear while it is false.
 * OnNewDataContainer events replace selectedItem, which every ItemTypeView collects, so each shown
 * slot rebinds its value against the latest data.
 */
package app.dashboard2

import android.view.View
import android.widget.ImageButton
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.info.ContainerFactory
import app.dashboard.DashboardStatsUpdater
import app.dashboard3.VariableDefinition
import app.daynight.OnNewDataContainer
import app.gisdashboard.GisDashboardTopPanel
import app.helpers.findDashboardItem
import app.helpers.rememberState
import org.locationtech.jts.geom.Geometry as Insets
import app.panel.BaseOverlayController
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import app.ui.compose.AppIcon as StatusIcon
import app.ui7.ComposablesKt.Companion.Text as TextLabel
import app.util8.DashboardItemsUpdater
import app.views.ViewUtils
import views.ViewUtils.hide
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.dradenia.locus.gis.core.MainActivityGis
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class DashboardTopPanel(gis: MainActivityGis) : BaseOverlayController(gis) {

    lateinit var topPanel: ComposeView
    lateinit var ibToggle: ImageButton

    /**
     * Starts true; the toggle button and every row's click flip it, and the panel content collects
     * it to decide whether any rows are composed.
     */
    val visible = MutableStateFlow(true)

    /**
     * Starts from a fresh container and is replaced only by onEvent; ItemTypeView binds every
     * slot's view against its current value.
     */
    val selectedItem = MutableStateFlow(ContainerFactory.getFreshContainer())

    /**
     * Item prefs default to -1, which ItemContent treats as an empty slot and renders nothing for.
     */
    val prefItem0: PrefInteger by lazy { PrefInteger("dashboard_top_item_0", -1) }
    val prefItem1: PrefInteger by lazy { PrefInteger("dashboard_top_item_1", -1) }
    val prefItem2: PrefInteger by lazy { PrefInteger("dashboard_top_item_2", -1) }
    val prefItem3: PrefInteger by lazy { PrefInteger("dashboard_top_item_3", -1) }
    val prefItem4: PrefInteger by lazy { PrefInteger("dashboard_top_item_4", -1) }
    val prefItem5: PrefInteger by lazy { PrefInteger("dashboard_top_item_5", -1) }
    /**
     * Zoom prefs are multiplied by 0.333 in ItemContent to give the row's share of the width, so
     * the default 3 gives 0.999 (full width) and 1 gives about a third.
     */
    val prefZoom0: PrefInteger by lazy { PrefInteger("dashboard_top_zoom_0", 3) }
    val prefZoom1: PrefInteger by lazy { PrefInteger("dashboard_top_zoom_1", 3) }
    val prefZoom2: PrefInteger by lazy { PrefInteger("dashboard_top_zoom_2", 3) }
    val prefZoom3: PrefInteger by lazy { PrefInteger("dashboard_top_zoom_3", 3) }
    val prefZoom4: PrefInteger by lazy { PrefInteger("dashboard_top_zoom_4", 3) }
    val prefZoom5: PrefInteger by lazy { PrefInteger("dashboard_top_zoom_5", 3) }

    /** The slot prefs above as Lazy fields, in the form Java callers read them (slot N+1 = item N, zoom N). */
    @JvmField val div01Pref: Lazy<PrefInteger> = lazy { prefItem0 }
    @JvmField val div01WeightPref: Lazy<PrefInteger> = lazy { prefZoom0 }
    @JvmField val div02Pref: Lazy<PrefInteger> = lazy { prefItem1 }
    @JvmField val div02WeightPref: Lazy<PrefInteger> = lazy { prefZoom1 }
    @JvmField val div03Pref: Lazy<PrefInteger> = lazy { prefItem2 }
    @JvmField val div03WeightPref: Lazy<PrefInteger> = lazy { prefZoom2 }
    @JvmField val div04Pref: Lazy<PrefInteger> = lazy { prefItem3 }
    @JvmField val div04WeightPref: Lazy<PrefInteger> = lazy { prefZoom3 }
    @JvmField val div05Pref: Lazy<PrefInteger> = lazy { prefItem4 }
    @JvmField val div05WeightPref: Lazy<PrefInteger> = lazy { prefZoom4 }
    @JvmField val div06Pref: Lazy<PrefInteger> = lazy { prefItem5 }
    @JvmField val div06WeightPref: Lazy<PrefInteger> = lazy { prefZoom5 }

    /**
     * Reads topPanel, so calling this before refresh() has bound it throws for an uninitialised
     * lateinit property.
     */
    override fun getViews(): Array<View> {
        return arrayOf(topPanel)
    }

    override fun refresh() {

        // top panel
        topPanel = host.findViewById(R.id.top_panel)
        topPanel.setTag(R.id.consume_window_insets_tag, false)
        topPanel.setContent {
            // Collecting as state recomposes the content whenever visible changes; when false the
            // Column is left out entirely, so no slot is composed.
            val isVisibe = visible.collectAsState()
            if (isVisibe.value) {
                // Slots are laid out top to bottom in fixed order 0 to 5, each paired with the
                // zoom pref of the same index.
                Column {
                    ItemContent(
                        pref = prefItem0,
                        secondPref = prefZoom0,
                    )
                    ItemContent(
                        pref = prefItem1,
                        secondPref = prefZoom1,
                    )
                    ItemContent(
                        pref = prefItem2,
                        secondPref = prefZoom2,
                    )
                    ItemContent(
                        pref = prefItem3,
                        secondPref = prefZoom3,
                    )
                    ItemContent(
                        pref = prefItem4,
                        secondPref = prefZoom4,
                    )
                    ItemContent(
                        pref = prefItem5,
                        secondPref = prefZoom5,
                    )
                }
            }
        }

        // top panel toggle button
        ibToggle = host.findViewById(R.id.ib_dashboard_toggle)
        ibToggle.setOnClickListener { visible.value = !visible.value }
        // Returning false leaves the long click unconsumed, so the view's normal long-click
        // handling still runs.
        ibToggle.setOnLongClickListener {
            false
        }

        // hide the toggle if no slot has an item set
        val gisPanel = this as GisDashboardTopPanel
        // True when at least one slot holds something other than -1; for example all six at -1
        // gives false and the toggle is hidden, while a single set slot keeps it as it is.
        val slots = listOf(
            gisPanel.slot0,
            gisPanel.slot1,
            gisPanel.slot2,
            gisPanel.slot3,
            gisPanel.slot4,
            gisPanel.slot5,
        ).any { it != -1 }
        if (!slots) {
            hide(ibToggle, null)
        }
    }

    /**
     * Insets are returned unchanged.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        return insets
    }

    /**
     * Runs on the main thread; setting the flow makes each composed ItemTypeView recompose and
     * rebind with the new container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: OnNewDataContainer) {
        selectedItem.value = ev.dataContainer
    }

    @Composable
    fun ItemContent(
        pref: PrefInteger,
        secondPref: PrefInteger,
    ) {
        // Both prefs are read as Compose state so a change to either value recomposes this slot.
        val state = pref.rememberState()
        val zoom = secondPref.rememberState()
        if (state.value != -1) {
            // Example: zoom 2 gives 0.666, so the row fills about two thirds of the width.
            val weight = 0.333f * zoom.value
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(weight)
                    .composed {
                        // Tapping a row flips visible, which hides every row including this one
                        // until the toggle or state flips back.
                        Modifier.clickable { visible.value = !visible.value }
                    },
            ) {
                // icon
                val iconItem = findDashboardItem(state.value)
                // Icon lookup tries a dashboard item with this id first, then a variable
                // definition's data-type icon, and falls back to var_empty when neither is found.
                val icon = if (iconItem != null) {
                    iconItem.icon.resId
                } else {
                    (VariableDefinition.variablesById[state.value] as VariableDefinition?)?.dataType?.resId ?: R.drawable.var_empty
                }
                StatusIcon(
                    modifier = Modifier.padding(4.dp),
                    image = ResourceImage(icon),
                )

                // item type
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // dashboard name
                    val nameItem = findDashboardItem(state.value)
                    // Name lookup follows the same order as the icon: dashboard item title, then
                    // the variable descriptor text, then the literal "T:Missing!".
                    val name = if (nameItem != null) {
                        nameItem.info.title.text
                    } else {
                        (VariableDefinition.variablesById[state.value] as VariableDefinition?)?.descriptor?.value?.text ?: "T:Missing!"
                    }
                    TextLabel(
                        text = LabelSpec(name),
                        fontSize = 11.sp,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    Spacer(
                        modifier = Modifier
                            .height(2.dp)
                    )

                    // dashboard item content
                    ItemTypeView(
                        itemType = state.value,
                    )
                }
            }
        }
    }

    @Composable
    fun ItemTypeView(
        itemType: Int,
    ) {
        val context = LocalContext.current
        val container = selectedItem.collectAsState()
        // The view is created once per item type and rebuilt only when itemType changes, so
        // recompositions reuse the same view instance.
        val view = remember(itemType) {
            mutableStateOf(
                DashboardItemBasicView(context).apply {
                    setItemType(itemType)
                }
            )
        }.value
        // A fresh updater holding only this view under its item type is built and bound to the
        // current container on every recomposition; the label then shows view.varFull as it stands
        // after that binding.
        val set = DashboardItemsUpdater()
        set.put(itemType, view)
        DashboardStatsUpdater.bindDashboardItems(set, container.value)
        TextLabel(
            text = LabelSpec(view.varFull),
            fontSize = 13.sp,
            fontWeight = n3.j_2.e,
            lineHeight = 17.sp,
        )
    }

}
