/*
 * Stores how track labels appear on the map: a label mode and whether the distance to GPS and
 * recorded time are shown. The preference loads its two fields from the store when constructed and
 * saves them under fixed keys. Its fragment fills a three-entry spinner and a checkbox from those
 * fields; the checkbox writes back directly and flags refreshPending, while spinner changes go to
 * a separate listener that receives the preference.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.annotation.SuppressLint
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.ui.Utils
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import androidx.fragment.app.FragmentActivity as FragmentHost

/**
 * Dialog for changing type of track labels.
 */
class PrefMapTrackPopup : PrefCustom(R.string.pref_track_label_content, R.string.pref_track_label_content_desc, "PREF_MAP_TRACKS_POPUP", VoidValue.INSTANCE, null) {

    // whether does user want to see no, simple or complex labels
    @JvmField
    var labelsMode = 0

    // whether does user want to see distance to GPS/recorded time
    var showDistGpsTime = false

    /**
     * Runs after the defaults above, so they act as fallbacks for keys that were never saved.
     */
    init {
        // read values
        initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return TrackPopupPrefFragment()
    }

    override fun readValue(prefs: y8_2) {
        labelsMode = prefs.M0(labelsMode, "KEY_I_MAP_TRACK_POPUP_SMALL_LABELS")
        showDistGpsTime = prefs.M0(showDistGpsTime, "KEY_B_MAP_TRACK_POPUP_SHOW_DIST_TIME")
    }

    override fun writeValue(prefs: y8_2) {
        // Uses the same keys as readValue; the two methods must stay in step or a setting reverts
        // to its default.
        prefs.Y0(labelsMode, "KEY_I_MAP_TRACK_POPUP_SMALL_LABELS")
        prefs.Y0(showDistGpsTime, "KEY_B_MAP_TRACK_POPUP_SHOW_DIST_TIME")
    }

    /**
     * Fragment responsible for taking care of preference.
     */
    class TrackPopupPrefFragment : PreferenceDialog<PrefMapTrackPopup>(),
            CompoundButton.OnCheckedChangeListener {

        // base view
        lateinit var baseView: View
        lateinit var chbShowDistGpsTime: CheckBox

        /**
         * Sets the checkbox state before attaching its listener, so building the dialog does not
         * mark a refresh as pending.
         */
        override fun createDialog3(bundle: Bundle?, custom: PrefMapTrackPopup) : SidePanelDialog? {
            val factory = custom as PrefMapTrackPopup
            val context = getDialogContext()

            // init main view
            baseView = View.inflate(context, R.layout.pref_map_track_popup, null)
            val spinnerLabelsMode = baseView.findViewById<Spinner>(R.id.spinner_labels_mode)

            // distance to GPS and recorded time
            chbShowDistGpsTime = baseView.findViewById(R.id.checkbox_show_dist_gps_time)
            // One checkbox covers both values, with the two localised names joined by ", ".
            chbShowDistGpsTime.text = ResourceStrings.getString(R.string.distance_to_gps) + ", " +
                    ResourceStrings.getString(R.string.recorded_time)
            chbShowDistGpsTime.isChecked = factory.showDistGpsTime
            chbShowDistGpsTime.setOnCheckedChangeListener(this)

            // setup dropdown
            val labelDont = ResourceStrings.getString(R.string.do_not_show)
            val labelSimple = ResourceStrings.getString(R.string.track_start_point_label_simple)
            val labelComplex = Utils.nameOf(R.string.track_start_point_label_complex, labelSimple)
            // Array order must match the labelsMode values, since the mode is used directly as the
            // index.
            val labels = arrayOf<CharSequence>(labelDont, labelSimple, labelComplex)

            // The current mode's label is passed as the initial selection; changes go to the
            // spinner listener rather than to this fragment.
            ViewUtils2.setupSpinner(spinnerLabelsMode, labels,
                    labels[factory.labelsMode], MapTrackPopupSpinnerListener(factory, this))

            // build dialog
            val builder = DialogBuilder(this.requireHostContext(), true)
            builder.setTitle(R.string.pref_track_label_content, R.drawable.ic_settings_map)
            builder.customView = baseView
            builder.wrapContent = true
            return builder.build(builder.size)
        }

        // //////////////////////////////////////////////
        // Checkbox listener
        // /////////////////////////////////////////////

        @SuppressLint("NonConstantResourceId")
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (buttonView) {
                chbShowDistGpsTime -> factory.showDistGpsTime = isChecked
            }
            // Set for any callback, but only the one checkbox has this fragment as its listener.
            refreshPending = true
        }

        override fun analyticsParams() = AnalyticsParams(12, "Track label", "PrefMapTrackPopup.PrefFragment", null, null)
    }
}
