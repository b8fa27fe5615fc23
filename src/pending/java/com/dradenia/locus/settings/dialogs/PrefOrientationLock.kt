/*
 * Stores which screens lock their orientation and which orientation they lock to, as two integers
 * in the preference store. getDescription names the chosen screen scope. OrientationLockFragment
 * builds two radio groups from those fields. The scope group selects by button index and the mode
 * group by a tag stored on each button. The mode group and its hint are enabled only while a lock
 * is active.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.icons.IconBuilder
import app.listitem.ClickDispatcher
import app.notify.PreferenceDialog
import app.store3.ActionClickListener
import app.store3.RadioGroupClickListener
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefOrientationLock : PrefCustom(
    R.string.pref_lock_orientation,
    R.string.pref_lock_orientation_desc,
    KEY_PREF,
    Unit,
    null
) {

    /**
     * Screen scope: 0 follows system settings, 1 locks all screens, 2 locks the map screen; these
     * match getDescription and the order of the scope buttons.
     */
    var orientationLock: Int = 0

    /**
     * Matches a mode button's tag: 0 portrait, 1 landscape, 2 reverse landscape, 3 reverse
     * portrait.
     */
    var orientationLockMode: Int = 0

    init {
        super.initialize(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefOrientationLock> {
        return OrientationLockFragment()
    }

    override fun getDescription(): CharSequence? {
        return when (orientationLock) {
            0 -> {
                ResourceStrings.getString(R.string.pref_map_screen_lock_orientation_system)
            }
            1 -> {
                ResourceStrings.getString(R.string.all_screens)
            }
            2 -> {
                ResourceStrings.getString(R.string.map_screen)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Values are stored as plain Ints, not strings; the returned object is cast to Number and
     * narrowed to Int.
     */
    override fun readValue(prefs: y8_2) {
        orientationLock = (prefs.M0(orientationLock, KEY_PREF_LOCK) as Number).toInt()
        orientationLockMode = (prefs.M0(orientationLockMode, KEY_PREF_LOCK_MODE) as Number).toInt()
    }

    override fun writeValue(prefs: y8_2) {
        prefs.Y0(orientationLock, KEY_PREF_LOCK)
        prefs.Y0(orientationLockMode, KEY_PREF_LOCK_MODE)
    }

    // DIALOG FRAGMENT
    class OrientationLockFragment : PreferenceDialog<PrefOrientationLock>() {

        /**
         * mainView and rgMode are set only in createDialog3, so updateHintState must not run
         * before it.
         */
        lateinit var mainView: View

        lateinit var rgMode: RadioGroupClickListener

        override fun createDialog3(
            savedInstanceState: Bundle?,
            preference: PrefOrientationLock
        ): SidePanelDialog {
            // create main view
            mainView = View.inflate(context(), R.layout.pref_orientation_lock, null)

            // init screen group
            val rgScreen = RadioGroupClickListener()
            // Added in the order system settings, all screens, map screen, so orientationLock can
            // be used as the button index.
            rgScreen.addButton(mainView.findViewById(R.id.radio_button_system_settings))
            rgScreen.addButton(mainView.findViewById(R.id.radio_button_all_screens))
            rgScreen.addButton(mainView.findViewById(R.id.radio_button_map_screen))

            // init mode group
            rgMode = RadioGroupClickListener()
            var rb: RadioButton = mainView.findViewById(R.id.radio_button_portrait)
            IconBuilder(R.drawable.ic_screen_lock_portrait)
                .apply {
                    color = ResourceStrings.getColor(R.color.color_on_background_sel)
                }
                .setIconToView(rb)
            rb.setTag(0)
            rgMode.addButton(rb)
            rb = mainView.findViewById(R.id.radio_button_landscape)
            IconBuilder(R.drawable.ic_screen_lock_landscape)
                .apply {
                    color = ResourceStrings.getColor(R.color.color_on_background_sel)
                }
                .setIconToView(rb)
            rb.setTag(1)
            rgMode.addButton(rb)
            rb = mainView.findViewById(R.id.radio_button_portrait_rev)
            IconBuilder(R.drawable.ic_screen_lock_portrait_rev)
                .apply {
                    color = ResourceStrings.getColor(R.color.color_on_background_sel)
                }
                .setIconToView(rb)
            // The reverse tags are 3 for portrait and 2 for landscape, not following the button
            // order, which is why the mode is restored by tag rather than by index.
            rb.setTag(3)
            rgMode.addButton(rb)
            rb = mainView.findViewById(R.id.radio_button_landscape_rev)
            IconBuilder(R.drawable.ic_screen_lock_landscape_rev)
                .apply {
                    color = ResourceStrings.getColor(R.color.color_on_background_sel)
                }
                .setIconToView(rb)
            rb.setTag(2)
            rgMode.addButton(rb)
            rgScreen.selectButton(preference.orientationLock)
            rgMode.apply {
                // Walks the group's buttons and clicks the first whose tag equals the stored mode;
                // with mode 2 that is the fourth button, reverse landscape. If no tag matches, no
                // mode button is selected.
                for (btn in owner as ArrayList<RadioButton>) {
                    if (btn.getTag() as Int == preference.orientationLockMode) {
                        onClick(btn)
                        break
                    }
                }
            }
            updateHintState()
            // Both delegates are attached after the stored values were restored above, so the
            // restore happens before either is in place.
            rgScreen.delegate = ActionClickListener(preference, rgScreen, this, 3)
            rgMode.delegate = ClickDispatcher(18, preference, this)

            val builder = DialogBuilder(activity(), true)
            builder.setTitle(preference.summaryRes, R.drawable.ic_settings_global)
            builder.customView = mainView
            builder.wrapContent = true
            builder.size = DialogSize.MIDDLE
            return builder.build(builder.size)
        }

        /**
         * Reads the lock from factory at call time, so it reflects the value current when called
         * rather than the one the dialog opened with.
         */
        fun updateHintState() {
            // With lock 0 (system settings) the mode buttons and the reverse-portrait hint are
            // disabled; 1 or 2 enables them.
            rgMode.setButtonsEnabled(factory.orientationLock != 0)
            mainView.findViewById<TextView>(R.id.text_view_portrait_rev_hint).isEnabled =
                factory.orientationLock != 0
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Orientation lock",
                "PrefOrientationLock.PrefFragment",
                null,
                null
            )
        }
    }

    companion object {

        private const val KEY_PREF = "KEY_DIA_ORIENTATION_LOCK"

        private const val KEY_PREF_LOCK = "KEY_I_SCREENS_LOCK_ORIENTATION"

        private const val KEY_PREF_LOCK_MODE = "KEY_I_SCREENS_LOCK_ORIENTATION_MODE"
    }
}
