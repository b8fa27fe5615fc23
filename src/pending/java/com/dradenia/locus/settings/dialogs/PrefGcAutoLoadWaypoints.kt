package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.dispatch6.LambdaHandler
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.geocache2.GcWaypointManager
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.notify.PreferenceDialog
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2

/**
 * Preference for auto-load of Geocache waypoints.
 */
class PrefGcAutoLoadWaypoints : PrefCustom(
        R.string.pref_gc_automatic_waypoint_loading,
        summaryRes = R.string.pref_gc_automatic_waypoint_loading_desc,
        key = "PREF_GC_AUTO_LOAD_WAYPOINTS",
        defaultValue = Unit) {

    /**
     * Map with enabled states of waypoint types, keyed by waypoint type.
     */
    @JvmField val typeStates = HashMap<String, Boolean>()

    /**
     * Flag indicating if there's at least one enabled type.
     */
    var hasEnabledType = false

    init {
        initialize(y8_2.prim)
    }

    /**
     * Update flag [hasEnabledType]. Call after any change.
     */
    private fun updateEnabledFlag() {
        // dependent types follow the state of the stage types
        typeStates["Question to Answer"] = typeStates["Virtual Stage"] ?: false
        // This runs after every read and change, so the stored values for these two types are
        // always replaced by the state of their stage type. A stage type with no entry counts as
        // disabled.
        typeStates["Stages of a Multicache"] = typeStates["Physical Stage"] ?: false

        // check if there's at least on type
        hasEnabledType = typeStates.values.any { it == true }
    }

    /**
     * Check if specific waypoint type is enabled. Understand [key] as waypoint type.
     */
    private fun isTypeEnabled(key: String): Boolean {
        // Without a correct Geocaching login every type reads as disabled, whatever is stored in
        // typeStates.
        if (Geocaching.isLoginCorrect) {
            return typeStates[key] ?: false
        }
        return false
    }

    override fun getDescription(): CharSequence {
            if (Geocaching.isLoginCorrect) {
                // initialize main objects
                val sb = StringBuilder()
                val c = GcWaypointManager.waypointTypes
                // The flag starts true and any disabled type clears it. When every type is
                // enabled, the "all types" label replaces the comma-separated list.
                var isAll = true
                var hasType = false

                // add all enabled
                for (i in c.indices) {
                    if (isTypeEnabled(c[i])) {
                        if (sb.isNotEmpty()) {
                            sb.append(", ")
                        }
                        sb.append(GcWaypointManager.getWaypointName(c[i]))
                        hasType = true
                    } else {
                        isAll = false
                    }
                }

                // append final value
                if (hasType) {
                    // This point is reached only if at least one type is enabled. With none
                    // enabled, or an empty type list, the description is "".
                    return if (isAll) {
                        ResourceStrings.getString(R.string.all_types)
                    } else {
                        sb.toString()
                    }
                }
            }

            // return empty
            return ""
        }

    override fun onChanged() {
        // Recomputes the dependent types and hasEnabledType after each change.
        updateEnabledFlag()
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return PrefGcAutoLoadFragment()
    }

    override fun readValue(prefs: y8_2) {
        GcWaypointManager.waypointTypes.forEach {
            // The key uses the type id, not the display name. For example, id 3 gives
            // "KEY_B_GC_AUTOLOAD_WAYPOINTS_TYPE_3". A missing key reads as false.
            val keyType = "KEY_B_GC_AUTOLOAD_WAYPOINTS_TYPE_" + GcWaypointManager.getWaypointTypeId(it)
            typeStates[it] = prefs.M0(false, keyType)
        }
        updateEnabledFlag()
    }

    override fun writeValue(prefs: y8_2) {
        GcWaypointManager.waypointTypes.forEach {
            val keyType = "KEY_B_GC_AUTOLOAD_WAYPOINTS_TYPE_" + GcWaypointManager.getWaypointTypeId(it)
            // The value goes through isTypeEnabled, so saving without a correct login writes false
            // for every type.
            prefs.Y0(isTypeEnabled(it), keyType)
        }
    }

    // INTERNAL CLASSES

    /**
     * This is dialog that displays appropriate type of waypoint to user.
     */
    class PrefGcAutoLoadFragment : PreferenceDialog<PrefGcAutoLoadWaypoints>() {

        /**
         * Called method for building fragment content.
         *
         * @param savedInstanceState saved instance state
         * @param pref     Preference object indicating to current preference.
         * @return non null dialog for showing to user
         */
        override fun createDialog3(savedInstanceState: Bundle?, pref: PrefGcAutoLoadWaypoints): SidePanelDialog {
            // check value instance
            val pr = pref as PrefGcAutoLoadWaypoints

            // create dialog content
            val data = ArrayList<ListItemParams>()
            for (i in GcWaypointManager.waypointTypes.indices) {
                // The item id is the index into waypointTypes, so rows follow the order of that
                // list.
                val gpwd = ListItemParams(i)
                gpwd.title = GcWaypointManager.getWaypointName(GcWaypointManager.waypointTypes[i])
                gpwd.extra = GcWaypointManager.getWaypointIcon(GcWaypointManager.waypointTypes[i])
                gpwd.isChecked = true
                gpwd.highlighted = pr.isTypeEnabled(GcWaypointManager.waypointTypes[i])
                data.add(gpwd)
            }
            val rv: RecyclerView = RecyclerViewBuilder(requireContext(),
                    LambdaHandler(data, pr, this, 17)).createRecyclerView()

            // build dialog
            val dialog = DialogBuilder(requireContext(), true).apply {
                setTitle(R.string.pref_gc_automatic_waypoint_loading, R.drawable.ic_settings_geocaching)
                customView = rv
                wrapContent = true
            }.build()

            val window: Window? = dialog.window
            if (window != null) {
                ViewUtils2.setNarrowDialogWidth(window)
            }
            return dialog
        }

        override fun analyticsParams(): AnalyticsParams =
             AnalyticsParams(12, "Auto-load waypoints",
                    "PrefGcAutoLoadWaypoints.PrefFragment", null, null)

    }
}
