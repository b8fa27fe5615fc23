/*
 * Drives the map screen's floating button panel. It finds the panel view by tag and wires the
 * center, rotate and zoom buttons to itself as click and long-click listener. Map callbacks
 * (drags, resets, selections, layout limits) and button clicks lead into updateRotation. That
 * method derives one MapCenterMode from the attached MapContent and schedules an icon task only
 * when the mode or the keep-clickable flag changed, or when rotation display is wanted. Most click
 * handling needs attachMapContent first; until then a click only logs a warning. Zoom clicks and
 * layout limits act only while setZoomButtonsVisible(true) has set the shown flag.
 */
package app.locus.dispatch

import android.content.Context
import android.graphics.Matrix
import android.location.LocationManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.action.ActionId as ActionSource
import app.actions5.ActionRegistry
import app.animation.VisibilityAnimation
import app.animation2.RotateAction
import app.bluetooth.DispatchFunction
import app.common.AppContext
import app.common.ResourceStrings
import app.compass2.AngleUtils
import app.errors.ErrorReporter
import app.exceptions.AppException
import app.location.permission.LocationSourceType
import app.location2.GnssManager
import app.map.view.MapCenterMode
import app.map.view.MapContent
import app.map.view.MapContentListener
import app.map.view.MapRenderListener
import app.map.view.QueueMode
import app.map3.RotateMode
import app.map3.ZoomValue
import app.permission.Permission
import app.permissions.PermissionUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui.MapCenterIconTask
import app.ui10.LevelPopup
import app.ui4.ThreadUtils
import app.ui4.ViewUtils2
import views.ViewUtils
import com.dradenia.android.library.androidCore.ui.views.ProgressFloatingActionButton
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.KEEP_CENTER
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.jvm.internal.Ref
import locus.api.objects.extra.Location

/**
 * Manages the floating action button panel on the map screen:
 * - Top progress button
 * - Center button state (rotate, hold-center)
 * - Rotate button
 * - Zoom in/out buttons
 *
 * The class implements [MapRenderListener] to receive map state changes
 * and updates UI accordingly.
 *
 * @param view The map view containing the panel
 */
