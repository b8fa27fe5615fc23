/*
 * Stores and edits two duplicate-check modes for imported points, one for basic points and one for
 * geocaches, each a FolderScanMode. readValue first converts the boolean key
 * KEY_B_MISC_IMPORT_CHECK_DUPLICATES, when present, into both modes and persists them with
 * writeValue, then loads both modes as enum ordinals from their own keys. writeValue stores those
 * ordinals back. getDescription turns the two modes into a short summary, and DuplicatesFragment
 * builds a dialog with one spinner per mode, each tied to the matching field through an accessor
 * object.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Spinner
import app.FolderScanMode
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import common.gs
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.listitem.ListItemParams
import app.notify.PreferenceDialog
import app.ui4.AnalyticsParams

/**
 * Preference which sets parameters for duplicates detection for POI data in
 * Locus.
 */
class PrefCheckForDuplicates : PrefCustom(
    R.string.pref_misc_import_check_duplicates,
    R.string.pref_misc_import_check_duplicates_desc,
    "KEY_DIA_CHECK_FOR_DUPLICATES",
    Unit,
    null
) {

    /**
     * Mode for basic points. The dialog offers only DISABLED and SINGLE_FOLDER for it, but
     * whatever value readValue loads is kept as is.
     */
    @JvmField
    var basicPointCheck = FolderScanMode.DISABLED

    /**
     * Mode for geocaches. Unlike basicPointCheck, its spinner also offers WHOLE_DB.
     */
    @JvmField
    var geocacheCheck = FolderScanMode.DISABLED

    init {
        initialize(y8_2.prim)
    }

    /**
     * Any mode that is not disabled adds its label, and the geocache label gets a leading comma
     * only when the point label is already there. For example, basic SINGLE_FOLDER with geocache
     * WHOLE_DB gives the point label, a comma, then the geocache label. Both DISABLED give an
     * empty string.
     */
    override fun getDescription(): CharSequence {
        val sb = StringBuilder()
        // basic point
        when (basicPointCheck) {
            FolderScanMode.DISABLED -> {
            }
            FolderScanMode.SINGLE_FOLDER,
            FolderScanMode.WHOLE_DB -> {
                sb.append(gs(R.string.point))
            }
        }
        // geocache
        when (geocacheCheck) {
            // A disabled geocache check returns early with whatever the point branch added.
            FolderScanMode.DISABLED ->
                return sb
            FolderScanMode.SINGLE_FOLDER,
            FolderScanMode.WHOLE_DB -> {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(gs(R.string.geocache))
            }
        }

        return sb
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefCheckForDuplicates> {
        return DuplicatesFragment()
    }

    /**
     * This conversion runs before the normal read, so its values are written under the new keys
     * first and then read back below. When prefs.Q0 is true for the boolean key, the M0 result
     * maps to SINGLE_FOLDER for both kinds if true and DISABLED if false. The boolean key is then
     * passed to X0, and the converted modes are persisted with writeValue.
     */
    override fun readValue(prefs: y8_2) {
        // read old value if exists
        if (prefs.Q0("KEY_B_MISC_IMPORT_CHECK_DUPLICATES")) {
            val isActive = prefs.M0(true, "KEY_B_MISC_IMPORT_CHECK_DUPLICATES")
            basicPointCheck = if (isActive) {
                FolderScanMode.SINGLE_FOLDER
            } else {
                FolderScanMode.DISABLED
            }
            geocacheCheck = if (isActive) {
                FolderScanMode.SINGLE_FOLDER
            } else {
                FolderScanMode.DISABLED
            }
            prefs.X0("KEY_B_MISC_IMPORT_CHECK_DUPLICATES")
            writeValue(prefs)
        }

        // read values
        basicPointCheck = FolderScanMode.values()[
            prefs.M0(1, "KEY_I_IMPORT_CHECK_DUPLICATES_POINT_BASIC")]
        // Both modes are indexed into values() by stored ordinal, with 1 passed to M0 alongside
        // each key. Reordering FolderScanMode therefore changes what saved numbers mean, and an
        // index outside values() throws.
        geocacheCheck = FolderScanMode.values()[
            prefs.M0(1, "KEY_I_IMPORT_CHECK_DUPLICATES_POINT_GC")]
    }

    /**
     * Stores ordinals, the same form readValue uses to index into values().
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(
            basicPointCheck.ordinal,
            "KEY_I_IMPORT_CHECK_DUPLICATES_POINT_BASIC"
        )
        prefs.Y0(
            geocacheCheck.ordinal,
            "KEY_I_IMPORT_CHECK_DUPLICATES_POINT_GC"
        )
    }

    /**
     * Dialog which enables user to set parameters for duplicates detection.
     */
    class DuplicatesFragment : PreferenceDialog<PrefCheckForDuplicates>() {

        /**
         * Inflates the layout, fills both spinners and wraps the view in a medium side-panel
         * dialog titled with the preference's summary. The basic-point spinner gets two modes and
         * the geocache spinner three, and each accessor links its spinner to one field of the
         * preference.
         */
        override fun createDialog3(
            savedInstanceState: Bundle?,
            custom: PrefCheckForDuplicates
        ): SidePanelDialog {
            // check factory object
            val factory = custom as PrefCheckForDuplicates
            // inflate view
            val view = View.inflate(requireContext(), R.layout.pref_check_for_duplicates, null)
            // setup spinner for basic point check
            setupSpinner(
                spinner = view.findViewById<Spinner>(R.id.spinner_basic_points),
                accessor = DuplicateModeAccessor(factory),
                FolderScanMode.DISABLED,
                FolderScanMode.SINGLE_FOLDER
            )
            // setup spinner for geocache
            setupSpinner(
                spinner = view.findViewById<Spinner>(R.id.spinner_geocaches),
                accessor = DuplicateSecondaryModeAccessor(factory),
                FolderScanMode.DISABLED,
                FolderScanMode.SINGLE_FOLDER,
                FolderScanMode.WHOLE_DB
            )

            // build dialog
            return DialogBuilder(requireActivity(), true).apply {
                size = DialogSize.MIDDLE
                setTitle(factory.summaryRes, R.drawable.ic_settings_geocaching)
                customView = view
                wrapContent = true
                // Dismissing the built dialog also dismisses this fragment, so the fragment does
                // not linger after its dialog closes.
                dismissListener = android.content.DialogInterface.OnDismissListener { this@DuplicatesFragment.dismiss() }
            }.build()
        }

        /**
         * Setup spinner with specified parameters.
         */
        fun setupSpinner(
            spinner: Spinner,
            accessor: EnumAccessor,
            vararg modes: FolderScanMode
        ) {
            // prepare list of available items
            val itemList = ArrayList<ListItemParams>()
            // Each row is tagged with its mode. DISABLED gets only a title, while the other two
            // modes get a title and a subtitle.
            modes.forEach { mode ->
                val section = ListItemParams(0L).apply {
                    tag = mode
                }
                when (mode) {
                    FolderScanMode.DISABLED -> section.title = gs(R.string.disabled)
                    FolderScanMode.SINGLE_FOLDER -> {
                        section.title = R.string.check_duplicates_single_folder
                        section.subtitle = R.string.check_duplicates_single_folder_desc
                    }
                    FolderScanMode.WHOLE_DB -> {
                        section.title = R.string.check_duplicates_whole_db_gc
                        section.subtitle = R.string.check_duplicates_whole_db_gc_desc
                    }
                }
                itemList.add(section)
            }
            spinner.adapter = MultilineItemAdapter(requireActivity(), itemList)
            // The listener receives the same itemList and accessor as the adapter, so its
            // positions line up with the rows built above. The initial selection afterwards uses
            // accessor.getOrdinal() as a row position, so it matches only while the modes passed
            // in follow the enum's ordinal order from its first value.
            spinner.onItemSelectedListener = DuplicateModeSpinnerListener(
                itemList,
                accessor,
                this@DuplicatesFragment
            )

            // set current value
            spinner.setSelection(accessor.getOrdinal())
        }

        /**
         * Reports fixed screen details for this dialog to analytics.
         */
        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Check POI duplicates",
                "PrefCheckForDuplicates.PrefFragment",
                null,
                null
            )
        }
    }
}
