/*
 * Builds a track name from a per-profile pattern by replacing placeholders with the activity name,
 * place names, a formatted distance, the billing manager's last track name and a formatted start
 * time. The pattern and the time format are stored under keys that contain the recording profile
 * id, so each profile keeps its own pair. The nested PrefFragment edits both strings in two text
 * fields that share one TrackNameTextWatcher. On start it restores the default pattern when the
 * stored one is blank.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import kotlin.Pair as ActionHost
import activity.ActivityRegistry
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.textfield.TextInputLayout
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.ZeroValueSampler
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.support3.findPlaceNameForLocation
import app.list2.ActionClickListener
import app.notify.PreferenceDialog
import app.track3.TrackRecordProfile
import app.units.UnitDistance
import app.units.UnitFormatter
import app.request.VoidValue
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import locus.api.objects.geoData.Track
import app.ui4.AnalyticsParams

/**
 * Preference for naming tracks.
 *
 * Values are stored per track recording profile. @see TrackRecordProfile
 */
class PrefTrackRecNewName(recConfig: TrackRecordProfile) : PrefCustom(
    R.string.pref_track_rec_new_name,
    R.string.pref_track_rec_new_name_desc,
    "KEY_NEW_TRACK_NAME",
    VoidValue.INSTANCE,
    null
) {

    val recConfig = recConfig
    /**
     * The profile id is embedded in the key, so profiles with ids 3 and 4 store their patterns
     * under KEY_S_TRACK_REC_3_NEW_NAME_BASE and KEY_S_TRACK_REC_4_NEW_NAME_BASE.
     */
    val baseKey = "KEY_S_TRACK_REC_" + recConfig.id + "_NEW_NAME_BASE"
    val timeKey = "KEY_S_TRACK_REC_" + recConfig.id + "_NEW_NAME_TIME"

    // store responsive name to display
    var namePattern = ResourceStrings.getString(R.string.param_track_rec_default_name_pattern)

    // set default time format
    var timeFormat = "yyyy-MM-dd HH:mm"

    /**
     * Runs after the keys and default strings above are set, since they are declared first.
     */
    init {
        // initialize
        initialize(y8_2.prim)
    }

    /**
     * Build name of given track.
     */
    fun buildTrackName(track: Track): String {
        // try to create date format
        var dateFormat: Format
        try {
            // A stored time format that SimpleDateFormat rejects lands in the catch, and the fixed
            // default format is used instead.
            dateFormat = SimpleDateFormat(timeFormat, Locale.US)
        } catch (e: Exception) {
            dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        }

        // get starting timestamp
        val startTime = if (track.H.size > 0) {
            track.H[0].D
        } else {
            // When track.H is empty, the current time is formatted instead.
            System.currentTimeMillis()
        }

        // format track's distance, lengths up to one unit count as zero
        val distFormatter: UnitFormatter = ZeroValueSampler()
        val distUnit = AppFormatter.getDistanceUnit().unitIndex
        distFormatter.setDefaultFormat(distUnit)
        // length of one unit in metres: kilometre, mile or nautical mile
        val unitLength = if (distUnit == 0 || distUnit == 1) {
            // Unit indexes 0 and 1 use 1000, indexes 2 to 5 use 1609.344, and any other index uses
            // 1852.
            1000.0
        } else if (distUnit == 2 || distUnit == 3 || distUnit == 4 || distUnit == 5) {
            1609.344
        } else {
            1852.0
        }
        val trackLength = track.M.d
        // Lengths not greater than one unit are formatted as 0; e.g. with unit index 0, a length
        // of 800 or exactly 1000 gives zero, while 1500 is formatted as it is.
        val formattedDist = UnitFormatter.formatWithDefaults(distFormatter,
            if (trackLength > unitLength) trackLength else 0.0, false, 2)

        // create name
        val equipment = ActivityRegistry.getActivity(recConfig.activityType).nameResId
        val equipment_s = ResourceStrings.getString(equipment)

        val navigationName = ServiceHelpers.getBillingManager().lastTrackName
        // A place lookup runs only when the pattern holds its placeholder and track.H is nonempty,
        // and a null result becomes an empty string; "{city_end}" does not contain "{city}", so
        // the two checks stay independent.
        val city = (if (namePattern.contains("{city}", false) && track.H.size > 0) {
            findPlaceNameForLocation(2, track.H.first())
        } else {
            null
        }) ?: ""
        // The end city is looked up from the last element of track.H, the start city and the
        // country from the first.
        val cityEnd = (if (namePattern.contains("{city_end}", false) && track.H.size > 0) {
            findPlaceNameForLocation(2, track.H.last())
        } else {
            null
        }) ?: ""
        val country = (if (namePattern.contains("{country}", false) && track.H.size > 0) {
            findPlaceNameForLocation(4, track.H.first())
        } else {
            null
        }) ?: ""

        // replace all placeholders in the pattern
        val replacements = arrayOf(
            ActionHost(equipment_s, arrayOf("{activity}")),
            ActionHost(city, arrayOf("{city}")),
            ActionHost(cityEnd, arrayOf("{city_end}")),
            ActionHost(country, arrayOf("{country}")),
            ActionHost(formattedDist, arrayOf("{dist}")),
            ActionHost(navigationName, arrayOf("{nav_name}")),
            ActionHost(dateFormat.format(startTime), arrayOf("{t}"))
        )
        // Placeholders are replaced in array order and case-sensitively; one that is absent leaves
        // the pattern unchanged. E.g. "{activity} {t}" yields the activity name, a space and the
        // formatted start time.
        var name = namePattern
        for (replacement in replacements) {
            // Only the first string in each pair's array is used as the placeholder text.
            name = name.replace(replacement.second[0], replacement.first, false)
        }

        return name
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        // create fragment
        return PrefFragment()
    }

    override fun getDescription(): CharSequence? {
        // The raw pattern, placeholders included, serves as the description.
        return namePattern
    }

    override fun readValue(store: y8_2) {
        // Both strings use the profile-specific keys, each read with its current value passed in
        // alongside the key.
        namePattern = store.M0(namePattern, baseKey)
        timeFormat = store.M0(timeFormat, timeKey)
    }

    override fun writeValue(store: y8_2) {
        // Must use the same keys as readValue so each profile reads back its own pattern and
        // format.
        store.Y0(namePattern, baseKey)
        store.Y0(timeFormat, timeKey)
    }

    /**
     * Dialog with two text fields, one for the name pattern and one for the time format.
     */
    class PrefFragment : PreferenceDialog<PrefTrackRecNewName>() {

        /////////////////////////////////////////////////////////
        // OBJECT VARIABLES
        /////////////////////////////////////////////////////////

        // main view
        lateinit var mainView: View

        // base format layout
        lateinit var itlFormatBase: TextInputLayout

        // time format layout
        lateinit var itlFormatTime: TextInputLayout

        override fun createDialog3(
            bundle: Bundle?,
            custom: PrefTrackRecNewName
        ): SidePanelDialog {

            val prefParams = custom as PrefTrackRecNewName

            // load main view
            mainView = View.inflate(getDialogContext(), R.layout.pref_track_rec_new_name, null)

            // create base format list
            itlFormatBase = mainView.findViewById(R.id.itl_format_base)

            // setup button for insert
            mainView.findViewById<Button>(R.id.button_insert)
                .setOnClickListener(ActionClickListener(this, 27))

            // setup time format list
            itlFormatTime = mainView.findViewById(R.id.itl_format_time)

            // setup base and time format edit texts
            itlFormatBase.editText?.setText(prefParams.namePattern)
            // Texts are filled in before the watcher is added, so setting them does not trigger
            // it.
            itlFormatTime.editText?.setText(prefParams.timeFormat)
            val textWatcher = TrackNameTextWatcher(this)
            itlFormatBase.editText?.addTextChangedListener(textWatcher)
            itlFormatTime.editText?.addTextChangedListener(textWatcher)
            // Runs the watcher's handling once by hand so it also applies to the initial texts.
            textWatcher.afterTextChanged(null)

            val builder = DialogBuilder(getHostActivity(), true)
            builder.setTitle(R.string.pref_track_rec_new_name, R.drawable.ic_text)
            builder.customView = mainView
            builder.wrapContent = true
            return builder.build(builder.size)
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "Track name format", "PrefTrackRecNewName.PrefFragment", null, null)
        }

        override fun onStart() {
            super.onStart()
            // Applies only when dialogShown is true and the pattern is empty or whitespace-only.
            if (dialogShown && (getFactory() as PrefTrackRecNewName).namePattern.isBlank()) {
                // if name pattern is blank, always assign default
                val prefParams = getFactory() as PrefTrackRecNewName
                // Restores the default pattern resource and sets refreshPending.
                prefParams.namePattern = ResourceStrings.getString(R.string.param_track_rec_default_name_pattern)
                refreshPending = true
            }
        }

    }

}
