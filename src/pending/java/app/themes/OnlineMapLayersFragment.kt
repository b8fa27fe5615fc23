package app.themes

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.coordinate.ServiceHelpers
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.map.layer2.TileLayer
import app.map.view.MapContent
import app.mapstyle.MapThemes
import app.mapstyle.StyleExtra
import app.shape.ToolbarController
import app.tasks.Chunk
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils
import app.ui8.LoadingSwitcher
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Fragment dialog used for visibility settings changes for layer in given theme.
 */
class OnlineMapLayersFragment : BaseDialogFragment() {

    /** Toolbar handler. */
    lateinit var toolbarEx: ToolbarController

    /** Loading switcher. */
    lateinit var loadingSwitcher: LoadingSwitcher

    /** Container for the content. */
    lateinit var cont: FrameLayout

    /** Referenced map layer. */
    var layer: TileLayer? = null

    /** Handler for scheduled events. */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Task queue. */
    @JvmField
    val queue = Chunk(6)

    /**
     * The same createContentView builds the view whether it is shown as a dialog here or embedded
     * through n0, and each call reassigns toolbarEx, loadingSwitcher and cont.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // build content view
        val builder = DialogBuilder(requireActivity(), true)
        val inflater = LayoutInflater.from(requireActivity())
        builder.customView = createContentView(inflater, null)

        builder.wrapContent = true
        return builder.buildWithStyle(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // return base inflated content view
        return createContentView(inflater, container)
    }

    /**
     * Create main content view.
     */
    fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // inflate base view
        val frameView = inflater.inflate(com.dradenia.gis.t4gis.R.layout.base_screen_frame_layout, container, false)

        // setup toolbar
        toolbarEx = ToolbarController(requireContext(), frameView)
        toolbarEx.setNavigationAction(com.dradenia.gis.t4gis.R.drawable.ic_arrow_complex_left) {
            activity?.onBackPressed()
        }

        // save references to switcher layouts
        loadingSwitcher = LoadingSwitcher(com.dradenia.gis.t4gis.R.id.frame_layout, frameView)
        this.cont = frameView.findViewById<View>(com.dradenia.gis.t4gis.R.id.frame_layout) as FrameLayout

        // get referenced layer
        try {
            // Falls back to the main task queue's layers when no map is current.
            var map = MapContent.currentMap
            if (map == null) {
                map = ServiceHelpers.getMainTaskQueue()
            }
            // A missing "layerId" gives -1. Any index without a TileLayer throws, the exception is
            // swallowed, and layer stays null.
            val index = arguments?.getInt("layerId") ?: -1
            layer = map.mapLayers[index] as TileLayer
        } catch (e: Exception) {
            // nothing
        }

        // get styleable information
        val styleExtra = layer?.let { layer ->
            // get layer extra
            MapThemes.getStyleExtra2(layer) as? StyleExtra
        }

        // process layers
        if (layer == null || styleExtra == null) {
            // somehow layer not found, close dialog
            val category = LogCategory.DEFAULT
            // The error is logged only when the category's minimum priority is 6 or lower.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                        "onCreateView(), no valid layer defined", null)
            }
            // Leaves without setting a title or adding checkboxes. The empty frame is still
            // returned because a view is required.
            activity?.onBackPressed()
            return frameView
        }

        // update static toolbar information
        toolbarEx.setTitle(styleExtra.title)

        // prepare container
        ViewUtils.unbindViews2(this.cont, false)

        // proceed with all updatable layers
        styleExtra.layers.let { layers ->
            // prepare base layout for checkboxes
            val llContentLayers = ViewUtils.createLinearLayout(requireContext())
            llContentLayers.orientation = LinearLayout.VERTICAL
            for (i in layers.indices) {
                // get referenced layer
                val session = layers[i]
                // create checkbox view
                val item = View.inflate(requireActivity(),
                        com.dradenia.gis.t4gis.R.layout.view_simple_checkbox, null) as CheckBox
                item.text = session.summary
                // Initial check and enabled states come from the layer, not from saved view state.
                item.isChecked = session.readFlag()
                item.isEnabled = session.isEnabled
                item.tag = session
                item.setOnCheckedChangeListener { _, isChecked ->
                    // store new state and refresh states of all checkboxes
                    session.writeFlag(isChecked)
                    // The refresh is posted so checkboxes are not changed from inside their own
                    // listener. Every box is re-read because writing one flag can change the
                    // checked or enabled state of the others.
                    handler.post {
                        for (index in layers.indices) {
                            // Child index matches layer index only because the boxes are added in
                            // layer order and this layout holds nothing else.
                            val child = llContentLayers.getChildAt(index) as CheckBox
                            child.isChecked = layers[index].readFlag()
                            child.isEnabled = layers[index].isEnabled
                        }
                    }
                }
                llContentLayers.addView(item)
            }

            // add settings
            this.cont.addView(llContentLayers)
        }

        // update view status
        loadingSwitcher.setContentVisible(false)

        return frameView
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12,
            "Online map layers",
            "OnlineMapLayersFragment",
            null,
            null)
    }
}
