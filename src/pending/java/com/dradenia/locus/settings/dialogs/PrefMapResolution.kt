/*
 * Stores whether maps are magnified and which of twelve fixed scale steps is chosen, persists both
 * through y8_2 under two keys, and describes the result as a percentage. The nested dialog
 * fragment builds a side-panel dialog with a switch, a slider over the indices of scaleValues and
 * a preview view. When the dialog is shown, it loads a preview bitmap on a background thread and
 * only then wires up the switch and slider. Moving the slider or toggling the switch both end in
 * onScaleChanged, which writes the step back to the preference, updates the percentage text, sets
 * refreshPending and redraws the preview.
 */
package com.dradenia.locus.settings.dialogs

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.ui4.AnalyticsParams

import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import app.handler.AppTaskHandler
import app.map.view.MapContent
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.widget.setupRange
import badge.util.CommonUtils
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

/**
 * Parent of dialog for setting map resolution.
 */
class PrefMapResolution : PrefCustom(
    R.string.pref_map_magnify_all_maps,
    R.string.pref_map_magnify_all_maps_desc,
    KEY_DIA_MAP_RESOLUTION,
    VoidValue.INSTANCE,
    null) {

    // predefined scale values
    val scaleValues = intArrayOf(1, 2, 3, 4, 6, 8, 10, 12, 16, 20, 24, 28)

    /**
     * Enabled/disabled scaling of maps.
     */
    @JvmField
    var scaledEnabled: Boolean = false

    /**
     * Value of the map resolution itself, one of the predefined scale values.
     */
    var scaleValue: Int = 4
        set(value) {
            // Only values present in scaleValues are accepted; any other value keeps the previous
            // one. For example, setting 5 leaves 4 in place, and a warning is logged when the
            // default category's minimum priority is at most 5.
            if (scaleValues.indexOf(value) >= 0) {
                field = value
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logWarning(Logger.buildTag(category, null),
                            "scaleValue, attempt to set invalid value $value", null)
                }
            }
        }

    /**
     * Current map scale factor. Value is already affected by "scaledEnabled" value.
     */
    val scaleFactor: Float get() = if (scaledEnabled) {
        // Each step adds a quarter: step 4 gives 1 + 1.0 = 2.0 and step 28 gives 8.0, while a
        // disabled scale always gives 1.
        1f + 0.25f * scaleValue
    } else 1f

    init {
        initialize(y8_2.prim)
    }

    override fun getDescription(): CharSequence {
        val sText = if (scaledEnabled) {
            // The same factor as scaleFactor, expressed as a truncated percent: step 3 gives 1.75,
            // shown as "175 %", and step 6 gives "250 %".
            val perc = ((scaleValue * 0.25 + 1.0) * 100.0).toInt()
            CommonUtils.concatIntString(perc, " %")
        } else {
            "100 %"
        }
        return sText
    }

    /**
     * Falls back to the main task queue when no map is current, so overlays are refreshed in
     * either case.
     */
    override fun onChanged() {
        // use current map or main map if current map does not exist
        val map = MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()
        map.refreshOverlays()
    }

    override fun createDialogFragment(activity: FragmentHost): PreferenceDialog<*> {
        return PrefFragment()
    }

    override fun readValue(pref: y8_2) {
        // The current field values serve as defaults, so missing keys give false and 4. The stored
        // value passes through the setter, so a value outside scaleValues is rejected and 4 is
        // kept.
        scaledEnabled = pref.M0(scaledEnabled, "KEY_B_MAP_ADVANCED_SCALED_V2")
        scaleValue = pref.M0(scaleValue, "KEY_I_MAP_ADVANCED_SCALED_VALUE")
    }

    override fun writeValue(pref: y8_2) {
        // Key strings must match those in readValue exactly, or saved settings are not read back.
        pref.Y0(scaledEnabled, "KEY_B_MAP_ADVANCED_SCALED_V2")
        pref.Y0(scaleValue, "KEY_I_MAP_ADVANCED_SCALED_VALUE")
    }

    /**
     * Dialog
     */
    class PrefFragment : PreferenceDialog<PrefMapResolution>() {

        /**
         * These views are assigned in createDialog3; calling loadPreview, onScaleChanged or
         * updateSliderState before that throws on the uninitialized property.
         */
        lateinit var loadingSwitcher: LoadingSwitcher
        lateinit var mContainer: LinearLayout
        lateinit var mTvExtra: TextView
        lateinit var mSlider: Slider
        lateinit var mDvImage: ResolutionPreviewView
        @JvmField
        var bitmap: Bitmap? = null

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                    screenName = "Magnify all maps",
                    screenClass = "PrefMapResolution.PrefFragment")
        }

        override fun createDialog3(savedInstanceState: Bundle?, pref: PrefMapResolution): SidePanelDialog {
            val mPref = pref as PrefMapResolution

            // build inner view
            val view = ContainerBuilder(requireContext()) { }
                    .buildView(R.layout.pref_magnify_all_maps_inner)
            loadingSwitcher = view.layoutSwitcher
            mContainer = view.container as LinearLayout
            mTvExtra = view.root.findViewById(R.id.text_view_scale_value)

            // add preview image to the dialog
            val layMap = view.root.findViewById<FrameLayout>(R.id.frame_layout_map)
            mDvImage = ResolutionPreviewView(this, requireContext())
            // smaller preview on phones in landscape
            var previewHeight = ScreenMetrics.dpToPixels(128f).toInt()
            // isTablet defaults to true, so only a device that reports itself as a phone and is
            // held in landscape gets the 64 dp preview.
            if (!ResourceStrings.getBoolean(R.bool.isTablet, true)
                    && ScreenMetrics.screenWidth > ScreenMetrics.screenHeight) {
                previewHeight = ScreenMetrics.dpToPixels(64f).toInt()
            }
            layMap.addView(mDvImage, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, previewHeight))

            // slider
            mSlider = view.root.findViewById(R.id.slider_scale)
            // The slider works on indices 0..11 into scaleValues, not on the scale values
            // themselves.
            mSlider.setupRange(0f, mPref.scaleValues.count() - 1,
                    MapResolutionSliderListener(this))
            // The label is hidden because mTvExtra already shows the resulting percentage.
            mSlider.setLabelBehavior(LabelFormatter.LABEL_GONE)

            // build base dialog
            val dialog = DialogBuilder(requireContext(), true).apply {
                size = DialogSize.MIDDLE
                setTitle(pref.labelRes, null)
                customView = view.root
                wrapContent = true
            }
            return dialog.build(dialog.size)
        }

        fun onScaleChanged(scale: Int) {
            val mPref = preference as PrefMapResolution
            // Maps the slider index to a step, for example index 4 to 6, then shows it as "250 %"
            // when scaling is enabled.
            mPref.scaleValue = mPref.scaleValues[scale]

            // show new scale value
            val sText = if (mPref.scaledEnabled) {
                val factor = mPref.scaleValue * 0.25 + 1.0
                val perc = (factor * 100).toInt()
                CommonUtils.concatIntString(perc, " %")
            } else {
                "100 %"
            }
            // Marks the change as pending so the preference is refreshed once the dialog applies
            // it.
            refreshPending = true
            mTvExtra.text = sText
            mDvImage.invalidate()
        }

        fun loadPreview() {
            if (bitmap == null) {
                loadingSwitcher.showLoading(false)
                // createMap runs off the UI thread. Its callback calls loadPreview again, which
                // takes the else branch once bitmap has been set.
                Thread {
                    createMap { _: VoidValue?, _: Throwable? ->
                        loadPreview()
                    }
                }.start()
            } else {
                // inner view
                val uiConfig = AppTaskHandler(mContainer)
                uiConfig.styleTextViews()

                // slider value and checked-state listener
                mSlider.value = factory.scaleValues.indexOf(factory.scaleValue).toFloat()
                uiConfig.setOnCheckedListener { _, _ ->
                    // the switch turns the scaling on or off
                    factory.scaledEnabled = uiConfig.extra.isChecked
                    refreshPending = true
                    updateSliderState()
                }
                uiConfig.setChecked(factory.scaledEnabled)

                // show view
                loadingSwitcher.setContentVisible(false)
                updateSliderState()
            }
        }

        /**
         * When scaling is off, the slider is disabled and the preview is dimmed to half alpha. In
         * both cases, it re-runs onScaleChanged with the current slider index so the text and the
         * preference stay in sync; when off, the text shows "100 %".
         */
        fun updateSliderState() {
            if (factory.scaledEnabled) {
                mSlider.isEnabled = true
                mDvImage.alpha = 1f
            } else {
                mSlider.isEnabled = false
                mDvImage.alpha = 0.5f
            }

            onScaleChanged(mSlider.value.toInt())
        }

        override fun onViewShown() {
            // Each time the view is shown, a refresh is requested and the preview loading starts,
            // or the views are wired at once if the bitmap already exists.
            refreshPending = true
            loadPreview()
        }
    }

    companion object {

        /**
         * Key passed to PrefCustom to identify this preference's dialog.
         */
        private const val KEY_DIA_MAP_RESOLUTION = "KEY_DIA_MAP_RESOLUTION"
    }

}
