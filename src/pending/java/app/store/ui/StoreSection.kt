package app.store.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.map.screen.MapInfoClickListener
import com.dradenia.android.library.androidCore.ui.views.CircleButton
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.maps.gui.custom.CompassView
import com.dradenia.locus.maps.gui.custom.ScaleView

/**
 * One section of the store screen: a header row with [title] and an optional "more" button
 * ([clickListener]), followed by its own list of [items] laid out by [layoutManager].
 *
 * @property title text of the section header; an empty title with no click listener shows no
 * header row at all
 *
 * MapScreenView also keeps the controls it lays over the map (compass, attribution button, scale,
 * extra bottom row) in an instance made without a title.
 */
class StoreSection(val title: String) {

    constructor() : this("")

    /** Items shown in the section's list. */
    var items: List<AStoreData> = emptyList()

    /** Layout manager of the section's list (a horizontal row or a grid). */
    var layoutManager: RecyclerView.LayoutManager? = null

    /** Layout of each item of the section. */
    var itemLayout: StoreLayout = StoreLayout.LIST

    /** Width of each item in pixels; -1 keeps the width of the item layout. */
    var itemWidth: Int = -1

    /** Action of the header's "more" button; null hides the button. */
    var clickListener: View.OnClickListener? = null

    // --- map screen controls (MapScreenView.componentsHolder) ---

    /** The map screen view that shows the controls. */
    @JvmField
    var mapView: View? = null

    /** The map screen view as [MapInfoClickListener] reads it; set from [mapView] with the controls. */
    @JvmField
    var view: View? = null

    /** Compass over the map; null when the screen shows none. */
    @JvmField
    var compassView: CompassView? = null

    /** [compassView] under the name the map content uses. */
    val compass: CompassView?
        get() = compassView

    /** Map scale bar. */
    @JvmField
    var scaleView: ScaleView? = null

    /** Extra row at the bottom of the map. */
    @JvmField
    var extraBottomLayout: LinearLayout? = null

    /** Button that shows the map's attribution (its description). */
    @JvmField
    var attributionButton: CircleButton? = null

    /** Keeps [button]; a tap shows the map name above the map description (MapInfoClickListener, any index but 0). */
    fun setAttributionButton(button: CircleButton?) {
        view = mapView
        attributionButton = button
        button?.setOnClickListener(MapInfoClickListener(this, 1))
    }
}
