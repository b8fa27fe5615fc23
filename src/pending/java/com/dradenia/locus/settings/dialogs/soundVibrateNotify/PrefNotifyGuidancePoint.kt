/*
 * Defines the guidance-point notification preference, which is enabled by default. It adds a
 * notification type and a minimum distance to the base enabled flag and SpeechOutput. onPrefsReady
 * and saveToPrefs call the base readValue and writeValue, then move notifyType and distance under
 * keys from string resources, with starting values from integer resources. The editor shows a
 * distance field and three radio buttons, and shouldShowRepeat copies both values into the
 * preference only when the distance is finite. The editor's notify controller is a
 * GuidancePointSettingsFactory built around the fragment itself.
 */
package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import app.alert.NotificationHelper as NotifyController
import app.ui4.AnalyticsParams
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import battery.LazyValueFactory
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.common.ResourceStrings
import app.dialogs.ActionClickListener
import app.dialogs.SoundVibrateNotifyPref
import app.request.SynchronizedLazy
import speech.SpeechOutput
import app.strings.StringConcat
import app.kml2.TransformSpec
import app.util5.AppHelper
import app.store3.RadioGroupClickListener

/**
 * Item which leads to dialog where user can enable or disable notification about guidance
 * points.
 */
class PrefNotifyGuidancePoint : APrefSoundVibrateNotify(
    R.string.notification_of_points,
    R.string.pref_guidance_point_notify_desc,
    "KEY_B_GUIDING_WPT_NOTIFY_ENABLED",
    true
) {
    /**
     * Type of notification about guiding point.
     */
    var notifyType: Int = 0

    /**
     * Minimal distance for simplest notification.
     */
    var distance = 0F

    /**
     * Runs after notifyType and distance have been given their zero values.
     */
    init {
        initialize2(y8_2.prim)
    }

    /**
     * Fragment which contains editor on this item.
     */
    class GuidancePointFragment() : SoundVibrateNotifyPref<PrefNotifyGuidancePoint>() {

        override fun analyticsParams() = AnalyticsParams(
            12,
            "Point guidance notification",
            "PrefNotifyGuidancePoint.SoundVibrateNotifyFragment",
            null,
            null
        )

        override fun getTitleResId(): Int {
            return iconRes
        }

        override fun getValueText(): String {
            return title
        }

        override fun getNotifyController(): NotifyController {
            return settings
        }

        /**
         * Must run before shouldShowRepeat: it assigns etDist, which is lateinit, and typeWatcher,
         * and that method reads both without any checks.
         */
        override fun createContentView(
            inflater: LayoutInflater,
            container: LinearLayout, pref: PrefNotifyGuidancePoint
        ): View? {
            val view = inflater.inflate(R.layout.pref_notify_guiding_pt, container, false)

            // add distance
            etDist = setupDistanceEdit(view, pref.distance)

            // select concrete type
            val buttonTypes = RadioGroupClickListener()
            // The order of these three addButton calls is the mapping between radio buttons and
            // notifyType values, both when selecting pref.notifyType here and when reading
            // getCheckedIndex back.
            buttonTypes.addButton(view.findViewById<RadioButton>(R.id.radio_button_notify_on_distance))
            buttonTypes.addButton(view.findViewById<RadioButton>(R.id.radio_button_sound_increasing))
            buttonTypes.addButton(
                view.findViewById<RadioButton>(R.id.radio_button_notify_on_distance_repeat)
            )
            buttonTypes.delegate = ActionClickListener(this, 0)
            buttonTypes.selectButton(pref.notifyType)
            // Kept so that shouldShowRepeat can read the checked type later.
            typeWatcher = buttonTypes
            return view
        }

        /**
         * This dialog implement own: OK click control.
         */
        override fun shouldShowRepeat(pref: PrefNotifyGuidancePoint): Boolean {
            // read distance
            val distance = AppFormatter.readNumber(
                etDist.editText,
                AppFormatter.getDistanceUnit(),
                TransformSpec(8)
            ).toFloat()
            // check distance on error
            if (!AppHelper.isFiniteFloat(distance)) {
                // Rejecting a non-finite distance leaves both notifyType and distance on pref
                // unchanged.
                return false
            }

            // read switch type
            pref.notifyType = typeWatcher!!.getCheckedIndex()
            // Both fields are written only after the distance has passed the finiteness check.
            pref.distance = distance
            return true
        }

        // cached values
        private val title =
            StringConcat.concat(
                ResourceStrings.getString(R.string.points),
                " - ",
                ResourceStrings.getString(R.string.notification)
            )
        private val iconRes = R.drawable.ic_notify_sounds_wpt
        /**
         * Built around this fragment and returned by getNotifyController.
         */
        private val settings = GuidancePointSettingsFactory(this)

        lateinit var etDist: InputTextLayout
        var typeWatcher: RadioGroupClickListener? = null

        companion object {

            const val DEFAULT_POINT_TYPE = 0
        }
    }

    /**
     * Each call returns a new editor fragment.
     */
    @Override
    public override fun createEditor(): SoundVibrateNotifyPref<*> {
        return GuidancePointFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        return SpeechOutput(prefs, "GUIDING_WPT")
    }

    override fun onPrefsReady(prefs: y8_2) {
        // read values from preferences
        readValue(prefs)
        // readValue runs first, setting enabled and rebuilding item, before the two extra fields
        // are read.
        notifyType = (prefs.M0(
            ResourceStrings.getInteger(R.integer.DEFAULT_GUIDING_PT_NOTIFY_TYPE),
            ResourceStrings.getString(R.string.KEY_I_GUIDING_PT_NOTIFY_TYPE)
        ) as Number).toInt()
        // The integer distance resource is converted to Float before it is passed to M0, so it
        // matches the Float field.
        distance = (prefs.M0(
            ResourceStrings.getInteger(R.integer.DEFAULT_GUIDING_PT_NOTIFY_DISTANCE).toFloat(),
            ResourceStrings.getString(R.string.KEY_F_GUIDING_PT_NOTIFY_DISTANCE)
        ) as Number).toFloat()
    }

    override fun saveToPrefs(prefs: y8_2) {
        // save values to preferences
        writeValue(prefs)
        // Uses the same resource keys that onPrefsReady reads.
        prefs.Y0(notifyType, ResourceStrings.getString(R.string.KEY_I_GUIDING_PT_NOTIFY_TYPE))
        prefs.Y0(distance, ResourceStrings.getString(R.string.KEY_F_GUIDING_PT_NOTIFY_DISTANCE))
    }

    companion object {

        @JvmField
        val typeOptionsA = SynchronizedLazy(LazyValueFactory(8))
        @JvmField
        val typeOptionsB = SynchronizedLazy(LazyValueFactory(9))
        @JvmField
        val typeOptionsC = SynchronizedLazy(LazyValueFactory(10))
    }
}
