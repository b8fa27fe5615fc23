package com.dradenia.locus.maps

import app.ui4.AnalyticsParams
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.FeatureFlags
import app.dialog.BaseFragment
import app.coordinate.ServiceHelpers.getMainTaskQueue
import app.coordinate.ServiceHelpers.getSyncHandler
import app.map.view.MapContent
import app.map.view.MapRenderListener
import app.map.view.MapContentListener
import app.map.screen.MapEventListener
import mapitem.MapItemUtils
import app.errors.ErrorReporter as ErrorLog

/**
 * Fragment that shows a map view. Map content is created on first use, or an existing one may
 * be set by [setMapContentCustom].
 */
class MapViewFragment : BaseFragment(), MapRenderListener, MapContentListener {

    private var _mapContent: MapContent? = null

    /** Map content of this fragment, created on first use (see [getMapContent]). */
    @get:JvmName("mapContentOrCreate")
    val mapContent: MapContent get() = getMapContent()
    private var isCustomContent = false
    private var frameLayout: FrameLayout? = null
    private var mapView: MapScreenView? = null
    private var mapEnabled: Boolean = true
    private var mapListener: MapEventListener = object : MapEventListener {}

    private val pendingActions = mutableListOf<(() -> Unit)>()

    override fun onZoomEnd() {
        // Without a view the actions stay queued until a later zoom end.
        if (mapView == null) {
            return
        }

        synchronized(pendingActions) {
            // perform all actions
            pendingActions.forEach {
                it.invoke()
            }

            // clear pending actions
            pendingActions.clear()
        }
    }

    /**
     * Queued actions run on the next onZoomEnd, not immediately.
     */
    fun addPendingAction(action: () -> Unit) {
        synchronized(pendingActions) {
            pendingActions += action
            // be sure to refresh overlay after action in order to trigger action call
            getMapContent().refreshOverlays()
        }
    }

    /**
     * Get map content of this fragment, create it if not yet exists.
     */
    fun getMapContent(): MapContent {
        // Content built here is owned by this fragment, so onStop destroys it.
        if (_mapContent == null) {
            val taskQueue = getMainTaskQueue()
            // get map content
            _mapContent = taskQueue.createCopy()
            // set default item manager
            _mapContent!!.itemManager = getSyncHandler()
            // save status
            isCustomContent = false
        }
        return _mapContent!!
    }

    /**
     * Get map view object.
     */
    fun getMapView(): MapScreenView? {
        // check current value
        mapView?.let {
            return it
        }

        // view is not created, report it and return null
        ErrorLog.report("Request on MapView called too early")
        // Returns null before onStart has created the view.
        return null
    }

    /**
     * Method to set custom map content. Use only if you want to set already existing map content
     * to fragment in order to reuse items and temporary statuses.
     *
     * @param content Map content to set.
     */
    fun setMapContentCustom(content: MapContent) {
        val category = LogCategory.MAP
        // Debug log is emitted only when MAP allows priority 3.
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            logger.logDebug(
                Logger.buildTag(category, null),
                "setMapContentCustom($content), current: $_mapContent, state: " + lifecycle.currentState)
        }
        // While the fragment is started an existing content is kept and the new one ignored.
        // Otherwise the old content is destroyed, even if it was set here earlier.
        if (_mapContent != null) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                ErrorLog.report("Map content already exists and fragment is visible (" + lifecycle.currentState + ")")
                return
            } else {
                _mapContent!!.destroyMapContent()
            }
        }

        // Custom content is never destroyed in onStop; its owner stays responsible for it.
        _mapContent = content
        isCustomContent = true
    }

    /**
     * Enable/disable map interactivity. This will disable every interactive event like "map clicks".
     */
    fun setMapEnabled(enabled: Boolean) {
        // Stored so a view created later in onStart gets the same state.
        mapEnabled = enabled
        mapView?.setEnabled(mapEnabled)
        mapView?.isClickable = mapEnabled
    }

    /**
     * Set map listener for map touch events implementation.
     */
    fun setMapListener(listener: MapEventListener) {
        // Kept so the listener is applied to a view created later.
        mapListener = listener
        mapView?.itemsHandler = listener
    }

    /////////////////////////////////////////////////////
    // fragment implementation
    /////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val forceSamsungMC = FeatureFlags.firstFlag

        // prepare basic layout
        return FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            frameLayout = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // destroy content of map view
        mapView?.let {
            getMapContent().apply {
                // clear all views
                it.removeAllViews()

                // stop all refreshes
                armUiRefresher.stop()
            }
        }

        // if activity is finishing, remove one-time items
        if (requireActivity().isFinishing) {
            // One-time items are removed only when the activity is finishing, not on a
            // configuration change.
            MapItemUtils.removeOneTimeItems()
        }
    }

    override fun onStop() {
        super.onStop()

        // delete content of fragment
        _mapContent?.let {
            // if we have own map content, destroy it
            if (!isCustomContent) {
                it.destroyMapContent()
            }
        }
        // Cleared on every stop; the next getMapContent call builds a fresh owned content.
        _mapContent = null
    }

    override fun getContent(): AnalyticsParams? = null

    /**
     * Relies on onStart having created mapView, since onResume always follows onStart.
     */
    override fun onResume() {
        super.onResume()

        // we are back in fragment again, resume map
        getMapContent().onResume(mapView!!, this)
    }

    /**
     * The view is created once per fragment instance; later starts reuse it and only call
     * onMapStart.
     */
    override fun onStart() {
        super.onStart()

        // check if we have already created map view
        if (mapView == null) {
            // empty view not exists, create new one
            mapView = MapScreenView(requireContext(), getMapContent()).apply {
                // prepare by default
                setBasicComponents(false)
            }

            // prepare basic data
            setMapEnabled(mapEnabled)
            // Pushes the stored enabled state and listener into the new view.
            setMapListener(mapListener)

            // add to the screen
            frameLayout!!.addView(
                mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // prepare map content for use
        getMapContent().onStart(mapView!!, this)
    }

    override fun onPause() {
        super.onPause()

        // call pause on map
        if (mapView != null) {
            getMapContent().onStop(mapView!!, this)
        }
    }
}
