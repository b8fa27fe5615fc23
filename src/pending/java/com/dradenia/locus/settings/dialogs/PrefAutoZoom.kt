/*
 * Stores automatic map zoom as an on/off flag, a flag for rescaling on commands, and parallel
 * arrays of speeds and map scales where each index forms one pair, and provides a dialog that
 * edits them. readValue fills the arrays from stored string lists in the newer two-list form or
 * the older zoom-value form, and falls back to four default pairs when neither fits or the scales
 * look wrong; writeValue always saves the two-list form. The nested PrefFragment edits the same
 * preference object directly: its switch, checkbox and list read and write the fields, and
 * updateViews rebuilds the on-screen list from the arrays after every change. The speed field,
 * confirm button and map preview appear only while an entry is selected.
 */
package com.dradenia.locus.settings.dialogs

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ZoomSpeedClickListener
import app.animation.VisibilityAnimation
import app.colors.IconBuilder
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenCategory
import app.common.ScreenMetrics
import app.compass2.ActionDispatcher
import app.dialog.DialogBuilder
import app.dialog.PanelDialog
import app.dialog.PresentationMode
import app.extensions.hideAnimated
import app.views.setVisibilityAnimated
import app.extensions.showAnimated
import app.handler.AppTaskHandler
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.list.DividerDecoration
import app.map3.ZoomValue
import app.mapcore.ZoomLimits
import app.notify.PreferenceDialog
import com.dradenia.android.library.androidCore.settings.values.set
import app.parse.ValueParser.toDoubleOrZero
import app.tiles.ZoomLevels
import app.ui4.AnalyticsParams
import app.ui4.CheckedChangeListener
import app.ui4.ViewUtils
import app.ui7.ResourceImage
import app.ui7.StyledText
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.views.PanelInfoView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.MapViewFragment
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Preference that holds definition of automatic zooming depending
 * on different thresholds of speed.
 */