internal class FabPanelController(
    view: View
) : MapRenderListener, MapContentListener, View.OnClickListener, View.OnLongClickListener {

    /** Matrix for the center icon */
    private val mIconMatrix: Matrix = Matrix()

    /** Flag indicating if zoom buttons are visible */
    private var mIsZoomButtonsShown = false

    /** Value of the keep center preference, read on creation */
    private val mPrefHoldCenter: Boolean = PrefsExpert.KEEP_CENTER.value

    /** Current map rotation mode */
    private var mapMode: RotateMode? = null

    /** Attached map content for state queries */
    private var mapContent: MapContent? = null

    // Last updated state for detecting changes
    private var lastEnumState: Int = -1
    /**
     * Together with lastEnumState this holds what the icons last showed. The initial -1 never
     * equals a real ordinal, so the first comparison in updateRotation always counts as a change.
     */
    private var lastEnableClickable: Boolean = false

    /**
     * Main panel container
     */
    val panel: ViewGroup = findPanel(view)

    /** [panel] under the name the add-button panel uses. */
    val container: ViewGroup
        get() = panel

    // FAB views
    private val mFabTop: ProgressFloatingActionButton? = panel.findViewById(R.id.floating_action_button_top)
    /**
     * Matrix scale type makes the image view draw its icon through an image matrix instead of
     * fitting it. A view missing from the layout leaves the field null, and clicks can never match
     * it.
     */
    private val mFabCenter: FloatingActionButton? = panel.findViewById<FloatingActionButton?>(R.id.floating_action_button_center)
        ?.also { fab ->
            fab.scaleType = ImageView.ScaleType.MATRIX
            fab.setOnClickListener(this)
            fab.setOnLongClickListener(this)
        }
    /**
     * Set up like the center button, and it also gets a dispatch handler bound to this controller.
     */
    private val mFabRotate: FloatingActionButton? = panel.findViewById<FloatingActionButton?>(R.id.floating_action_button_rotate)
        ?.also { fab ->
            fab.scaleType = ImageView.ScaleType.MATRIX
            fab.setOnClickListener(this)
            fab.setOnLongClickListener(this)
            ViewUtils.attachDispatch(fab, DispatchFunction(this, 24))
        }
    private val mFabZoomIn: FloatingActionButton? = panel.findViewById(R.id.floating_action_button_zoom_in)
    private val mFabZoomOut: FloatingActionButton? = panel.findViewById(R.id.floating_action_button_zoom_out)
    val zoomInButton: FloatingActionButton? get() = mFabZoomIn
    val zoomOutButton: FloatingActionButton? get() = mFabZoomOut
    val topButton: ProgressFloatingActionButton? get() = mFabTop
    // When false, the zoom buttons are left to the host's own click handling.
    var useZoomButtons: Boolean get() = mIsZoomButtonsShown; set(value) { mIsZoomButtonsShown = value }

    init {
        // Property initializers above have already run in declaration order, so every button field
        // is set before these calls use them.
        ViewUtils.attachDispatch(view, ActionRunner(0, view, this))

        // Initial configuration
        setTopButtonVisibility(View.GONE, false)
        // No map content is attached yet, so this only hides the center and rotate buttons.
        updateCenterButtons(false)
        // Clears the zoom-shown flag, so zoom clicks and layout-limit updates do nothing until the
        // host shows the zoom buttons.
        setZoomButtonsVisible(false)
    }

    /**
     * Find the panel view in the given container.
     */
    private fun findPanel(view: View): ViewGroup {
        // Accepts the passed view itself when it already carries the panel tag, and otherwise
        // searches its descendants. If both fail, construction stops with an AppException.
        return if (TAG_FAB_PANEL == view.tag) {
            view as ViewGroup
        } else {
            view.findViewWithTag<ViewGroup>(TAG_FAB_PANEL)
                ?: throw AppException("Unable to detect control panel")
        }
    }

    // ==================== MapRenderListener Implementation ====================

    override fun onDragStart() {
        // Drag start and end, location selection and reset all re-evaluate the center mode without
        // forcing. Icons redraw only on a real change or while rotation is shown.
        updateRotation(false)
    }

    override fun onDragEnd() {
        updateRotation(false)
    }

    override fun onLocationSelected(location: Location, doNavigation: Boolean) {
        updateRotation(false)
    }

    override fun onReset() {
        updateRotation(false)
    }

    /**
     * Limits are applied only while the zoom buttons are shown. For example, inLimit true and
     * outLimit false disables the plus button and leaves minus enabled.
     */
    override fun onLayoutChanged(inLimit: Boolean, outLimit: Boolean) {
        if (mIsZoomButtonsShown) {
            mFabZoomIn?.isEnabled = !inLimit
            mFabZoomOut?.isEnabled = !outLimit
        }
    }

    // ==================== Click Handlers ====================

    override fun onClick(view: View) {
        // Check internal values
        val mc = mapContent
        // Without attached content no button does anything. The warning is written only when the
        // default category's minimum priority value is 5 or lower.
        if (mc == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.tag(category, null),
                    "onClick($view), map content not attached",
                    null
                )
            }
            return
        }

        when (view) {
            mFabCenter -> {
                // Navigation button
                val gnssData = GnssManager.source
                // This precheck runs only when the location source is GNSS and activeGnss is zero.
                // It requires the fine-location permission plus either the GPS or the network
                // provider enabled.
                if (gnssData.provider == LocationSourceType.GNSS && GnssManager.activeGnss == 0L) {
                    val ctx = AppContext.app
                    // Holds the result for ACCESS_FINE_LOCATION.
                    val isGPSGrantedCoarse = PermissionUtils.isPermissionGranted(Permission.ACCESS_FINE_LOCATION, ctx)

                    // check if GPS will be available for navigation
                    val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val gpsEnabled =
                        lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(
                            LocationManager.NETWORK_PROVIDER
                        )
                    if (!isGPSGrantedCoarse || !gpsEnabled) {
                        // permission not granted or location disabled
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(
                                Logger.tag(category, null),
                                "setMapCenterIcon(), permission not granted or location disabled in the system",
                                null
                            )
                        }
                        // When the check fails, the navigator is passed to c0_2.m and the click
                        // ends without changing the view mode or refreshing icons.
                        c0_2.m(mc.mapNavigator)
                        return
                    }
                }

                // change view mode
                if (mc.navigator.isEnabled) {
                    // With the navigator on, the hold-center preference on and navigation running,
                    // the click toggles rotation: DISABLED becomes AUTO, and any other mode goes
                    // back to 0 degrees with rotation disabled. With navigation not running, or
                    // the preference off, the navigator is switched off. With the navigator off,
                    // c0_2.m is called instead.
                    if (mPrefHoldCenter) {
                        if (mc.isNavigating) {
                            val mapCamera = mc.mapCamera
                            if (mapCamera.rotateMode === RotateMode.DISABLED) {
                                mapCamera.rotateMode = RotateMode.AUTO
                                mapCamera.notifyChange(8)
                            } else {
                                mc.addAction(
                                    RotateAction(0.0f, RotateMode.DISABLED),
                                    QueueMode.FORCE_CLEAR_QUEUE
                                )
                            }
                        } else {
                            mc.navigator.isEnabled = false
                        }
                    } else {
                        mc.navigator.isEnabled = false
                    }
                } else {
                    c0_2.m(mc.mapNavigator)
                }

                // update data
                updateRotation(true)
                // The forced updateRotation above resets the cached state, so the icons redraw
                // even when the mode looks unchanged, and then the overlays are refreshed.
                mc.refreshOverlays()
            }

            mFabRotate -> {
                // Rotation button
                when (mc.mapCamera.rotateMode.ordinal) {
                    // Branches on the enum ordinal. The first declared RotateMode switches to AUTO
                    // and notifies the camera. The second and third go back to 0 degrees with
                    // rotation disabled. Any other ordinal is reported as an error.
                    0 -> {
                        mc.mapCamera.rotateMode = RotateMode.AUTO
                        mc.mapCamera.notifyChange(8)
                    }

                    1, 2 -> {
                        mc.addAction(
                            RotateAction(0.0f, RotateMode.DISABLED),
                            QueueMode.FORCE_CLEAR_QUEUE
                        )
                    }

                    else -> {
                        ErrorReporter.report()
                    }
                }
            }

            // Zoom clicks act only while the buttons are flagged as shown. Plus passes factor 2.0
            // and minus passes 0.5; otherwise both follow the same steps.
            mFabZoomIn -> {
                // Zoom in
                if (mIsZoomButtonsShown) {
                    val nav = mc.mapNavigator
                    nav.c = false
                    nav.a(2.0, true, true)
                }
            }

            mFabZoomOut -> {
                // Zoom out
                if (mIsZoomButtonsShown) {
                    val nav = mc.mapNavigator
                    nav.c = false
                    nav.a(0.5, true, true)
                }
            }
        }
    }

    /**
     * Every path returns true, so long presses are always consumed even when nothing was done,
     * such as a center long press with no map content attached.
     */
    override fun onLongClick(view: View): Boolean {
        when {
            view === mFabCenter -> {
                val mc = mapContent
                if (mc != null) {
                    // Toggle hold center option
                    if (mc.navigator.isKeepClickable) {
                        // Toggles keep-clickable and shows a toast with the enabled or disabled
                        // label joined to the hold-center method name. Only the enabling branch
                        // also calls c0_2.m.
                        mc.navigator.isKeepClickable = false
                        val msg = "${ResourceStrings.getString(R.string.disabled)}: " +
                                ResourceStrings.getString(R.string.pref_hold_center_method)
                        val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                        toast.text = msg
                        toast.show(0L)
                    } else {
                        mc.navigator.isKeepClickable = true
                        c0_2.m(mc.mapNavigator)
                        val msg = "${ResourceStrings.getString(R.string.enabled)}: " +
                                ResourceStrings.getString(R.string.pref_hold_center_method)
                        val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                        toast.text = msg
                        toast.show(0L)
                    }

                    // haptic feedback
                    if (view.isHapticFeedbackEnabled) {
                        // Haptic feedback is attempted only when the view allows it; both paths
                        // still return true.
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        return true
                    }
                }
            }

            // Runs a registered action by its numeric id with the main screen as source. It needs
            // a current activity, otherwise the !! throws.
            view === mFabRotate -> {
                // run rotation action
                ActionRegistry.execute(
                    10009L,
                    AppContext.currentActivity!!,
                    action = ActionSource.SCREEN_MAIN
                )
                return true
            }

            (view === mFabZoomIn || view === mFabZoomOut) && mIsZoomButtonsShown -> {
                // prepare zoom level popup
                val mc = mapContent!!
                // The map content is asserted non-null just above, so a zoom long press before
                // attachment throws. Limits, the current value and labels are filled only when a
                // base layer exists; otherwise the popup is shown unfilled.
                val zoomPicker = LevelPopup()
                val ol = mc.getBaseLayer()
                val mapCamera = mc.mapCamera
                if (ol != null) {
                    zoomPicker.layer = ol
                    val maxZoom = ZoomValue(-1, mapCamera.maxScale)
                    zoomPicker.maxValue = maxZoom.level
                    zoomPicker.maxLabel = maxZoom.toLabel()
                    val minZoom = ZoomValue(-1, mapCamera.minScale)
                    zoomPicker.minValue = minZoom.level
                    zoomPicker.minLabel = minZoom.toLabel()
                    val curZoom = mc.mapNavigator.e as ZoomValue
                    zoomPicker.value = curZoom.level
                    zoomPicker.valueLabel = curZoom.toLabel()
                }

                // show popup menu
                if (view === mFabZoomIn) {
                    // The horizontal anchor differs per button. With a width of 56, zoom-in shows
                    // the popup at 28 and zoom-out at 84.
                    zoomPicker.showAt((view as FloatingActionButton).width / 2, view)
                    return true
                }
                zoomPicker.showAt((view as FloatingActionButton).width * 3 / 2, view)
            }
        }

        // consumed
        return true
    }

    // ==================== Public API ====================

    /**
     * Configure the map content reference.
     * @param m map to attach
     */
    fun attachMapContent(m: MapContent?) {
        // Removes this listener from the previous content before storing the new one, so only one
        // map feeds this controller. Passing null leaves it detached, and clicks then only log.
        val mc = mapContent
        if (mc != null) {
            mc.removeListener(this)
        }

        // save to local variable
        mapContent = m

        // attach to map
        m?.addListener(this)
    }

    /**
     * Set attached map content and update rotation.
     * @param m map content to attach
     */
    fun attachAndUpdate(m: MapContent) {
        // attach map content
        attachMapContent(m)
        // update UI relations
        updateRotation(false)
    }

    /**
     * Does nothing without a center button. Showing reveals only the center button and
     * re-evaluates rotation; hiding also hides the rotate button.
     */
    fun updateCenterButtons(show: Boolean) {
        if (mFabCenter != null) {
            if (show) {
                ViewUtils.show(mFabCenter, null)
                updateRotation(false)
            } else {
                ViewUtils.hide(mFabCenter, null)
                mFabRotate?.let { ViewUtils.hide(it, null) }
            }
        }
    }

    fun setZoomButtonsVisible(show: Boolean) {
        // The hide path hides whichever zoom buttons exist and clears the shown flag, which also
        // stops onLayoutChanged from changing their enabled state.
        if (!show) {
            if (mFabZoomIn != null) {
                ViewUtils.hide(mFabZoomIn, null)
            }
            if (mFabZoomOut != null) {
                ViewUtils.hide(mFabZoomOut, null)
            }

            // save flag
            mIsZoomButtonsShown = false
            return
        }

        // button minus
        mFabZoomOut?.let { ViewUtils2.setupFloatingButton(it, R.drawable.ic_minus, this, this) }
        mFabZoomOut?.let { ViewUtils.show(it, null) }
        mIsZoomButtonsShown = false
        // button plus
        mFabZoomIn?.let { ViewUtils2.setupFloatingButton(it, R.drawable.ic_add, this, this) }
        mFabZoomIn?.let { ViewUtils.show(it, null) }
        mIsZoomButtonsShown = true
    }

    /**
     * Returns early without a center button or attached content. Force first resets the cache, so
     * the comparison below always reports a change.
     */
    fun updateRotation(force: Boolean) {
        if (mFabCenter == null) {
            return
        }

        // check for reset
        if (force) {
            lastEnumState = -1
            lastEnableClickable = false
        }

        val mapContent = mapContent ?: return
        val isNavigating = mapContent.isNavigating
        val navigator = mapContent.navigator
        val isKeepRotate = mapContent.isRotationEnabled()
        // The update flag lives in a Ref holder so the same object can be handed to the icon task.
        val update = Ref.BooleanRef()

        // Calculate button states
        val state = when {
            // Priority order: navigation beats an enabled navigator, which beats plain rotation.
            // For example, not navigating with the navigator enabled and rotation on gives
            // CENTERING_ROTATE; the same with rotation off gives CENTERING.
            isNavigating -> {
                if (isKeepRotate) {
                    MapCenterMode.CENTER_ROTATE
                } else {
                    MapCenterMode.CENTER
                }
            }

            navigator.isEnabled -> {
                if (isKeepRotate) {
                    MapCenterMode.CENTERING_ROTATE
                } else {
                    MapCenterMode.CENTERING
                }
            }

            isKeepRotate -> {
                MapCenterMode.ROTATE
            }

            else -> {
                MapCenterMode.FREE
            }
        }
        // A change in either the mode or the keep-clickable flag sets the update flag and
        // refreshes the cache. Repeated calls with the same state therefore skip the redraw unless
        // rotation display is wanted.
        if (state.ordinal != lastEnumState || navigator.isKeepClickable != lastEnableClickable) {
            lastEnumState = state.ordinal
            lastEnableClickable = navigator.isKeepClickable
            update.element = true
        }
        // Rotation display is wanted in any rotating mode, or in every mode when the hold-center
        // preference is off, and only if a rotate button exists.
        val isRotateEnabled = (mFabRotate != null && (state == MapCenterMode.CENTER_ROTATE
                || state == MapCenterMode.CENTERING_ROTATE
                || state == MapCenterMode.ROTATE || !mPrefHoldCenter))

        // Calculate angle
        val angle =
            if (isKeepRotate) AngleUtils.normalizeAngle(mapContent.mapCamera.rotation) * -1 else 0.0f

        // update icons
        if (update.element || isRotateEnabled) {
            // The angle is the negated normalized camera rotation when rotation is on, and 0
            // otherwise. The task is posted with zero delay and gets the flag holder, mode,
            // content, rotate flag and angle.
            views.ViewUtils.runDelayed(0L, MapCenterIconTask(update, this, state, mapContent, isRotateEnabled, angle))
        }
    }

    /**
     * Affects only the top progress button. With animate the visibility change uses a scale
     * animation; otherwise it uses none.
     */
    fun setTopButtonVisibility(visibility: Int, animate: Boolean) {
        mFabTop?.let { ViewUtils.setVisibility(it, visibility, if (animate) VisibilityAnimation.SCALE else null) }
    }

    /**
     * Holds the tag that findPanel matches on the given view or its descendants.
     */
    companion object {
        /** Tag of the panel container view */
        private const val TAG_FAB_PANEL = "view_fab_panel_map"
    }
}
