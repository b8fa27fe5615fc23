/*
 * Holds three on/off flags for route warnings on the map, in the route planner and in navigation,
 * stored as plain Booleans under separate keys. getDescription reports enabled while any flag is
 * on. RouteWarningsFragment shows the flags as Compose switches inside a side-panel dialog. Each
 * switch edits its preference field directly, with no confirm button or dismiss listener in
 * between. onChanged resets synced items and refreshes map overlays.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.map.view.MapContent
import app.notify.PreferenceDialog
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefRouteWarnings : PrefCustom(
    R.string.route_warnings,
    R.string.route_warnings_desc,
    KEY_PREF,
    Unit,
    null
) {

    /**
     * All three flags default to true, so before any read the summary reads enabled.
     */
    @JvmField
    var mapWarningsEnabled: Boolean = true

    @JvmField
    var rpWarningsEnabled: Boolean = true

    @JvmField
    var navWarningsEnabled: Boolean = true

    init {
        super.initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefRouteWarnings> {
        return RouteWarningsFragment()
    }

    /**
     * Disabled is shown only when all three flags are false; one enabled flag is enough for
     * enabled.
     */
    override fun getDescription(): CharSequence? {
        return ResourceStrings.getString(if (mapWarningsEnabled || rpWarningsEnabled || navWarningsEnabled) R.string.enabled else R.string.disabled)
    }

    /**
     * On change, map items are reset and overlays are refreshed on the current map, or on the main
     * task queue when no map is shown.
     */
    override fun onChanged() {
        // Both calls run for a change to any of the three flags, without checking which one
        // changed.
        ServiceHelpers.getSyncHandler().resetItems(true)
        (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()).refreshOverlays()
    }

    /**
     * Each flag is read with its current value passed along with the key and cast straight to
     * Boolean, since writeValue stores Booleans rather than strings.
     */
    override fun readValue(prefs: y8_2) {
        this.mapWarningsEnabled = prefs.M0(this.mapWarningsEnabled, KEY_B_MAP_ENABLED) as Boolean
        this.rpWarningsEnabled = prefs.M0(this.rpWarningsEnabled, KEY_B_RP_ENABLED) as Boolean
        this.navWarningsEnabled = prefs.M0(this.navWarningsEnabled, KEY_B_NAV_ENABLED) as Boolean
    }

    /**
     * Stores the three flags as Booleans under the same keys readValue uses.
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(mapWarningsEnabled, KEY_B_MAP_ENABLED)
        prefs.Y0(rpWarningsEnabled, KEY_B_RP_ENABLED)
        prefs.Y0(navWarningsEnabled, KEY_B_NAV_ENABLED)
    }

    // DIALOG FRAGMENT
    class RouteWarningsFragment : PreferenceDialog<PrefRouteWarnings>() {

        /**
         * The content is a ComposeView rather than an inflated layout; its composition reads the
         * preference fields directly.
         */
        override fun createDialog3(
            savedInstanceState: Bundle?,
            preference: PrefRouteWarnings
        ): SidePanelDialog {
            val composeView = ComposeView(activity()).apply {
                setContent {
                    // propagateMinConstraints passes the Box's minimum size on to the Card, and
                    // the 16 dp padding keeps the card off the dialog edge.
                    Box(
                        Modifier.padding(16.dp),
                        propagateMinConstraints = true,
                        contentAlignment = Alignment.Center
                    ) {
                        // The card uses surfaceContainer, the same color given to each ListItem,
                        // so the rows blend into the card.
                        Card(
                            colors = CardDefaults.cardColors(
                                MaterialTheme.colorScheme.surfaceContainer
                            )
                        ) {
                            // Vertical scroll keeps all three rows reachable when the dialog is
                            // shorter than the list; rows are spaced 8 dp apart.
                            Column(
                                Modifier.verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // The switch's callback flips the field rather than using the
                                // value passed to it, and writes straight into the preference
                                // object while the dialog is open.
                                ListItem(
                                    colors = ListItemDefaults.colors(MaterialTheme.colorScheme.surfaceContainer),
                                    headlineContent = { Text(text =  stringResource(id = R.string.pref_route_warnings_map)) },
                                    supportingContent = { Text(text = stringResource(id = R.string.pref_route_warnings_map_desc)) },
                                    trailingContent = {
                                        Switch(
                                            checked = preference.mapWarningsEnabled,
                                            onCheckedChange = {
                                                preference.mapWarningsEnabled = !preference.mapWarningsEnabled
                                            })
                                    }
                                )
                                // Same row pattern as above, bound to rpWarningsEnabled.
                                ListItem(
                                    colors = ListItemDefaults.colors(MaterialTheme.colorScheme.surfaceContainer),
                                    headlineContent = { Text(text =  stringResource(id = R.string.pref_route_warnings_rp)) },
                                    supportingContent = { Text(text = stringResource(id = R.string.pref_route_warnings_rp_desc)) },
                                    trailingContent = {
                                        Switch(
                                            checked = preference.rpWarningsEnabled,
                                            onCheckedChange = {
                                                preference.rpWarningsEnabled = !preference.rpWarningsEnabled
                                            })
                                    }
                                )
                                // Same row pattern, bound to navWarningsEnabled.
                                ListItem(
                                    colors = ListItemDefaults.colors(MaterialTheme.colorScheme.surfaceContainer),
                                    headlineContent = { Text(text =  stringResource(id = R.string.pref_route_warnings_nav)) },
                                    supportingContent = { Text(text = stringResource(id = R.string.pref_route_warnings_nav_desc)) },
                                    trailingContent = {
                                        Switch(
                                            checked = preference.navWarningsEnabled,
                                            onCheckedChange = {
                                                preference.navWarningsEnabled = !preference.navWarningsEnabled
                                            })
                                    }
                                )
                            }
                        }
                    }
                }
            }

            // No size, positive button or dismiss listener is set here, unlike the other dialogs
            // in this package; build receives the builder's own size value.
            val builder = DialogBuilder(activity(), true)
            builder.setTitle(R.string.route_warnings, null)
            builder.customView = composeView
            builder.wrapContent = true
            return builder.build(builder.size)
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Route warnings",
                "PrefRouteWarnings.PrefFragment",
                null,
                null
            )
        }
    }

    companion object {

        /**
         * Key of this preference.
         */
        const val KEY_PREF = "KEY_PREF_ROUTE_WARNINGS"

        /**
         * Key to Boolean value containing enabled flag for warnings on the map.
         */
        const val KEY_B_MAP_ENABLED = "KEY_B_PREF_ROUTE_WARNINGS_ENABLED_MAP"

        /**
         * Key to Boolean value containing enabled flag for warnings in the route planner.
         */
        const val KEY_B_RP_ENABLED = "KEY_B_PREF_ROUTE_WARNINGS_ENABLED_RP"

        /**
         * Key to Boolean value containing enabled flag for warnings in the navigation.
         */
        const val KEY_B_NAV_ENABLED = "KEY_B_PREF_ROUTE_WARNINGS_ENABLED_NAV"
    }
}