class PrefAutoZoom : PrefCustom(
    R.string.pref_auto_zoom,
    R.string.pref_auto_zoom_desc,
    "KEY_DIA_AUTO_ZOOM",
    Unit,
    null) {

    // AUTO ZOOM TYPES

    /**
     * Main status of automatic zoom.
     */
    var mapAutoZoomEnabled = false

    /**
     * Status of commands rescaling based on defined speed/zoom.
     */
    @JvmField
    var zoomOnCommandRescale = false

    /**
     * Array of speeds, in m/s for which zoom level should be customized.
     */
    var speeds = doubleArrayOf()

    /**
     * Array of map scales matching defined speeds.
     */
    var scales = DoubleArray(0)

    init { initialize(y8_2.prim) }

    // HANDLING FUNCTION

    /**
     * Calculates description message. In case of error with value set, error text is directly
     * returned.
     *
     * @return description text
     */
    override fun getDescription(): CharSequence {
        // Reads enabled only when the flag is on, logger.isEnabled() holds and at least two pairs
        // exist; with the flag on but fewer than two speeds it reads invalid_value, and otherwise
        // disabled.
        if (mapAutoZoomEnabled && logger.isEnabled()) {
            return if (speeds.size < 2) {
                ResourceStrings.getString(R.string.invalid_value)
            } else {
                ResourceStrings.getString(R.string.enabled)
            }
        }
        return ResourceStrings.getString(R.string.disabled)
    }

    /**
     * Each call returns a new PrefFragment; the activity argument is not used.
     */
    override fun createDialogFragment(activity: FragmentHost): PreferenceDialog<PrefAutoZoom> {
        return PrefFragment()
    }

    /**
     * Loads private preferences from input keyValueArray.
     *
     * @param prefs keyValueArray with all preferences including private ones.
     */
    override fun readValue(prefs: y8_2) {
        // general
        mapAutoZoomEnabled = prefs.M0(false, "KEY_B_MAP_AUTO_ZOOM_ENABLE")
        // The rescale key is read only when the resource flag allows the option; otherwise the
        // field keeps its current value, although writeValue still saves it.
        if (ResourceStrings.getBoolean(R.bool.param_allow_auto_zoom_on_command_rescale, true)) {
            zoomOnCommandRescale = prefs.M0(true, "KEY_B_AUTO_ZOOM_ON_COMMAND_RESCALE")
        }

        // go through values. Priority: New format with 2 lists (Speed & Scale) -> old format with Scale -> default
        var needToToUseDefaults = false

        // When the check on the speeds key fails, or the stored lists match neither format,
        // needToToUseDefaults is set and the default pairs below replace both arrays.
        if (prefs.Q0("KEY_L_AUTO_ZOOM_SPEEDS")) {
            val speedsPrefValues = prefs.O0("KEY_L_AUTO_ZOOM_SPEEDS")
            val scalesPrefValues = prefs.O0("KEY_L_AUTO_ZOOM_SCALES")
            val prevOldValues = prefs.O0("KEY_L_AUTO_ZOOM_ZOOMS")
            // Equal sizes take priority over the old zoom list. Two empty lists also match, which
            // leaves both arrays empty; no scale is then below 1000, so no defaults are loaded.
            if (speedsPrefValues.size == scalesPrefValues.size) {
                // New format: list with speeds and list with scales
                speeds = DoubleArray(speedsPrefValues.size) {
                    speedsPrefValues[it].toDoubleOrZero()
                }
                scales = DoubleArray(scalesPrefValues.size) {
                    scalesPrefValues[it].toDoubleOrZero()
                }
            } else if (speedsPrefValues.size == prevOldValues.size) {
                // 2nd Format: list with speeds, and list with floating point values of old zoom

                speeds = DoubleArray(speedsPrefValues.size) {
                    speedsPrefValues[it].toDoubleOrZero()
                }

                try {
                    scales = DoubleArray(prevOldValues.size) {
                        val prevOldZoomValue = prevOldValues[it].toDoubleOrZero()
                        // whole part is zoom level, decimal part is a fraction inside the level
                        val level = prevOldZoomValue.toInt()
                        // The fraction lies in [1.0, 2.0). For example, 12.5 gives level 12 and
                        // fraction 1.5, so the scale is 1.5 times the scale of level 12 before
                        // ZoomValue converts it to a camera scale.
                        val fraction = prevOldZoomValue - level + 1.0
                        // Any single out-of-range level aborts the whole conversion through the
                        // catch below. The speeds already assigned are then replaced by the
                        // defaults as well.
                        if (level < ZoomLimits.minZoom || level > ZoomLimits.maxZoom) {
                            throw IllegalArgumentException("Level value $level out of range")
                        }
                        ZoomValue(-1, ZoomLevels.getLevel(level).scale * fraction).cameraScale
                    }
                } catch (e: Exception) {
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(
                            Logger.createTag(category, null),
                            "loadPrivate($prefs), unable to correctly convert old `scale` to new system",
                            e
                        )
                    }
                    needToToUseDefaults = true
                }
            } else {
                needToToUseDefaults = true
            }
        } else {
            needToToUseDefaults = true
        }

        // validate correctness
        val invalidScales = scales.count { it < 1000 }
        // Only more than one scale below 1000 triggers the defaults. A single such value is kept
        // as it is.
        if (invalidScales > 1) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "loadPrivate(), invalid scales detected, reloading defaults")
            }
            needToToUseDefaults = true
        }

        if (needToToUseDefaults) {
            // Speed thresholds in m/s, converted from 0, 50, 100 and 200 km/h; 50 / 3.6 is about
            // 13.89.
            speeds = doubleArrayOf(
                0.0,
                50.0 / 3.6,
                100.0 / 3.6,
                200.0 / 3.6)

            // default scales
            scales = doubleArrayOf(
                186413.55842985213,
                93206.77921492606,
                23301.694803731516,
                11650.847401865758,
            )
        }
    }

    /**
     * Saves private preferences into output storage.
     *
     * @param prefs output storage for all preferences.
     */
    override fun writeValue(prefs: y8_2) {
        // Only the two-list keys are written and never the old zoom key, so after a save readValue
        // takes the first branch as long as both lists keep the same length.
        prefs.Y0(mapAutoZoomEnabled, "KEY_B_MAP_AUTO_ZOOM_ENABLE")
        prefs.Y0(zoomOnCommandRescale, "KEY_B_AUTO_ZOOM_ON_COMMAND_RESCALE")
        val list = ArrayList<String>()
        for (value in speeds) {
            list.add(value.toString())
        }
        prefs.a1("KEY_L_AUTO_ZOOM_SPEEDS", list)
        val scaleList = ArrayList<String>(scales.size)
        for (value in scales) {
            scaleList.add(value.toString())
        }
        prefs.a1("KEY_L_AUTO_ZOOM_SCALES", scaleList)
    }

    /**
     * Remove particular zoom level.
     */
    fun removeZoomLevel(speed: Double): Boolean {
        // The match uses exact double equality, so the caller must pass a value taken from speeds
        // itself. Only the first equal entry is removed.
        val idx = speeds.indexOfFirst { it == speed }
        if (idx < 0) {
            // not found
            return false
        }

        // Removes the same index from both arrays so the pairs stay aligned. For example, speeds
        // [0, 13.9, 27.8] with speed 13.9 gives idx 1; index 0 and then index 2 are copied,
        // leaving [0, 27.8].
        var speedsTmp = DoubleArray(speeds.size - 1)
        System.arraycopy(speeds, 0, speedsTmp, 0, idx)
        System.arraycopy(speeds, idx + 1, speedsTmp, idx, speeds.size - idx - 1)
        speeds = speedsTmp

        speedsTmp = DoubleArray(scales.size - 1)
        System.arraycopy(scales, 0, speedsTmp, 0, idx)
        System.arraycopy(scales, idx + 1, speedsTmp, idx, scales.size - idx - 1)
        scales = speedsTmp

        // Passes the change on through setValue with the same Unit value that the constructor
        // uses.
        setValue(Unit)
        return true
    }

    internal class PrefFragment : PreferenceDialog<PrefAutoZoom>() {

        companion object {
            const val NO_REQUEST = 0
        }

        /**
         * Main container view.
         */
        private lateinit var mainView: View

        /**
         * Main switch for enabling/disabling automatic zoom.
         */
        private lateinit var pstOnOff: AppTaskHandler

        /**
         * Map Static Fragment
         */
        internal lateinit var mapFragment: MapViewFragment

        /**
         * Edit text for setting speed.
         */
        internal lateinit var etSpeed: EditText

        /**
         * Button for confirming typed speed.
         */
        private lateinit var btnConfirm: Button

        /**
         * Parameter's view holder
         */
        private lateinit var rvParameters: RecyclerView

        /**
         * Checkbox for rescaling on command.
         */
        private lateinit var chbOnCommandRescale : CheckBox

        /**
         * View displayed in case there is no parameter.
         */
        private lateinit var viewNoData: PanelInfoView

        /**
         * Fab for adding new zoom.
         */
        private lateinit var fabAdd: FloatingActionButton

        /**
         * Current edited parameter.
         */
        @JvmField
        var selectedEntry: SpeedScale? = null

        /**
         * The adapter receives this same list instance, so updateViews refills it in place instead
         * of handing the adapter a new list.
         */
        private val entries = ArrayList<SpeedScale>()

        override fun defaultDisplayStyle(): PresentationMode {
            // Tablets get the default presentation and phones get fullscreen; createDialog3 reads
            // displayStyle to choose the dialog style.
            return if (ResourceStrings.getBoolean(R.bool.isTablet, true)) {
                PresentationMode.DEFAULT
            } else {
                PresentationMode.FULLSCREEN
            }
        }

        /**
         * Create dialog.
         */
        override fun createDialog3(
            savedInstanceState: Bundle?,
            custom: PrefAutoZoom
        ): PanelDialog? {
            custom as PrefAutoZoom

            // main view
            val isTablet = ResourceStrings.getBoolean(R.bool.isTablet, true)
            // The two-column layout is used only on a phone held in landscape.
            val layoutId = if (isTablet || !ScreenMetrics.isLandscape()) {
                R.layout.pref_auto_zoom_1_column
            } else {
                R.layout.pref_auto_zoom_2_column
            }
            mainView = View.inflate(context, layoutId, null)

            // enable on/off button
            pstOnOff = AppTaskHandler(mainView)
            (pstOnOff.secondary as TextView).gravity = Gravity.CENTER
            (pstOnOff.secondary as TextView).typeface = Typeface.DEFAULT_BOLD
            (pstOnOff.tertiary as TextView).gravity = Gravity.CENTER
            // The checked state is set before the listener is attached, so this assignment cannot
            // reach setAutoZoomEnabled. That method needs mapFragment and the views, which are
            // assigned further down.
            pstOnOff.isChecked = custom.mapAutoZoomEnabled
            pstOnOff.setOnCheckedListener({
                setAutoZoomEnabled(it)
            })

            viewNoData = mainView.findViewById(R.id.view_no_data)

            rvParameters = mainView.findViewById(R.id.rv_parameters)
            rvParameters.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            val adapter = SpeedScaleAdapter(this, requireContext(), entries)

            // ALLOW PREF "AUTO_ZOOM_ON_COMMAND_RESCALE"?
            if (ResourceStrings.getBoolean(R.bool.param_allow_auto_zoom_on_command_rescale, true)) {

                // Generate base layout for recycler view
                val containerLl = LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                }
                // subheader settings
                containerLl.addView(
                    (LayoutInflater.from(requireContext()).inflate(
                        R.layout.styled_subheader_primary,
                        containerLl,
                        false
                    ) as SubHeader).apply {
                        text = ResourceStrings.getString(R.string.settings)
                    }
                )

                // actual checkbox
                chbOnCommandRescale = LayoutInflater.from(requireContext()).inflate(
                    R.layout.view_simple_checkbox,
                    containerLl,
                    false
                ) as CheckBox

                chbOnCommandRescale.run {
                    // checkbox left margin
                    val defaultPadding = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding)
                    val currentMargin = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                    // The left margin is rewritten only when it differs from component_padding, so
                    // a layout that already uses that padding is left alone.
                    if(defaultPadding != currentMargin) {
                        // in case is default value from view etc
                        updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            leftMargin = defaultPadding
                        }
                    }
                    // checkbox settings
                    text = ResourceStrings.getString(R.string.pref_auto_zoom_on_command_rescale)
                    isChecked = custom.zoomOnCommandRescale
                    // The checkbox writes straight into the preference object, with no separate
                    // confirm step.
                    setOnCheckedChangeListener { _, isChecked ->
                        custom.zoomOnCommandRescale = isChecked
                    }
                }
                containerLl.addView(chbOnCommandRescale)
                adapter.addFooter(containerLl)
            }
            rvParameters.adapter = adapter

            // set separator
            rvParameters.addItemDecoration(DividerDecoration(
                IconBuilder().apply { iconRes = R.drawable.var_divider_hor_full_width }.build()))

            etSpeed = mainView.findViewById(R.id.edit_text_speed)
            // Starts the speed field at 0.0 in the user's speed format; extra-large screens get
            // the longer speed_for_zoom hint.
            AppFormatter.writeNumber(
                target = etSpeed,
                valueFrom = 0.0,
                formatterType = AppFormatter.getSpeedFormat(),
                textHint = if (ScreenMetrics.getScreenCategory() >= ScreenCategory.XLARGE)
                    R.string.speed_for_zoom
                else
                    R.string.speed)

            // confirm button
            btnConfirm = mainView.findViewById(R.id.button_save)
            // ZoomSpeedClickListener handles this button and the add button: it reads the speed
            // in the user's unit, replaces the selected pair, keeps the speeds sorted
            // (AutoZoomController expects them ascending) and starts an entry with the map's scale.
            btnConfirm.setOnClickListener(ZoomSpeedClickListener(this, 0))

            // add value button
            fabAdd = mainView.findViewById(R.id.fab_add)
            fabAdd.setOnClickListener(ZoomSpeedClickListener(this, 1))

            // prepare map static fragment
            val container = mainView
            mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map_view) as MapViewFragment
            // Once the map fragment runs its pending action, updateViews is posted to the view's
            // queue, so a selected entry's scale reaches the camera even if the map was not ready
            // during the first call.
            mapFragment.addPendingAction({
                container.post { updateViews() }
            })

            // finish dialog appearance
            setAutoZoomEnabled(custom.mapAutoZoomEnabled)
            updateViews()

            // create panel dialog
            return DialogBuilder(requireContext(), true).apply {
                setTitle(R.string.pref_auto_zoom, R.drawable.ic_auto_zoom)
                setCustomView(mainView)
                // The dialog's dismiss handling goes to AutoZoomDismissListener, which receives
                // this fragment.
                dialogOverride = AutoZoomDismissListener(this@PrefFragment)
            }.buildWithStyle(displayStyle == PresentationMode.FULLSCREEN)
        }

        /**
         * Refreshes content and visibility of all views.
         */
        fun updateViews() {
            // map views status
            val newEntries = factory.speeds.mapIndexed { idx, speed ->
                SpeedScale(speed, factory.scales[idx])
            }
            entries.clear()
            entries += newEntries
            rvParameters.adapter?.notifyDataSetChanged()

            val isMapAutoZoomActive = factory.mapAutoZoomEnabled
            // An entry being edited counts as content, so the editor can appear for the first pair
            // while the list is still empty.
            val hasContentToDisplay = factory.speeds.isNotEmpty() || selectedEntry != null
            // Three cases: enabled with content shows the list and, when an entry is selected, the
            // editor; enabled without content shows the no-definitions hint with the add button;
            // disabled shows the disabled text and hides the add button.
            val shouldShowEditSpeedZoom =
                if (isMapAutoZoomActive && hasContentToDisplay) {
                    // Auto zoom is active and we have content to display, can actually add speeds and zoom / scales, etc.

                    // show header
                    mainView.findViewById<View>(R.id.sub_header_zooms).showAnimated()

                    rvParameters.setVisibilityAnimated(View.VISIBLE, VisibilityAnimation.ALPHA)
                    viewNoData.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)

                    selectedEntry
                        ?.let {
                            // Negative speeds are shown as 0. An exact 0.0 is then written as the
                            // text "0.0", so the field shows a value rather than only its hint.
                            val speed = if (it.speed >= 0.0 ) it.speed else 0.0
                            AppFormatter.writeNumber(
                                target = etSpeed,
                                valueFrom = speed,
                                formatterType = AppFormatter.getSpeedFormat(),
                                textHint = if (ScreenMetrics.getScreenCategory() >= ScreenCategory.XLARGE)
                                    R.string.speed_for_zoom
                                else
                                    R.string.speed
                            )
                            if(it.speed == 0.0) {
                                etSpeed.setText("0.0")
                            }
                            // Moves the map preview to the selected entry's scale so the user sees
                            // the zoom that will apply at that speed.
                            mapFragment.getMapContent().camera.scale = it.scale
                            mapFragment.getMapContent().camera.notifyChange(64)
                        }
                    fabAdd.showAnimated()
                    // The speed field and confirm button are shown only while an entry is
                    // selected.
                    selectedEntry != null
                } else {
                    // Auto zoom is disabled or there is nothing to display.
                    // Present empty view to notify user what is expected behaviour

                    // hide header
                    mainView.findViewById<View>(R.id.sub_header_zooms).hideAnimated()

                    rvParameters.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
                    viewNoData.setVisibilityAnimated(View.VISIBLE, VisibilityAnimation.ALPHA)
                    if (factory.mapAutoZoomEnabled) {
                        viewNoData.setContent(
                            imageRes = R.drawable.ill_empty,
                            title = StyledText(R.string.feature_disabled),
                            desc = StyledText(
                                R.string.pref_auto_zoom_no_definitions_X,
                                StyledText(ResourceImage(R.drawable.ic_add))
                            )
                        )
                        fabAdd.showAnimated()
                    } else {
                        viewNoData.setContent(
                            imageRes = R.drawable.ill_empty,
                            title = StyledText(R.string.feature_disabled),
                            desc = StyledText(R.string.pref_auto_zoom_disabled_desc)
                        )
                        fabAdd.hideAnimated()
                    }
                    false
                }
            // Finally set animated visibility for speed / zoom parameters
            if (shouldShowEditSpeedZoom) {
                etSpeed.setVisibilityAnimated(View.VISIBLE, VisibilityAnimation.ALPHA)
                btnConfirm.setVisibilityAnimated(View.VISIBLE, VisibilityAnimation.ALPHA)
            } else {
                etSpeed.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
                btnConfirm.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
            }
        }

        /**
         * Enable or disable automatic zoom section.
         *
         * @param enabled new state.
         */
        fun setAutoZoomEnabled(enabled: Boolean) {
            // store status
            factory.mapAutoZoomEnabled = enabled
            // map fragment
            mapFragment.setMapEnabled(enabled)
            // refresh views
            updateViews()

            // update state of keyboard
            ViewUtils.showKeyboardDelayed(etSpeed)
        }

        /**
         * Called when fragment is about to be destroyed.
         */
        override fun onDestroy() {
            super.onDestroy()
            // be sure that map is not active anymore
            try {
                // Removes the map child fragment after destruction. Any failure here is logged and
                // not rethrown, so the teardown always finishes.
                childFragmentManager.commit {
                    remove(mapFragment)
                }
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "onDestroy()", e)
                }
            }
        }

        override fun analyticsParams(): AnalyticsParams {
            // Fixed identifiers under which this dialog is reported to analytics.
            return AnalyticsParams(12, "Automatic zooming", "PrefAutoZoom.PrefFragment", null, null )
        }
    }
}
