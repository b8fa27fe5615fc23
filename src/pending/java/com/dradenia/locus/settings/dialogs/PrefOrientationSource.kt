/*
 * Stores where map rotation takes its orientation from (hardware sensors, GPS or an automatic
 * switch between them) plus a value used by the automatic choice. onChanged makes sure one shared
 * OrientationManager exists and re-registers its sensors. The dialog refuses to open on devices
 * without orientation sensors. Otherwise it hands the chosen source and the entered value to its
 * positive button handler.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import app.common.AppFormatter
import app.common.ResourceStrings
import app.compass2.BitUtils
import app.compass2.hasOrientationSensors
import app.compass2.OrientationManager
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.listitem.ClickDispatcher
import app.notify.PreferenceDialog
import app.parse.ValueParser
import app.store3.RadioGroupClickListener
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.AnalyticsParams
import app.units.UnitFormatter
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.SettingsPrefHandler
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefOrientationSource : PrefCustom(
    R.string.pref_sensors_orient_source,
    R.string.pref_sensors_orient_source_desc,
    KEY_PREF,
    Unit,
    null
) {

    /*
     * compass source
     */
    @JvmField
    var orientationSource: Int = 2

    /*
     * when should orientation source be changed
     */
    var autoChangeValue: Double = ValueParser.toDoubleOrZero(
        ResourceStrings.getString(R.string.DEFAULT_ORIENT_SOURCE_AUTO_CHANGE_VALUE))

    init {
        super.initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefOrientationSource>? {
        return OrientationSourceFragment()
    }

    /**
     * Without orientation sensors the summary always reads GPS, whatever is stored; a local copy
     * shadows the field here, so the field itself is left unchanged.
     */
    override fun getDescription(): CharSequence? {
        var orientationSource = if (hasOrientationSensors()) {
            orientationSource
        } else ORIENTATION_SOURCE_GPS
        return when (orientationSource) {
            ORIENTATION_SOURCE_INNER -> {
                ResourceStrings.getString(R.string.pref_sensors_orient_hardware)
            }
            // Auto change appends the formatted autoChangeValue after a comma, using the duration
            // formats.
            ORIENTATION_SOURCE_AUTO_CHANGE -> {
                ResourceStrings.getString(R.string.pref_sensors_orient_auto_change) + ", " +
                    UnitFormatter.formatSpannable(AppFormatter.durationFormats, autoChangeValue)
            }
            ORIENTATION_SOURCE_GPS -> {
                ResourceStrings.getString(R.string.pref_sensors_orient_gps)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Called when value is changed.
     */
    override fun onChanged() {
        // lazily create shared orientation manager
        if (OrientationManager.instance == null) {
            // The outer null check skips locking once the manager exists; the second check inside
            // the lock stops two callers that both saw null from each creating an instance.
            synchronized(OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        val orientationManager = OrientationManager.instance!!
        // Called on every change, not only right after the manager is created.
        orientationManager.registerSensors()
    }

    override fun readValue(prefs: y8_2) {
        this.orientationSource = (prefs.M0(this.orientationSource, KEY_I_ORIENTATION_SOURCE) as Number).toInt()
        // The key comes from a string resource looked up on every access, so reads and writes
        // agree only while that resource stays the same.
        autoChangeValue = ValueParser.toDoubleOrZero(prefs.M0(autoChangeValue.toString(),
            KEY_DOUBLE_AUTO_CHANGE_VALUE))
    }

    override fun writeValue(prefs: y8_2) {
        prefs.Y0(orientationSource, KEY_I_ORIENTATION_SOURCE)
        prefs.Y0(autoChangeValue.toString(),
            KEY_DOUBLE_AUTO_CHANGE_VALUE)
    }

    // DIALOG FRAGMENT
    class OrientationSourceFragment : PreferenceDialog<PrefOrientationSource>() {

        override fun createDialog3(
            savedInstanceState: Bundle?,
            preference: PrefOrientationSource
        ): SidePanelDialog? {
            // Without orientation sensors a short warning toast is shown and null is returned, so
            // no dialog is built.
            if (!hasOrientationSensors()) {
                val text = ResourceStrings.getString(R.string.pref_sensors_orient_not_available)
                val toast = ToastPresenter(
                    NotificationLevel.WARNING,
                    ToastDuration.SHORT,
                    null
                )
                toast.text = text
                toast.show(0L)
                return null
            }
            // create main view
            val mainView = View.inflate(context(), R.layout.pref_orientation_source, null)

            // init views
            val cbHardware = mainView.findViewById<RadioButton>(R.id.radio_button_orient_hardware)
            val cbGPS = mainView.findViewById<RadioButton>(R.id.radio_button_orient_gps)
            val cbAuto = mainView.findViewById<RadioButton>(R.id.radio_button_orient_auto_change)

            // set click listeners
            val rgOrientationSource = RadioGroupClickListener()
            // Added in the order hardware, GPS, auto change, matching the source constants 0, 1,
            // 2, so the stored source doubles as the button index; source 2 selects the auto
            // change button.
            rgOrientationSource.addButton(cbHardware)
            rgOrientationSource.addButton(cbGPS)
            rgOrientationSource.addButton(cbAuto)

            // set default values
            val etSpeed = mainView.findViewById<EditText>(R.id.edit_text_speed)
            // The delegate receives the value field and the auto change button alongside the
            // group.
            rgOrientationSource.delegate = ClickDispatcher(19, etSpeed, cbAuto)

            // fill values
            rgOrientationSource.selectButton(preference.orientationSource)

            // fill speed
            AppFormatter.writeNumber(
                etSpeed, preference.autoChangeValue,
                AppFormatter.durationFormats, R.string.pref_sensors_orient_auto_change,
                16
            )
            // build dialog
            val builder = DialogBuilder(activity(), true)
            builder.setTitle(preference.summaryRes, R.drawable.ic_compass)
            builder.customView = mainView
            builder.wrapContent = true
            builder.size = DialogSize.MIDDLE
            // The positive handler is handed the value field, the preference and the group, so
            // entered values go through it; setCancel adds the other button.
            builder.setPositive(
                R.string.set,
                SettingsPrefHandler(etSpeed, preference, rgOrientationSource, this, 4)
            )
            builder.setCancel()
            return builder.build(builder.size)
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Map rotation mode",
                "PrefOrientationSource.PrefFragment",
                null,
                null
            )
        }

    }

    /**
     * Source values match the order of the dialog's radio buttons.
     */
    companion object {

        /*
     * source for values re-calculated from hardware sensors
     */
        val ORIENTATION_SOURCE_INNER = 0

        /*
     * source for values re-calculated from gps sensor (speed)
     */
        val ORIENTATION_SOURCE_GPS = 1

        /*
     * source for values re-calculated from hardware sensors, but when sensors
     * went down, then from gps
     */
        val ORIENTATION_SOURCE_AUTO_CHANGE = 2

        /**
         * Public, unlike the value keys, which are private to this class.
         */
        const val KEY_PREF = "KEY_DIA_ORIENT_SOURCE"

        /**
         * Key to Int value which contains orientation source.
         */
        private const val KEY_I_ORIENTATION_SOURCE = "KEY_I_ORIENT_SOURCE"

        /**
         * Double value above which orientation source is selected when [.KEY_I_ORIENTATION_SOURCE]
         * is set to [.ORIENTATION_SOURCE_AUTO_CHANGE].
         */
        private val KEY_DOUBLE_AUTO_CHANGE_VALUE: String
            get() = ResourceStrings.getString(R.string.KEY_S_ORIENT_SOURCE_AUTO_CHANGE_VALUE)
    }
}
