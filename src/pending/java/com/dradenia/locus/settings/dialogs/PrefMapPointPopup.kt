/*
 * Stores two point-label settings: a small-label mode and whether altitude is shown, each under
 * its own key. The mode is an index into the three spinner choices built in the dialog: never, on
 * hover and always. PointPopupFragment inflates the dialog layout, binds the altitude checkbox
 * directly to showAltitude, and passes spinner changes to MapPointPopupSpinnerListener, which
 * holds this preference and the fragment.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.res.StringResources
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Preference used for selection of how many labels should point shows on map.
 */
class PrefMapPointPopup :
    PrefCustom(
        R.string.pref_point_label_content,
        R.string.pref_point_label_content_desc,
        "PREF_MAP_POINT_POPUP", VoidValue.INSTANCE,
        null
    ) {

    /**
     * Mode of small labels shown for points (index of the selected spinner value).
     */
    @JvmField
    var smallLabels = ResourceStrings.getInteger(R.integer.DEFAULT_MAP_POINT_POPUP_SMALL_LABELS)

    /**
     * Shown by default; the checkbox writes this field directly through onCheckedChanged.
     */
    var showAltitude = true

    init {
        initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return PointPopupFragment()
    }

    /**
     * The small-labels key comes from a string resource, while the altitude key is a literal.
     */
    override fun readValue(prefs: y8_2) {
        smallLabels = prefs.M0(
            smallLabels,
            ResourceStrings.getString(R.string.KEY_I_MAP_POINT_POPUP_SMALL_LABELS)
        )
        showAltitude =
            prefs.M0(showAltitude, "KEY_B_MAP_POINT_POPUP_SHOW_ALTITUDE")
    }

    override fun writeValue(prefs: y8_2) {
        prefs.Y0(smallLabels, ResourceStrings.getString(R.string.KEY_I_MAP_POINT_POPUP_SMALL_LABELS))
        prefs.Y0(showAltitude, "KEY_B_MAP_POINT_POPUP_SHOW_ALTITUDE")
    }

    /**
     * Display fragment for prefFactory instance.
     */
    class PointPopupFragment : PreferenceDialog<PrefMapPointPopup>(), CompoundButton.OnCheckedChangeListener {

        /**
         * Base view of the dialog.
         */
        private lateinit var baseView: View

        /**
         * Checkbox for "show altitude" option.
         */
        private lateinit var chbShowAltitude: CheckBox

        /**
         * The spinner preselects spinnerValues[smallLabels], so the stored mode must be 0, 1 or 2.
         * Any other value throws ArrayIndexOutOfBoundsException while the dialog is being built.
         */
        public override fun createDialog3(savedInstanceState: Bundle?, prefFactory: PrefMapPointPopup): SidePanelDialog {
            val maPref = prefFactory as PrefMapPointPopup
            baseView = View.inflate(fragmentContext(), R.layout.pref_map_point_popup, null)

            // add spinner for selection of labels mode
            val spinnerMode = baseView.findViewById<Spinner>(R.id.spinner_labels_mode)
            chbShowAltitude = baseView.findViewById(R.id.checkbox_show_altitude)
            chbShowAltitude.isChecked = maPref.showAltitude
            // The listener is attached after isChecked is set, so setting the initial state does
            // not call onCheckedChanged.
            chbShowAltitude.setOnCheckedChangeListener(this)

            val never = ResourceStrings.getString(R.string.never)
            val onHover = ResourceStrings.getString(R.string.on_hower)
            // The array order fixes the meaning of the stored index: 0 is never, 1 is on hover, 2
            // is always.
            val spinnerValues = arrayOf<CharSequence>(
                never,
                onHover,
                StringResources.getString(R.string.always, onHover)
            )

            // Spinner selections reach MapPointPopupSpinnerListener, which holds both the
            // preference and this fragment.
            ViewUtils2.setupSpinner(
                spinnerMode, spinnerValues,
                spinnerValues[maPref.smallLabels],
                MapPointPopupSpinnerListener(
                    maPref,
                    this
                )
            )

            // show dialog, selection will deal with listeners
            val builder = DialogBuilder(hostContext(), true)
            builder.setTitle(R.string.pref_point_label_content, R.drawable.ic_settings_map)
            builder.customView = baseView
            // The dialog is sized to its content.
            builder.wrapContent = true
            return builder.build()
        }

        /**
         * Only the altitude checkbox updates a field, but refreshPending is set on every call.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (buttonView === chbShowAltitude) {
                getFactory()!!.showAltitude = isChecked
            }
            refreshPending = true
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "Point label", "PrefMapPointPopup.PrefFragment", null, null)
        }
    }

}
