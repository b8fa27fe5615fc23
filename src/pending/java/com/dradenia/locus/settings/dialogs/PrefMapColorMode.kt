/*
 * Holds the map color mode preference: an on/off flag, a mode number (1 night, 2 low contrast, 3
 * high contrast, going by the strings in getDescription) and an automatic day/night flag, each
 * stored under its own key. shouldUseNightMode decides whether night styling applies. In automatic
 * mode it follows DayNightStateService and requests a layer reset when the day state flips.
 * ColorModeFragment builds the editing dialog. Its switch and radio buttons both feed
 * updateNightModeState, which writes colorModeOn straight into the preference and enables or
 * disables the other controls.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import app.MapColorModeDismissListener
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.daynight.DayNightStateService
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.handler.AppTaskHandler
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.store3.RadioGroupClickListener
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefMapColorMode : PrefCustom(
    R.string.pref_map_color_mode,
    R.string.pref_map_color_mode_desc,
    "PREF_MAP_COLOR_MODE",
    VoidValue.INSTANCE,
    null) {

    // On/off of the color mode
    @JvmField
    var colorModeOn = false

    // Type of the color mode
    @JvmField
    var colorMode = 1

    // True if automatic change between the dark and light style is on
    var nightModeAuto = false

    // Last known day state, true if day is active
    var nightModeActive = true

    init {
        // read value from preferences
        initialize(y8_2.prim)
    }

    /**
     * Get info if night mode should be used or not
     */
    fun shouldUseNightMode(): Boolean {
        // Only mode 1 with the feature switched on can give night styling; a disabled switch or
        // any other mode returns false.
        if (colorModeOn && colorMode == 1) {
            // Without the automatic flag, night styling is forced whatever the time of day.
            if (!nightModeAuto) {
                return true
            }

            // If day/night state is different than the stored one, reset the
            // map style right now
            if (DayNightStateService.isDayInitial != nightModeActive
                    && ServiceHelpers.isMainQueueCreated()) {

                // The reset is requested before nightModeActive is updated, because the comparison
                // needs the old state. It is skipped while the main queue does not exist, yet the
                // new state is still stored, so that flip never triggers a reset later. For
                // example, a stored true with the service now reporting false gives a reset with
                // false, the field becomes false and the method returns true.
                ServiceHelpers.getMainTaskQueue().resetLayerParams(false)
            }

            // store new day night state
            nightModeActive = DayNightStateService.isDayInitial

            return !nightModeActive
        }
        return false
    }

    // --- OVERRIDE METHODS --- //

    override fun getDescription(): CharSequence = when {
        // The disabled check comes first, so it wins over any mode; an unknown mode number yields
        // an empty description.
        !colorModeOn -> ResourceStrings.getString(R.string.disabled)
        colorMode == 1 -> ResourceStrings.getString(R.string.pref_map_night_mode)
        colorMode == 2 -> ResourceStrings.getString(R.string.low_contrast)
        colorMode == 3 -> ResourceStrings.getString(R.string.high_contrast)
        else -> ""
    }

    /**
     * Any change to the preference resets the layers with true, unlike the false passed for
     * automatic day/night flips.
     */
    override fun onChanged() {
        ServiceHelpers.getMainTaskQueue().resetLayerParams(true)
    }

    override fun createDialogFragment(activity: FragmentHost): PreferenceDialog<PrefMapColorMode>
            = ColorModeFragment()

    /**
     * Dialog for editing the preference; it acts as the listener for the on/off switch itself.
     */
    class ColorModeFragment : PreferenceDialog<PrefMapColorMode>(), CompoundButton.OnCheckedChangeListener {

        /** On/off switch of the color mode */
        private lateinit var onOffSwitch: AppTaskHandler

        /** Buttons with color mode types */
        lateinit var modeRadioGroup: RadioGroupClickListener

        /** Night mode automatic switch between the light and dark map style */
        lateinit var nightModeAutoCheck: CheckBox

        /** Night mode radio button */
        lateinit var nightModeRadio : RadioButton

        override fun createDialog3(savedState: Bundle?, custom: PrefMapColorMode): SidePanelDialog {
            val pref = custom as PrefMapColorMode

            val view = View.inflate(context, R.layout.pref_map_color_mode, null)
            onOffSwitch = AppTaskHandler(view)
            onOffSwitch.styleTextViews()
            nightModeRadio = view.findViewById(R.id.radio_button_night_mode)
            nightModeAutoCheck = view.findViewById(R.id.checkbox_night_mode_auto)
            val lowContrastButton = view.findViewById<RadioButton>(R.id.radio_button_low_contrast)
            val highContrastButton = view.findViewById<RadioButton>(R.id.radio_button_high_contrast)

            // The fragment receives every checked change from the switch, and onCheckedChanged
            // filters for the switch view.
            onOffSwitch.setOnCheckedListener(this)

            modeRadioGroup = RadioGroupClickListener()
            modeRadioGroup.addButton(nightModeRadio)
            modeRadioGroup.addButton(lowContrastButton)
            modeRadioGroup.addButton(highContrastButton)
            // Any radio click re-evaluates which controls are enabled.
            modeRadioGroup.delegate = View.OnClickListener {
                updateNightModeState()
            }

            // restore state of the automatic night mode
            nightModeAutoCheck.isChecked = pref.nightModeAuto

            // Maps stored modes 1 to 3 onto radio indexes 0 to 2; any other value selects no
            // button here.
            when (pref.colorMode) {
                1 -> modeRadioGroup.selectButton(0)
                2 -> modeRadioGroup.selectButton(1)
                3 -> modeRadioGroup.selectButton(2)
            }

            // The switch is restored after the radio selection, then updateNightModeState runs
            // directly so the enabled states match the restored values.
            onOffSwitch.setChecked2(pref.colorModeOn)
            updateNightModeState()

            val builder = DialogBuilder(activitySP, true)
            builder.setTitle(R.string.pref_map_color_mode, R.drawable.ic_night_mode)
            builder.customView = view
            builder.wrapContent = true
            // colorMode and nightModeAuto are not written in this method; the dismiss listener
            // receives this fragment, the preference and the two contrast buttons.
            builder.dismissListener = MapColorModeDismissListener(this, pref, lowContrastButton, highContrastButton)

            return builder.build()
        }

        // Called on dialog setup, on switch toggles and on radio clicks. It writes colorModeOn
        // into the preference at once, enables the radios only while the switch is on, and enables
        // the auto checkbox only when the switch is on and the night radio is the checked one.
        fun updateNightModeState() {
            val pref = factory as PrefMapColorMode

            pref.colorModeOn = (onOffSwitch.switchView as CompoundButton).isChecked
            if ((onOffSwitch.switchView as CompoundButton).isChecked) {
                modeRadioGroup.setButtonsEnabled(true)
                nightModeAutoCheck.setEnabled(modeRadioGroup.checkedButton === nightModeRadio)
            } else {
                modeRadioGroup.setButtonsEnabled(false)
                nightModeAutoCheck.isEnabled = false
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (buttonView === onOffSwitch.switchView as CompoundButton) {
                updateNightModeState()
            }
        }

        override fun analyticsParams(): AnalyticsParams =
                AnalyticsParams(
                        12,
                        "Map color mode",
                        "PrefMapColorMode.PrefFragment",
                        null,
                        null)
    }

    /**
     * Each key is read with the field's current value passed alongside it; results are cast back,
     * with the mode going through Number before toInt.
     */
    override fun readValue(prefs: y8_2) {
        colorModeOn = prefs.M0(colorModeOn, "KEY_B_MAP_COLOR_MODE_ON") as Boolean
        colorMode = (prefs.M0(colorMode, "KEY_I_MAP_COLOR_MODE") as Number).toInt()
        nightModeAuto = prefs.M0(nightModeAuto, "KEY_B_MAP_NIGHT_MODE_AUTO") as Boolean
    }

    /**
     * Uses the same three keys as readValue, so the two methods must change together.
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(colorModeOn, "KEY_B_MAP_COLOR_MODE_ON")
        prefs.Y0(colorMode, "KEY_I_MAP_COLOR_MODE")
        prefs.Y0(nightModeAuto, "KEY_B_MAP_NIGHT_MODE_AUTO")
    }
}
