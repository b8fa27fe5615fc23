/*
 * Keeps the route recalculation settings for navigation: an automatic mode, the distance that goes
 * with it, and a manual mode. readValue and writeValue move all three between the fields and
 * string entries in the preference store, each under its own key. getDescription summarises only
 * the automatic mode. RecalculateFragment fills a distance field and two radio groups from those
 * fields, relying on the button order matching the mode constants, and passes them to the dialog's
 * dismiss listener.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.common.AppFormatter
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.listitem.ClickDispatcher
import app.notify.PreferenceDialog
import app.parse.ValueParser
import app.store3.DismissListener
import app.store3.RadioGroupClickListener
import app.text.Strings
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefNavigationRecalculate : PrefCustom(
    R.string.navigation_recalculate,
    R.string.navigation_recalculate_desc,
    KEY_PREF,
    Unit,
    null
) {

    /**
     * One of the AUTO_RECALCULATE_* values; the dialog uses it directly as the index of the auto
     * radio button, so 2 selects the third button, the route one.
     */
    @JvmField
    var autoRecalculateMode: Int = AUTO_RECALCULATE_NO

    /**
     * Written with Float.toString, so the default 50f is stored as "50.0" and read back through
     * toFloatOrZero.
     */
    @JvmField
    var autoRecalculateDistance: Float = AUTO_RECALCULATE_AT_DISTANCE

    /**
     * The manual radio group has only a target and a route button, so the dialog selects index
     * mode minus one: TARGET 1 gives 0, ROUTE 2 gives 1.
     */
    var manualRecalculateMode: Int = MANUAL_RECALCULATE_TARGET

    init {
        super.initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefNavigationRecalculate> {
        return RecalculateFragment()
    }

    /**
     * Only the automatic mode feeds the summary; AUTO_RECALCULATE_NO or any other value gives an
     * empty description, and the distance and manual mode never appear.
     */
    override fun getDescription(): CharSequence? {
        return when (autoRecalculateMode) {
            AUTO_RECALCULATE_TO_ROUTE -> {
                Strings.withPrefix("", ResourceStrings.getString(R.string.pref_navigation_auto_recalculate_along))
            }
            AUTO_RECALCULATE_TO_TARGET -> {
                Strings.withPrefix("", ResourceStrings.getString(R.string.pref_navigation_auto_recalculate_target))
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Each read hands M0 the field's current value as a string together with the key, then parses
     * the returned string back into the field's type.
     */
    override fun readValue(prefs: y8_2) {
        autoRecalculateMode = ValueParser.toIntOrDefault(
            AUTO_RECALCULATE_NO,
            prefs.M0(
                autoRecalculateMode.toString(),
                KEY_S_NAVIGATION_AUTO_RECALCULATE
            )
        )
        // toFloatOrZero is used here, so an unparsable string yields 0 rather than the 50 default.
        autoRecalculateDistance = ValueParser.toFloatOrZero(
            prefs.M0(
                autoRecalculateDistance.toString(),
                KEY_S_NAVIGATION_AUTO_RECALCULATE_AT_DISTANCE
            )
        )
        // The parse fallback is MANUAL_RECALCULATE_NO (0), not the field's initial
        // MANUAL_RECALCULATE_TARGET.
        manualRecalculateMode = ValueParser.toIntOrDefault(
            MANUAL_RECALCULATE_NO,
            prefs.M0(
                manualRecalculateMode.toString(),
                KEY_S_NAVIGATION_MANUAL_RECALCULATE
            )
        )
    }

    /**
     * Mirrors readValue key for key; every value goes out as a string, which is why readValue
     * parses rather than casts.
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(autoRecalculateMode.toString(), KEY_S_NAVIGATION_AUTO_RECALCULATE)
        prefs.Y0(
            autoRecalculateDistance.toString(),
            KEY_S_NAVIGATION_AUTO_RECALCULATE_AT_DISTANCE
        )
        prefs.Y0(manualRecalculateMode.toString(), KEY_S_NAVIGATION_MANUAL_RECALCULATE)
    }

    // DIALOG FRAGMENT
    class RecalculateFragment : PreferenceDialog<PrefNavigationRecalculate>() {

        override fun createDialog3(
            savedInstanceState: Bundle?,
            preference: PrefNavigationRecalculate
        ): SidePanelDialog {
            // create main view
            val mainView: View = View.inflate(context(), R.layout.pref_navigation_recalculate, null)
            val alertView: InputTextLayout = mainView.findViewById(R.id.input_text_distance)
            // The number class plus the decimal flag allows digits and a decimal point but,
            // without the signed flag, no minus sign.
            alertView.editText.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL
            AppFormatter.writeNumber(
                alertView.editText,
                preference.autoRecalculateDistance.toDouble(),
                AppFormatter.weightFormats, 0
            )
            // Added after writeNumber fills the field, so the initial value does not pass through
            // the watcher.
            alertView.editText.addTextChangedListener(MinimumValueTextWatcher(alertView))

            // Buttons are added in the order of AUTO_RECALCULATE_NO, TO_TARGET and TO_ROUTE (0, 1,
            // 2), which lets the stored mode serve as the button index.
            val autoMode = RadioGroupClickListener()
            autoMode.addButton(mainView.findViewById(R.id.radio_button_auto_no))
            autoMode.addButton(mainView.findViewById(R.id.radio_button_auto_target))
            autoMode.addButton(mainView.findViewById(R.id.radio_button_auto_route))
            // Only the auto group gets a delegate, and it is given the distance field along with
            // the group.
            autoMode.delegate = ClickDispatcher(17, alertView, autoMode)

            val manualMode = RadioGroupClickListener()
            manualMode.addButton(mainView.findViewById(R.id.radio_button_manual_target))
            manualMode.addButton(mainView.findViewById(R.id.radio_button_manual_route))

            autoMode.selectButton(preference.autoRecalculateMode)
            manualMode.selectButton(preference.manualRecalculateMode - 1)

            val builder = DialogBuilder(activity(), true)
            builder.size = DialogSize.MIDDLE
            builder.setTitle(R.string.navigation_recalculate, R.drawable.ic_synchronize)
            builder.customView = mainView
            builder.wrapContent = true
            // The dialog sets no positive button; the dismiss listener is the one object handed
            // the preference, both groups and the distance field together.
            builder.dismissListener = DismissListener(
                preference,
                autoMode,
                alertView,
                manualMode,
                this,
                2
            )
            return builder.build(builder.size)
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Route re-calculation",
                "PrefNavigationRecalculate.PrefFragment",
                null,
                null
            )
        }
    }

    companion object {

        const val KEY_PREF = "KEY_PREF_NAVIGATION_RECALCULATE"

        /**
         * Auto mode values 0 to 2 match the order in which the dialog adds its three auto buttons.
         */
        const val AUTO_RECALCULATE_NO = 0

        const val AUTO_RECALCULATE_TO_TARGET = 1

        const val AUTO_RECALCULATE_TO_ROUTE = 2

        const val AUTO_RECALCULATE_AT_DISTANCE = 50f

        /**
         * Has no button in the manual group; in this class it is used only as the parse fallback
         * in readValue.
         */
        const val MANUAL_RECALCULATE_NO = 0

        const val MANUAL_RECALCULATE_TARGET = 1

        const val MANUAL_RECALCULATE_ROUTE = 2

        const val KEY_S_NAVIGATION_AUTO_RECALCULATE = "KEY_S_NAVIGATION_AUTO_RECALCULATE"

        const val KEY_S_NAVIGATION_AUTO_RECALCULATE_AT_DISTANCE =
            "KEY_S_NAVIGATION_AUTO_RECALCULATE_AT_DISTANCE"

        const val KEY_S_NAVIGATION_MANUAL_RECALCULATE = "KEY_S_NAVIGATION_MANUAL_RECALCULATE"
    }
}
