/*
 * Stores the map control style as an integer, kept as a string under a key defined in resources,
 * and offers a dialog with two choices. The companion resolves the key, the default and the two
 * style values from resources. readValue parses the stored string back to an Int, and writeValue
 * saves it as text. ControlStyleFragment shows one list item per style, with the item id carrying
 * the style value. A click writes that value into the preference, sends a sync request and closes
 * the dialog.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.notify.PreferenceDialog
import app.parse.ValueParser
import app.request.VoidValue
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2

// preference for selecting the map control style
class PrefMapControlStyle : PrefCustom(
        R.string.pref_map_control_style,
        R.string.pref_map_control_style_desc,
        "PREF_MAP_CONTROL_STYLE",
        VoidValue.INSTANCE,
        null) {

    /**
     * Each value is looked up from resources once, when the companion is initialized.
     */
    companion object {
        // app style control
        val mapControlStyleKey: String = ResourceStrings.getString(R.string.KEY_S_MAP_CONTROL_STYLE)
        val defaultControlStyle: String = ResourceStrings.getString(R.string.DEFAULT_MAP_CONTROL_STYLE)
        val locusStyleValue: Int = ResourceStrings.getInteger(R.integer.VALUE_MAP_CONTROL_STYLE_LOCUS)
        @JvmField
        val googleStyleValue: Int = ResourceStrings.getInteger(R.integer.VALUE_MAP_CONTROL_STYLE_GOOGLE)
    }

    /**
     * Holds 0 until readValue runs; real style values come from the resource integers in the
     * companion.
     */
    @JvmField
    var style = 0

    init {
        // initialize with primary pref store
        initialize(y8_2.prim)
    }

    override fun getDescription(): CharSequence {
        // Only 0 shows the app name; every other value shows Google.
        return if (style == 0) {
            try {
                ResourceStrings.getString(R.string._app_name)
            } catch (e: Exception) {
                // log error (priority 6 = error)
                val category = LogCategory.GENERAL
                // Logs only when the general category's minimum priority is at or below error, and
                // LoggerDefault is used when no logger is set. Either way the label App is
                // returned.
                if (category.minPriority.value <= 6) {
                    val logger: ILogger? = Logger.logger
                    (logger ?: LoggerDefault).logE(Logger.getTag(category, null), "appName", e)
                }
                "App"
            }

        } else {
            "Google"
        }
    }

    override fun createDialogFragment(activity: FragmentHost): PreferenceDialog<PrefMapControlStyle> {
        return ControlStyleFragment()
    }

    /**
     * The stored value is text, so it is parsed with ValueParser.toInt, which is given 0 as its
     * first argument; the string is read under mapControlStyleKey with defaultControlStyle passed
     * alongside.
     */
    override fun readValue(prefs: y8_2) {
        style = ValueParser.toInt(0, prefs.M0(
                defaultControlStyle,
                mapControlStyleKey
        ))
    }

    /**
     * Writes text so it matches what readValue parses; for example, style 1 is stored as "1".
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(
                style.toString(),
                mapControlStyleKey)
    }

    /**
     * Fragment dialog - selecting the map control style
     */
    class ControlStyleFragment : PreferenceDialog<PrefMapControlStyle>() {

        override fun createDialog3(savedState: Bundle?, custom: PrefMapControlStyle): SidePanelDialog {
            val pref = custom as PrefMapControlStyle

            // app
            val listItems = ArrayList<ListItemParams>()
            // Item ids carry the style values as Long, and the click handler turns them back into
            // Int, so no separate mapping is needed. highlighted marks the entry equal to the
            // current style; if the style matches neither entry, none is highlighted.
            listItems += ListItemParams(locusStyleValue.toLong()).apply {
                title = ResourceStrings.getString(R.string._app_name)
                icon = R.drawable.ic_app
                subtitle = ResourceStrings.getString(R.string.pref_map_control_style_locus)
                highlighted = pref.style == locusStyleValue
            }

            // google
            listItems += ListItemParams(googleStyleValue.toLong()).apply {
                title = "Google"
                icon = R.drawable.ic_logo_google_maps
                // Newlines in the Google subtitle become <br /> breaks, while the app subtitle is
                // used unchanged.
                subtitle = ResourceStrings.getString(R.string.pref_map_control_style_google)
                        .replace("\n", "<br />")
                highlighted = pref.style == googleStyleValue
            }

            val ctx = requireActivity() as SidePanelActivity
            val recyclerView = RecyclerViewBuilder(ctx) {
                items = listItems
                // The preference holds the new style before sendSyncRequest runs, and the dialog
                // closes only after that.
                onItemClick = { item ->
                    // update value and close dialog
                    pref.style = item.id.toInt()
                    sendSyncRequest()

                    closeFragment()
                }
            }.createRecyclerView()

            val builder = DialogBuilder(ctx, true)
            builder.setTitle(R.string.pref_map_control_style, null)
            builder.customView = recyclerView
            builder.wrapContent = true

            val dialog = builder.build()
            // window can be null, and then the default dialog width is kept.
            dialog.window?.let {
                ViewUtils2.setNarrowDialogWidth(it)
            }

            return dialog
        }

        override fun analyticsParams(): AnalyticsParams =
                AnalyticsParams(
                        12,
                        "Map control style",
                        "PrefMapControlStyle.PrefFragment",
                        null,
                        null)
    }
}
