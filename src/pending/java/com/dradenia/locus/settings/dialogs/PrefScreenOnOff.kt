/*
 * Holds the screen on/off preference: a master switch, a proximity-wave mode, three per-reason
 * flags and an idle turn-off time, saved by readValue and writeValue under fixed keys.
 * applyForMode resets the idle timer and then turns the screen on only when the master switch,
 * FeatureCheck and the flag for the given reason all allow it. onChanged releases any shared
 * ProximityManager instance under its lock and creates a new one only when the wave mode of
 * Prefs.screenOnOff is nonzero. The nested PrefFragment builds the dialog from the preference's
 * current values. It writes each master-switch or checkbox change straight back into the
 * preference through getFactory, then recomputes which views are enabled.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import app.common.ResourceStrings
import app.compass2.BitUtils
import app.compass2.getSystemSensorManager
import app.compass2.ProximityManager
import app.coordinate.IdleTimeCounter
import devicecontrol.ScreenOnReason
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.handler.AppTaskHandler
import app.handler.MultiCallback
import app.notify.PreferenceDialog
import app.ui8.NumberStepperView
import app.ui8.NumericMode
import app.ui.Utils
import app.util5.AppUtils
import app.request.VoidValue
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2 as SpinnerUtils
import app.ui4.ViewUtils

/**
 * Preference that represent simple preference dialog.
 */
