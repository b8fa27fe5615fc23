/*
 * Stores which navigation router computes routes as a single integer and presents it as a
 * preference row with a configure icon button. The value goes to the preference store as a string
 * under one key and is parsed back as an integer.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import app.FunctionSwitch
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.notify.PreferenceDialog
import app.parse.ValueParser
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.settings.custom.IconButtonPreference
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefNavigationSource : PrefCustom(
    R.string.pref_navigation_compute_source,
    R.string.pref_navigation_compute_source_desc,
    PREF_KEY,
    Unit,
    null
) {

    /**
     * The initial value comes from the param_navigation_router_default integer resource, read when
     * the preference object is constructed.
     */
    @JvmField
    var computeSource: Int = ResourceStrings.getInteger(R.integer.param_navigation_router_default)

    init {
        super.initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefNavigationSource> {
        return NavigationSourceFragment()
    }

    /**
     * Replaces the default row with an IconButtonPreference whose configure icon is wired to a
     * FunctionSwitch built from this preference and the activity.
     */
    override fun createPreferenceView(activity: SidePanelActivity): PreferenceEx {
        return IconButtonPreference(activity).apply {
            val iconBuilder = IconBuilder()
            iconBuilder.iconRes = R.drawable.ic_configure
            setIcon(iconBuilder.build(), FunctionSwitch(this@PrefNavigationSource, activity))
        }
    }

    override fun getDescription(): CharSequence? {
        ServiceHelpers.getPrefs().getNavigationRouterNames()
        throw NullPointerException()
    }

    override fun readValue(prefs: y8_2) {
        // The stored string is parsed with toIntOrDefault, given 0 as the fallback for text that
        // does not parse.
        computeSource = ValueParser.toIntOrDefault(0,prefs.M0(computeSource.toString(),
            KEY_S_ROUTE_ORIENTATION_SOURCE))
        ServiceHelpers.getPrefs().getNavigationRouterNames()
        throw NullPointerException()
    }

    override fun writeValue(prefs: y8_2) {
        // Written as a string rather than an Int, so readers of this key must parse it.
        prefs.Y0(computeSource.toString(),
            KEY_S_ROUTE_ORIENTATION_SOURCE)
    }

    // DIALOG FRAGMENT
    class NavigationSourceFragment : PreferenceDialog<PrefNavigationSource>() {

        override fun createDialog3(
            savedInstanceState: Bundle?,
            preference: PrefNavigationSource
        ): SidePanelDialog {
            ServiceHelpers.getPrefs().getNavigationRouterNames()
            throw NullPointerException()
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Select navigation router",
                "PrefNavigationSource.PrefFragment",
                null,
                null
            )
        }
    }

    companion object {

        private const val PREF_KEY = "PREF_NAVIGATION_SOURCE"

        /**
         * Despite the constant's name, the value is stored under the navigation compute source
         * key; both readValue and writeValue use this one constant.
         */
        private const val KEY_S_ROUTE_ORIENTATION_SOURCE = "KEY_S_NAVIGATION_COMPUTE_SOURCE"

    }
}
