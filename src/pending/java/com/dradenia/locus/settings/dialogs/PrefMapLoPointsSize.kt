/*
 * Stores the display size of low-point icons as two values: whether a custom size is used, and the
 * size in percent. The default size depends on the screen category. getDescription shows the
 * "default" text unless a custom size is enabled, and then shows the size with a percent sign.
 * LoPointsSizeFragment builds a SliderPreference dialog whose value and toggle keys are the same
 * two keys that readValue and writeValue use, starting from the current values.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import app.CheckedChangeHandler
import app.FunctionSwitch
import app.collections2.ListUtils
import app.common.ResourceStrings
import app.common.ScreenCategory
import app.common.ScreenMetrics
import app.dialog.SidePanelDialog
import app.dispatch8.CallbackDispatcher
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.ui4.AnalyticsParams
import badge.util.CommonUtils
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.custom.SliderPreference
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.api.objects.extra.c_2

class PrefMapLoPointsSize : PrefCustom(
    R.string.lopoint_icons_size,
    R.string._empty,
    "KEY_PREF_MAP_ITEMS_LOPOINTS_SIZE",
    VoidValue.INSTANCE,
    null
) {

    /**
     * When false, getDescription reports the default text whatever size holds.
     */
    @JvmField
    var useCustomSize: Boolean = false

    /**
     * Size of icon.
     */
    var size: Int = if (ScreenMetrics.getScreenCategory2() > ScreenCategory.MEDIUM) {
        100
    } else {
        150
    }

    init {
        initialize(y8_2.prim)
    }

    /**
     * For example, with useCustomSize true and size 120 the description reads "120 %".
     */
    override fun getDescription(): CharSequence {
        return when {
            !useCustomSize -> ResourceStrings.getString(R.string.defaul)
            else -> CommonUtils.concatIntString(size, " %")
        }
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return LoPointsSizeFragment()
    }

    override fun readValue(prefs: y8_2) {
        useCustomSize = prefs.M0(useCustomSize, "KEY_B_MAP_LOPOINTS_USE_CUSTOM_SIZE")
        size = prefs.M0(size, "KEY_I_MAP_LOPOINTS_SIZE")
    }

    override fun writeValue(prefs: y8_2) {
        prefs.Y0(useCustomSize, "KEY_B_MAP_LOPOINTS_USE_CUSTOM_SIZE")
        prefs.Y0(size, "KEY_I_MAP_LOPOINTS_SIZE")
    }

    /**
     * Dialog fragment for size changing.
     */
    class LoPointsSizeFragment : PreferenceDialog<PrefMapLoPointsSize>() {

        /**
         * The slider's value key and toggle key match the keys used by readValue and writeValue.
         */
        public override fun createDialog3(bundle: Bundle?, prefFactory: PrefMapLoPointsSize): SidePanelDialog {
            val pref = prefFactory as PrefMapLoPointsSize
            val builder = SliderPreference(hostActivity())
            builder.title = pref.title
            builder.applyDefaults()
            builder.setSummary(pref.summary)
            builder.key = "KEY_I_MAP_LOPOINTS_SIZE"
            // Both the selected and the saved slider value start from the stored size.
            builder.selectedValue = pref.size
            builder.savedValue = pref.size
            builder.sliderType = 2
            builder.sliderModel = CheckedChangeHandler(0, pref, this)
            builder.toggleKey = "KEY_B_MAP_LOPOINTS_USE_CUSTOM_SIZE"
            // The toggle starts from the stored useCustomSize.
            builder.storedValue = pref.useCustomSize
            builder.defaultValue = ResourceStrings.getString(R.string.lopoint_icons_size_custom)
            builder.style = c_2.b("z-favorites.png", true)

            // add values
            builder.values = ListUtils.toList(
                50..300 step 10
            ).toIntArray()
            builder.formatter = FunctionSwitch(6)
            // Slider changes go to a CallbackDispatcher that holds both this preference and the
            // fragment.
            builder.changeListener = CallbackDispatcher(3, pref, this)
            return builder.createDialog()
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "LoPoint icon size", "PrefMapLoPointsSize.PrefFragment", null, null)
        }
    }
}
