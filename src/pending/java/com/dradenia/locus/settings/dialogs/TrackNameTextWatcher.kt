/*
 * Refreshes the track-name preview while the user edits the name pattern or the time format. On
 * each change it copies both fields into the PrefTrackRecNewName preference and marks the fragment
 * for refresh. It then builds a two-point sample track from the last known location and shows the
 * name that buildTrackName produces for it.
 */
package com.dradenia.locus.settings.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import location.LocationState
import locus.api.objects.geoData.Track
import geo.projection.GeometryConverter
import geo.projection.ProjectionMath
import app.track.TrackStatsUpdater
import app.util5.AppHelper

class TrackNameTextWatcher(val fragment: PrefTrackRecNewName.PrefFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val fragment = fragment
        // update name pattern
        val prefs = fragment.factory as PrefTrackRecNewName
        // A layout without an EditText yields an empty string, never null.
        prefs.namePattern =
            fragment.itlFormatBase.editText?.text?.toString() ?: ""
        val prefsTime = fragment.factory as PrefTrackRecNewName
        prefsTime.timeFormat =
            fragment.itlFormatTime.editText?.text?.toString() ?: ""
        fragment.refreshPending = true

        // create fake track, to finish name
        val location = LocationState.getLastLocation(true)
        val namePrefs = fragment.factory as PrefTrackRecNewName
        // The sample track is local to this call and exists only to feed buildTrackName.
        val track = Track()
        track.L = 18
        location.time = System.currentTimeMillis()
        track.points.add(location)
        // second point 2500 m away at 45 degrees, ten minutes later
        val target = ProjectionMath.computeProjection2(location.F, location.E, 2500.0, 45.0, false)
        val location2 = GeometryConverter.toLocation(target)
        location2.time = System.currentTimeMillis() + 600000L
        track.points.add(location2)
        // The updater is created with a callback that calls refreshStats2 on it, and the name is
        // built only after that.
        TrackStatsUpdater(track) { updater: TrackStatsUpdater -> updater.refreshStats2() }
        val tmp_name = namePrefs.buildTrackName(track)
        // The result header is hidden when the built name has no text; the text view shows the
        // name in either case.
        fragment.mainView.findViewById<SubHeader>(R.id.subheader_result).visibility =
            if (AppHelper.hasText(tmp_name)) View.VISIBLE else View.GONE
        (fragment.mainView.findViewById<View>(R.id.text_view_result) as TextView).text =
            tmp_name
    }

    /**
     * The TextWatcher interface requires both remaining callbacks; they are left empty, and all
     * the work happens after the text has changed.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
