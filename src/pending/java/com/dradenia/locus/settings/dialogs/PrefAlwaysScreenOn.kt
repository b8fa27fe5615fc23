/*
 * Keeps the keep-screen-on setting as five fields, which readValue and writeValue move to and from
 * a y8_2 store under fixed keys, and turns them into a summary text and a window flag. After a
 * change, onChanged reapplies the flag to AppContext.currentActivity through setActivityHighlight
 * and then setWindowHighlight. PrefFragment edits the same fields in place from a switch, a
 * two-button radio group and three checkboxes. Its updateCheckStates keeps the dependent controls
 * enabled only while they can take effect.
 */
package com.dradenia.locus.settings.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import app.common.AppContext
import app.common.ResourceStrings
import app.compass2.ActionDispatcher
import app.listitem.ClickDispatcher
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.store3.RadioGroupClickListener
import app.handler.AppTaskHandler
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefAlwaysScreenOn : PrefCustom(
    R.string.pref_always_screen_on,
    R.string.pref_always_screen_on_desc,
    "KEY_DIA_ALWAYS_SCREEN_ON",
    VoidValue.INSTANCE,
    null
) {

    companion object {

        @JvmStatic
        fun refreshHighlight(on: PrefAlwaysScreenOn) {
            on.setActivityHighlight(AppContext.currentActivity)
        }
    }

    /**
     * Master switch. choice 0 selects the first radio button (always) and 1 the second (specify),
     * whose conditions are gpsOn, guideOn and powerOn.
     */
    var alwaysOn: Boolean = false
    var choice: Int = 0
    var gpsOn: Boolean = false
    var guideOn: Boolean = false
    var powerOn: Boolean = false

    init {
        initialize(y8_2.prim)
    }

    override fun onChanged() {
        refreshHighlight(this)
    }

    override fun getDescription(): CharSequence {
        // The setting reads as disabled when switched off or when its restriction (logger) is off,
        // whatever the choice.
        if (!alwaysOn || !logger.isEnabled()) {
            return ResourceStrings.getString(R.string.disabled)
        }

        // With choice 1, at least one condition must be set. Choice 1 with all three flags cleared
        // reads as disabled, the same as switched off.
        return if (choice == 0) {
            ResourceStrings.getString(R.string.always)

        } else {
            if (gpsOn || guideOn || powerOn)
                ResourceStrings.getString(R.string.specify)
            else
                ResourceStrings.getString(R.string.disabled)
        }
    }

    override fun readValue(s: y8_2) {
        alwaysOn = s.M0(alwaysOn, "KEY_B_ALWAYS_SCREEN_ON")
        choice = s.M0(choice, "KEY_I_ALWAYS_SCREEN_ON_CHOOSE").toInt()
        gpsOn = s.M0(gpsOn, "KEY_B_ALWAYS_SCREEN_ON_GPS_ON")
        guideOn = s.M0(guideOn, "KEY_B_ALWAYS_SCREEN_ON_GUIDE_ON")
        powerOn = s.M0(powerOn, "KEY_B_ALWAYS_SCREEN_ON_POWER_ON")
    }

    override fun writeValue(s: y8_2) {
        s.Y0(alwaysOn, "KEY_B_ALWAYS_SCREEN_ON")
        s.Y0(choice, "KEY_I_ALWAYS_SCREEN_ON_CHOOSE")
        s.Y0(gpsOn, "KEY_B_ALWAYS_SCREEN_ON_GPS_ON")
        s.Y0(guideOn, "KEY_B_ALWAYS_SCREEN_ON_GUIDE_ON")
        s.Y0(powerOn, "KEY_B_ALWAYS_SCREEN_ON_POWER_ON")
    }

    override fun createDialogFragment(x: FragmentHost) = PrefFragment()

    /**
     * A null window only logs a warning, when the CORE category allows priority 5, and changes
     * nothing.
     */
    fun setWindowHighlight(window: Window?) {
        if (window == null) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.instance ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "setHighlight($window), window is invalid", null)
            }
            return
        }

        // The flag change runs through ViewUtils.runDelayed with zero delay rather than inline.
        // The flag is always added and then cleared unless on, so it stays set only when alwaysOn
        // is true, the logger is enabled and choice is 0. The GPS, guide and power flags play no
        // part here.
        ViewUtils.runDelayed(0L) {
            val on = if (alwaysOn && logger.isEnabled()) choice == 0 else false
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (!on) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    fun setActivityHighlight(activity: Activity?) {
        if (activity == null) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.instance ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "setHighlight($activity), activity is invalid", null)
            }
            return
        }

        setWindowHighlight(activity.window)
    }

    /**
     * Applies the current setting to the given activity's window, and only logs when the activity
     * is null.
     */
    fun applyTo(activity: Activity?) {
        setActivityHighlight(activity)
    }

    /**
     * Writes each change straight into the fields of the PrefAlwaysScreenOn returned by
     * getFactory.
     */
    class PrefFragment : PreferenceDialog<PrefAlwaysScreenOn>(), CompoundButton.OnCheckedChangeListener {

        lateinit var onOffSwitch: AppTaskHandler
        lateinit var choiceGroup: RadioGroupClickListener
        var alwaysRadio: RadioButton? = null
        lateinit var gpsCheckBox: CheckBox
        lateinit var guideCheckBox: CheckBox
        lateinit var powerCheckBox: CheckBox

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Always screen on",
                "PrefAlwaysScreenOn.PrefFragment",
                null,
                null
            )
        }

        override fun createDialog3(
            savedInstanceState: Bundle?, custom: PrefAlwaysScreenOn
        ): SidePanelDialog {
            val pref = custom as PrefAlwaysScreenOn

            // create mainView
            val mainView = View.inflate(
                context, R.layout.pref_always_screen_on, null
            )

            // inject toggle
            onOffSwitch = AppTaskHandler(mainView)
            onOffSwitch.styleTextViews()
            choiceGroup = RadioGroupClickListener().also {
                alwaysRadio = mainView.findViewById<RadioButton>(R.id.radio_button_always).also { b ->
                    it.addButton(b)
                }
                mainView.findViewById<RadioButton>(R.id.radio_button_specify).let { b ->
                    it.addButton(b)
                }
            }
            gpsCheckBox = mainView.findViewById(R.id.checkbox_gps_on)
            guideCheckBox = mainView.findViewById(R.id.checkbox_guide_on)
            powerCheckBox = mainView.findViewById(R.id.checkbox_power_source_on)

            // Setting the opposite state first means the second call always changes the switch.
            // All controls are filled before any listener is attached, so loading them writes
            // nothing back into pref.
            onOffSwitch.setChecked2(!pref.alwaysOn)
            onOffSwitch.setChecked2(pref.alwaysOn)
            choiceGroup.selectButton(pref.choice)
            gpsCheckBox.isChecked = pref.gpsOn
            guideCheckBox.isChecked = pref.guideOn
            powerCheckBox.isChecked = pref.powerOn
            updateCheckStates()

            // add listener
            onOffSwitch.setOnCheckedListener(this)
            choiceGroup.delegate = ClickDispatcher(16, pref, this)
            gpsCheckBox.setOnCheckedChangeListener(this)
            guideCheckBox.setOnCheckedChangeListener(this)
            powerCheckBox.setOnCheckedChangeListener(this)
            refreshPending = true

            return DialogBuilder(requireContext(), true).apply {
                setTitle(R.string.pref_always_screen_on, R.drawable.ic_settings_global)
                customView = mainView
                wrapContent = true
            }.run { build(size) }
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val pref = getFactory() as PrefAlwaysScreenOn
            // Matched by identity against the switch's extra view. Radio choice changes go through
            // the ClickDispatcher (kind 16) set as choiceGroup's delegate, not through here.
            if (buttonView === onOffSwitch.extra) {
                pref.alwaysOn = isChecked
            } else if (buttonView === gpsCheckBox) {
                pref.gpsOn = isChecked
            } else if (buttonView === guideCheckBox) {
                pref.guideOn = isChecked
            } else if (buttonView === powerCheckBox) {
                pref.powerOn = isChecked
            }
            updateCheckStates()
        }

        fun updateCheckStates() {
            // The radio buttons follow the switch. Each checkbox is enabled only when the switch
            // is on and the second radio button (index 1) is checked; for example, the switch on
            // with "always" selected leaves all three checkboxes disabled.
            choiceGroup.setButtonsEnabled((onOffSwitch.extra as CompoundButton).isChecked)

            gpsCheckBox.isEnabled = (onOffSwitch.extra as CompoundButton).isChecked && choiceGroup.checkedIndex == 1
            guideCheckBox.isEnabled = (onOffSwitch.extra as CompoundButton).isChecked && choiceGroup.checkedIndex == 1
            powerCheckBox.isEnabled = (onOffSwitch.extra as CompoundButton).isChecked && choiceGroup.checkedIndex == 1
        }
    }
}