class PrefScreenOnOff : PrefCustom(
    R.string.screen_on_off,
    R.string.screen_on_off_desc,
    "KEY_DIA_SCREEN_ON_OFF",
    VoidValue.INSTANCE,
    null
) {

    // Whether the screen on/off control is enabled
    @JvmField
    var on: Boolean = false

    // Which wave gesture will turn on screen:
    // 0: Disabled
    // 1: Once
    // 2: Twice
    @JvmField
    var proximityWaves: Int = 0
    /**
     * Get the proximity wave mode if the setting is enabled. 0 if the setting is disabled.
     */
    fun getProximityWaveMode(): Int {
        // Returns 0 whenever the master switch is off, so callers never see a wave mode while the
        // feature is disabled.
        if (!on) {
            return 0
        } else if (proximityWaves < 0 || proximityWaves >= 3) {
            return 0
        } else {
            return proximityWaves
        }
    }

    //  Enable this preference for guiding on point?
    var guidingWpt: Boolean = false

    //  Enable this preference for guiding on track?
    var guidingTrack: Boolean = false

    //  Enable this preference for other navigation
    var navigation: Boolean = false

    // Number of milliseconds to put the screen off automatically.
    @JvmField
    var turnOffIdle: Long = 0

    /**
     * Apply the preference for the current activity and reset the idle timer.
     */
    fun applyForMode(reason: ScreenOnReason) {
        val activity = AppContext.currentActivity
        // Nothing happens, not even a timer reset, when there is no current activity or it is
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return
        }
        // The idle timer is reset before the enable checks, so any call with a live activity
        // restarts idle counting even when the screen is not turned on.
        IdleTimeCounter.getInstance().resetTimer()
        // All three conditions must hold; e.g. on = true with reason NAVIGATION but navigation =
        // false returns without turning the screen on.
        if (!on || !FeatureCheck.isAvailable() || !isEnabledFor(reason)) {
            return
        }
        AppUtils.getIconCache().turnScreenOn2(activity, reason)
    }

    /** Same as [applyForMode]. */
    fun trigger(reason: ScreenOnReason) = applyForMode(reason)

    /**
     * Check whether the screen on/off setting is enabled for the given mode.
     */
    fun isEnabledFor(reason: ScreenOnReason): Boolean {
        // Maps each of the three guidance and navigation reasons to its own flag; any other reason
        // yields false, so applyForMode never turns the screen on for it.
        when (reason) {
            ScreenOnReason.GUIDANCE_WPT ->
                return guidingWpt
            ScreenOnReason.GUIDANCE_TRACK ->
                return guidingTrack
            ScreenOnReason.NAVIGATION ->
                return navigation
            else ->
                return false
        }
    }

    /**
     * Runs after the property initializers above, because they are declared first, so those
     * defaults are already set when initialize is called.
     */
    init {
        // initialize
        initialize(y8_2.prim)
    }

    /**
     * Returns a fresh fragment on every call; the fragment gets its preference later, as the
     * custom argument of createDialog3 and through getFactory.
     */
    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return PrefFragment()
    }

    override fun getDescription(): CharSequence? {
        val disabledStr = ResourceStrings.getString(R.string.disabled)
        // Reads as enabled only when the master switch is on, FeatureCheck passes, and the wave
        // mode or at least one reason flag is active; e.g. on = true with proximityWaves = 0 and
        // all three flags false still reads as disabled.
        if (on && FeatureCheck.isAvailable()) {
            val gestureEnabled = getProximityWaveMode() != 0
            if (gestureEnabled ||
                isEnabledFor(ScreenOnReason.GUIDANCE_WPT) ||
                isEnabledFor(ScreenOnReason.GUIDANCE_TRACK) ||
                isEnabledFor(ScreenOnReason.NAVIGATION)) {
                return ResourceStrings.getString(R.string.enabled)
            } else {
                return disabledStr
            }
        } else {
            return disabledStr
        }
    }

    override fun onChanged() {
        // The existing ProximityManager is released and cleared under the shared lock first, so
        // every change starts from no instance.
        synchronized(ProximityManager.lock) {
            ProximityManager.instance?.let { ProximityManager.release(it) }
            ProximityManager.instance = null
        }
        // Reads the global Prefs.screenOnOff rather than this object, so whether an instance is
        // created depends on that shared preference.
        if (Prefs.screenOnOff.getProximityWaveMode() != 0) {
            // Checked once outside and again inside the lock, so concurrent callers cannot both
            // create an instance.
            if(ProximityManager.instance == null) {
                synchronized(ProximityManager.lock) {
                    if (ProximityManager.instance == null) {
                        ProximityManager.instance = ProximityManager()
                    }
                }
            }
        }
        // The idle timer is reset after every change, whatever the wave mode.
        IdleTimeCounter.getInstance().resetTimer()
    }

    override fun readValue(store: y8_2) {
        on = store.M0(on, "KEY_B_SCREEN_ON_OFF_ON")
        proximityWaves = store.M0(proximityWaves, "KEY_I_SCREEN_ON_OFF_PROXIMITY_WAVES")
        guidingWpt = store.M0(guidingWpt, "KEY_B_SCREEN_ON_OFF_GUIDING_WPT")
        guidingTrack = store.M0(guidingTrack, "KEY_B_SCREEN_ON_OFF_GUIDING_TRACK")
        navigation = store.M0(navigation, "KEY_B_SCREEN_ON_OFF_NAVIGATION")
        turnOffIdle = store.M0(turnOffIdle, "KEY_L_SCREEN_ON_OFF_TURN_OFF_IDLE")
    }

    /**
     * Must stay key-for-key aligned with readValue, or a saved value is read back into the wrong
     * field or not at all.
     */
    override fun writeValue(store: y8_2) {
        store.Y0(on, "KEY_B_SCREEN_ON_OFF_ON")
        store.Y0(proximityWaves, "KEY_I_SCREEN_ON_OFF_PROXIMITY_WAVES")
        store.Y0(guidingWpt, "KEY_B_SCREEN_ON_OFF_GUIDING_WPT")
        store.Y0(guidingTrack, "KEY_B_SCREEN_ON_OFF_GUIDING_TRACK")
        store.Y0(navigation, "KEY_B_SCREEN_ON_OFF_NAVIGATION")
        store.Y0(turnOffIdle, "KEY_L_SCREEN_ON_OFF_TURN_OFF_IDLE")
    }

    /**
     * Edits a PrefScreenOnOff in place: the master switch and the three reason checkboxes all
     * report to this class's onCheckedChanged.
     */
    class PrefFragment : PreferenceDialog<PrefScreenOnOff>(),
        CompoundButton.OnCheckedChangeListener {

        /////////////////////////////////////////////////////////
        // OBJECT VARIABLES
        /////////////////////////////////////////////////////////

        // Toggle button that enables the preference
        lateinit var pstOnOff: AppTaskHandler

        // Spinner for selecting the gesture for turning on screen
        lateinit var spGestures: Spinner

        // Checkbox that enables guiding to a point
        lateinit var chbGuidingPt: CheckBox

        // Checkbox that enables guiding to a track
        lateinit var chbGuidingTrack: CheckBox

        // Checkbox that enables other navigation
        lateinit var chbNavigation: CheckBox

        // Picker that represents idle time to turn screen off
        lateinit var idleTime: NumberStepperView

        /////////////////////////////////////////////////////////
        // INTERFACE METHODS
        /////////////////////////////////////////////////////////
        override fun createDialog3(
            bundle: Bundle?,
            custom: PrefScreenOnOff
        ): SidePanelDialog {

            val prefParams = custom as PrefScreenOnOff

            // load main view
            val mainView = View.inflate(getDialogContext(), R.layout.pref_screen_on_off, null)

            // create main toggle button
            pstOnOff = AppTaskHandler(mainView)
            pstOnOff.styleTextViews()

            // create spinner to choose the gesture for turning on the screen
            spGestures = mainView.findViewById<Spinner>(R.id.spinner_gestures)
            // create checkboxes
            val hCheckBoxes = mainView.findViewById<SubHeader>(R.id.list_header_guide_navi)
            // The section header joins the guidance and navigation labels with " / ".
            hCheckBoxes.setText(ResourceStrings.getString(R.string.guidance) + " / "
                    + ResourceStrings.getString(R.string.navigation))
            chbGuidingPt = mainView.findViewById<CheckBox>(R.id.checkbox_guiding_on_point)
            chbGuidingTrack = mainView.findViewById<CheckBox>(R.id.checkbox_guiding_on_track)
            chbNavigation = mainView.findViewById<CheckBox>(R.id.checkbox_navigation)

            val disabledStr = ResourceStrings.getString(R.string.disabled)
            // Position in this array equals the stored proximityWaves value: 0 is disabled, 1 wave
            // once, 2 wave twice.
            val waveOptions: Array<CharSequence> = arrayOf(
                disabledStr,
                Utils.nameOf(R.string.wave_once, disabledStr),
                ResourceStrings.getString(R.string.wave_twice),
            )
            // The initial selection uses proximityWaves directly as the index when it is below 3
            // and index 0 otherwise; e.g. 2 selects the wave-twice entry and 7 selects the
            // disabled entry.
            SpinnerUtils.setupSpinner(
                spGestures,
                waveOptions,
                waveOptions[
                    if (prefParams.proximityWaves < 3)
                        prefParams.proximityWaves
                    else
                        0
                ],
                ScreenOnOffSpinnerListener(prefParams)
            )
            spGestures.setEnabled(getSystemSensorManager().getDefaultSensor(8) != null)

            // create idle time picker
            idleTime = NumberStepperView(mainView.findViewById<View>(R.id.panel_less_more_picker_idle_time),
                ResourceStrings.getString(R.string.auto_screen_turn_off))
            val description : String? = ResourceStrings.getString(R.string.auto_screen_turn_off_desc)
            // The description view is shown only for nonblank text and set to GONE otherwise, so
            // an empty description takes no space.
            idleTime.descriptionView?.let { descView ->
                // show description only if there is some text
                if (description != null && !description.isBlank()) {
                    descView.text = description
                    descView.visibility = View.VISIBLE
                } else {
                    descView.visibility = View.GONE
                }
            }
            // turnOffIdle holds milliseconds and is divided by 1000 with integer division before
            // display; e.g. 30000 shows as 30 and 1500 as 1.
            idleTime.setup(
                0.0,
                120.0,
                5.0,
                (prefParams.turnOffIdle / 1000).toDouble(),
                NumericMode.INTEGER
            )
            // Stepper value changes go to a MultiCallback built around the preference, not to
            // onCheckedChanged.
            idleTime.listener = MultiCallback(prefParams, 13)

            // setup values to display
            pstOnOff.setChecked(prefParams.on)
            // Checkbox states come from isEnabledFor, which returns the stored flag for each of
            // these three reasons.
            chbGuidingPt.setChecked(prefParams.isEnabledFor(ScreenOnReason.GUIDANCE_WPT))
            chbGuidingTrack.setChecked(prefParams.isEnabledFor(ScreenOnReason.GUIDANCE_TRACK))
            chbNavigation.setChecked(prefParams.isEnabledFor(ScreenOnReason.NAVIGATION))
            // enabled state of the other views depends on pstOnOff's state
            updateEnabledStates()

            // set all listeners
            pstOnOff.setOnCheckedListener(this)
            // Listeners are attached only after the initial setChecked calls, so filling in the
            // checkboxes does not write back into the preference.
            chbGuidingPt.setOnCheckedChangeListener(this)
            chbGuidingTrack.setOnCheckedChangeListener(this)
            chbNavigation.setOnCheckedChangeListener(this)

            // create dialog
            refreshPending = true
            val builder = DialogBuilder(getHostActivity(), true)
            builder.setTitle(R.string.screen_on_off, R.drawable.ic_screen_on_off)
            builder.customView = mainView
            builder.wrapContent = true
            return builder.build(builder.size)
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "Screen on/off control", "PrefScreenOnOff.PrefFragment", null, null)
        }
        
        // Update the enabled/disabled states for spinner, checkboxes and idle time picker
        fun updateEnabledStates() {
            // show other views as dependent on pst_on_off
            spGestures.setEnabled((pstOnOff.switchView as CompoundButton).isChecked)
            // Each dependent control follows the switch view's current checked state rather than
            // the stored on field. The idle picker below also needs at least one reason box
            // ticked; e.g. switch on with all three boxes clear disables it.
            chbGuidingPt.setEnabled((pstOnOff.switchView as CompoundButton).isChecked)
            chbGuidingTrack.setEnabled((pstOnOff.switchView as CompoundButton).isChecked)
            chbNavigation.setEnabled((pstOnOff.switchView as CompoundButton).isChecked)

            // idle time depends also on checkboxes
            ViewUtils.applyToViews(idleTime.view,
                (pstOnOff.switchView as CompoundButton).isChecked &&
                    (chbGuidingPt.isChecked() ||
                    chbGuidingTrack.isChecked() ||
                    chbNavigation.isChecked()),
                true)
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Views are told apart by identity, and each maps to exactly one preference field.
            if (buttonView == (pstOnOff.switchView as CompoundButton)) {
                (getFactory() as PrefScreenOnOff).on = isChecked
            } else if (buttonView == chbGuidingPt) {
                (getFactory() as PrefScreenOnOff).guidingWpt = isChecked
            } else if (buttonView == chbGuidingTrack) {
                (getFactory() as PrefScreenOnOff).guidingTrack = isChecked
            } else if (buttonView == chbNavigation) {
                (getFactory() as PrefScreenOnOff).navigation = isChecked
            }
            // Runs after every listened change, so ticking the first reason box enables the idle
            // picker at once.
            updateEnabledStates()
        }

    }

}
