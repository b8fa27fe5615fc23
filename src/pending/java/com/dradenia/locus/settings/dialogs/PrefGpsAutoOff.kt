/*
 * Stores the GPS auto-off settings as five fields that readValue and writeValue exchange with
 * prefs under fixed keys, the three numbers as strings. isAutoOffActive combines them into one
 * switch, and onChanged restarts the GNSS source after every change. PrefGpsAutoOffFragment builds
 * a form from the pref_gps_auto_off layout, fills it from the preference, shows a battery hint
 * when needed and hands all inputs and the preference to InputValidator on the Set button.
 */
package com.dradenia.locus.settings.dialogs

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.handler.AppTaskHandler
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.InputValidator
import app.ToggleEnabler
import app.ui7.ResourceImage
import input.setupLayoutInput
import app.location2.GnssManager
import note.NoteHandler
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.parse.ValueParser
import app.notify.PreferenceDialog
import app.ui4.AnalyticsParams
import views.setVisibleOrGone
import app.util.setupNumberInputLayout

/**
 * Class representing settings for automatically turning off GPS when not in use.
 */
class PrefGpsAutoOff : PrefCustom(
        R.string.pref_gps_sleep_allow,
        summaryRes = R.string.pref_gps_sleep_allow_desc,
        key = "PREF_GPS_AUTO_OFF",
        defaultValue = Unit) {

    /**
     * Master switch: isAutoOffActive is false while this is false, whatever the other fields hold.
     */
    @JvmField
    var enabled = false
    /**
     * Must be above 0 for isAutoOffActive to be true; the 0 given to toIntOrDefault on read also
     * counts as inactive.
     */
    @JvmField
    var pauseLength = 60
    @JvmField
    var minAccuracy = 100f
    @JvmField
    var maxSearchTime = 60
    /**
     * When false, isAutoOffActive also needs AppContext.foregroundFlow.value to be true; e.g.
     * enabled = true, pauseLength = 60, keepEnabled = false and a false flow give false.
     */
    @JvmField
    var keepEnabled = true

    init {
        initialize(y8_2.prim)
    }

    /**
     * Returns `true` if automatic turning off of GPS is active.
     */
    fun isAutoOffActive(): Boolean =
        enabled && pauseLength > 0 &&
                (keepEnabled || AppContext.foregroundFlow.value)

    /**
     * The summary shows only the enabled text, and it is empty when enabled is false, so the
     * numeric values never appear here.
     */
    override fun getDescription(): CharSequence =
        if (enabled) {
            ResourceStrings.getString(R.string.enabled)
        } else {
            ""
        }

    /**
     * Every change restarts GnssManager's source, so the source is rebuilt after each save.
     */
    override fun onChanged() {
        // refresh GPS settings
        GnssManager.restartSource()
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return PrefGpsAutoOffFragment()
    }

    /**
     * Each prefs call gets the field's current value next to its key; the numeric fields are
     * handled as strings and parsed back with ValueParser, e.g. minAccuracy 100f becomes "100.0".
     */
    override fun readValue(prefs: y8_2) {
        enabled = prefs.M0(enabled, "KEY_B_GPS_SLEEP_ALLOW_2")
        pauseLength = ValueParser.toIntOrDefault(0, prefs.M0(pauseLength.toString(), "KEY_S_GPS_SLEEP_LENGTH"))
        minAccuracy = ValueParser.toFloatOrZero(prefs.M0(minAccuracy.toString(), "KEY_S_GPS_SLEEP_MIN_ACCURACY"))
        maxSearchTime = ValueParser.toIntOrDefault(0, prefs.M0(maxSearchTime.toString(), "KEY_S_GPS_SLEEP_MAX_TIME_SEARCH"))
        keepEnabled = prefs.M0(keepEnabled, "KEY_B_GPS_SLEEP_KEEP_ENABLED")
    }

    /**
     * Keys and string conversions must match readValue exactly; a renamed key here leaves the
     * stored value unread.
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(enabled, "KEY_B_GPS_SLEEP_ALLOW_2")
        prefs.Y0(pauseLength.toString(), "KEY_S_GPS_SLEEP_LENGTH")
        prefs.Y0(minAccuracy.toString(), "KEY_S_GPS_SLEEP_MIN_ACCURACY")
        prefs.Y0(maxSearchTime.toString(), "KEY_S_GPS_SLEEP_MAX_TIME_SEARCH")
        prefs.Y0(keepEnabled, "KEY_B_GPS_SLEEP_KEEP_ENABLED")
    }

    // INTERNAL CLASSES

    /**
     * Dialog class for selecting the value.
     */
    class PrefGpsAutoOffFragment : PreferenceDialog<PrefGpsAutoOff>() {

        override fun createDialog3(savedInstanceState: Bundle?, pref: PrefGpsAutoOff): SidePanelDialog {
            // check value instance
            val pr = pref as PrefGpsAutoOff

            // prepare layout
            val layout = View.inflate(context,
                    R.layout.pref_gps_auto_off, null)
            // formHandler wraps the whole layout, and its checked state is set from pr.enabled
            // near the end of this method.
            val formHandler = AppTaskHandler(layout)
            val etPauseLength = layout.findViewById<InputTextLayout>(R.id.edit_text_pause_length)
            val etMinAccuracy = layout.findViewById<InputTextLayout>(R.id.edit_text_min_accuracy)
            val etMaxSearchTime = layout.findViewById<InputTextLayout>(R.id.edit_text_max_search_time)
            val chbKeepEnabled = layout.findViewById<CheckBox>(R.id.checkbox_keep_enabled)
            val tvKeepEnabledHelp = layout.findViewById<TextView>(R.id.text_view_keep_enabled_help)
            formHandler.styleTextViews()

            // ToggleEnabler gets the three inputs, the checkbox and its help text, tying these
            // five views to the handler's checked listener.
            formHandler.setOnCheckedListener(
                    ToggleEnabler(etPauseLength, etMinAccuracy, etMaxSearchTime, chbKeepEnabled, tvKeepEnabledHelp)
            )

            // add hint text for specific settings
            val vcHint = layout.findViewById<ComposeView>(R.id.cv_hint_view_gps_auto_off)
            vcHint.setContent {
                GpsAutoOffContent(this@PrefGpsAutoOffFragment)
            }
            // The hint shows when power save mode is on, or else when the app package is not
            // exempt from battery optimizations; both checks use the app context's PowerManager.
            val show = if ((AppContext.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode) {
                true
            } else {
                val ctx = AppContext.getApp()
                !(ctx.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(ctx.packageName)
            }
            vcHint.setVisibleOrGone(show, null)

            // PAUSE LENGTH

            // fill initial values
            setupNumberInputLayout(etPauseLength, pr.pauseLength.toDouble(), AppFormatter.powerFormats)

            // MINIMUM ACCURACY

            // fill initial values
            setupNumberInputLayout(etMinAccuracy, pr.minAccuracy.toDouble(), AppFormatter.weightFormats)

            // MAXIMUM SEARCH TIME

            // fill initial values
            setupNumberInputLayout(etMaxSearchTime, pr.maxSearchTime.toDouble(), AppFormatter.powerFormats)


            // KEEP ENABLED

            chbKeepEnabled.isChecked = pr.keepEnabled


            // ENABLED STATE

            formHandler.setChecked2(!pr.enabled)
            // The opposite value goes in first and pr.enabled second, so the second call decides
            // the final checked state.
            formHandler.setChecked2(pr.enabled)


            // build dialog
            val dialog = DialogBuilder(requireContext(), true).apply {
                setTitle(R.string.pref_gps_sleep_allow, R.drawable.ic_gps_auto_off)
                ServiceHelpers.getPrefs().getPrefs().run {
                    // The manual icon and NoteHandler are attached only when the prefs report a
                    // manual page for this id.
                    if (hasManualPage(71)) {
                        val onManual = NoteHandler(27, this, this@apply)
                        titleIcon = ResourceImage(R.drawable.ic_manual)
                        onDismiss = onManual
                    }
                }
                customView = layout
                wrapContent = true
                // InputValidator receives every input view, the checkbox, the form handler, pr and
                // this fragment; nothing else in this method writes edited values back to pr.
                setPositive(R.string.set,
                        InputValidator(etPauseLength, etMinAccuracy, etMaxSearchTime,
                                pr, formHandler, chbKeepEnabled, this@PrefGpsAutoOffFragment,
                                0))
                setCancel()
            }.build()

            return dialog
        }

        override fun analyticsParams(): AnalyticsParams =
             AnalyticsParams(12, "GPS auto-off",
                    "PrefGpsAutoOff.PrefFragment", null, null)

        companion object {
            const val NO_FLAGS = 0
        }
    }
}
