package app.dialogs

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify
import app.dialog.DialogBuilder
import app.dialog.SidePanelActivity as HostActivity
import app.dialog.SidePanelDialog
import app.util.AppUtil
import layouts.LayoutLoader
import media.PlayerUtils
import app.handler.AppTaskHandler
import app.numbers.NumberParser
import app.notify.PreferenceDialog as CustomPrefDialog
import app.alert.NotificationHelper
import app.alert.SoundVibratePanel
import soundvibrate.SoundVibrateSupport
import texts.DialogText
import utils.ResourceUtils
import utils.UnitInputHelper
import views.setAllEnabled
import app.ui7.LabelSpec

/**
 * Base dialog for editing a sound, vibrate and notify preference.
 */
abstract class SoundVibrateNotifyPref<T: APrefSoundVibrateNotify> : CustomPrefDialog<T>() {

    // current state of notify
    var notifyEnabled = false

    // handler for ringtone
    var ringtoneHelper: SoundVibratePanel? = null

    // container for all preference controls
    lateinit var llContent: LinearLayout

    // panel switcher for enabling / disabling notify
    lateinit var panelToggle: AppTaskHandler

    /**
     * Title of the dialog.
     *
     * @return title text
     */
    abstract fun getValueText(): String

    /**
     * Value passed to the dialog title together with the title text.
     *
     * @return resource identifier
     */
    abstract fun getTitleResId(): Int

    /**
     * Get [NotificationHelper] used by the sound panel.
     *
     * @return [NotificationHelper] instance
     */
    abstract fun getNotifyController(): NotificationHelper

    /**
     * Create UI panel for modifying notify specific parameters.
     *
     * @param inflater [LayoutInflater] instance from dialog
     * @param container [LinearLayout] where panel will be added
     * @param pref preference to be edited
     * @return panel to add, or `null`
     */
    abstract fun createContentView(
            inflater: LayoutInflater,
            container: LinearLayout,
            pref: T): View?

    /**
     * Store parameters from given UI panel to preference.
     * @param pref preference to be edited
     * @return `true` if value has been set / edited
     */
    abstract fun shouldShowRepeat(pref: T): Boolean

    /**
     * Initialize dialog.
     *
     * @param savedInstanceState Instance from the deprecated
     * onSaveInstanceState() method.
     */
    final override fun createDialog3(savedInstanceState: Bundle?, pref: T): SidePanelDialog {
        // fix notify enabled value
        notifyEnabled = pref.enabled
        // Throws if the dialog is not attached yet, so the whole build runs only while the
        // fragment has a context.
        val ctx = requireContext()

        // load main content
        val vh = LayoutLoader(ctx, null).load(R.layout.pref_notify_base_view)

        // create toggle panel for switching notify state
        llContent = vh.second as LinearLayout
        panelToggle = AppTaskHandler(llContent).also {
            it.setup()
            // The initial state is set before the listener is attached, so it triggers no
            // callback. setPanelsActive is called explicitly once all panels exist.
            it.setChecked(notifyEnabled)
            it.setOnCheckedListener { b -> setPanelsActive(b) }
        }

        // create ringtone helper
        val prim = requireActivity() as HostActivity
        // Must exist before setPanelsActive runs, because that method also enables or disables
        // this panel. Where SoundVibrateSupport is unavailable, the extra view stays hidden.
        ringtoneHelper = SoundVibratePanel(prim, this, llContent, getNotifyController(), pref.item).also {
            if (!SoundVibrateSupport.isAvailable()) {
                it.extraView?.visibility = View.GONE
            }
        }

        val inflater = LayoutInflater.from(context)

        // add custom content if any
        createContentView(inflater, llContent, pref)?.let {
            // Index 2 places the custom panel after the first two children of llContent. addView
            // throws if fewer than two children are present at this point.
            llContent.addView(it, 2)
        }

        // fix default content state
        setPanelsActive(notifyEnabled)

        // finalize dialog build
        val builder = DialogBuilder(ctx, true).apply {
            setContent(LabelSpec(getValueText(), 0), getTitleResId())
            customView = vh.first as ViewGroup
            positiveText = ResourceUtils.getString(R.string.set)
            // Saving happens only through the positive button, and the result of shouldShowRepeat is
            // returned as the button's outcome.
            positiveAction = app.dialog.ButtonAction { _, _ -> shouldShowRepeat(pref) }
        }
        return builder.build(builder.size)
    }

    /** Same as [setPanelsActive] (the notify toggle's change listener). */
    fun applyNotifyEnabled(active: Boolean) {
        setPanelsActive(active)
    }

    /**
     * Update UI panels to be enabled / disabled depending on [active] state.
     *
     * @param active `true` if has to be active
     */
    fun setPanelsActive(active: Boolean) {
        // Kept in sync with the toggle, so notifyEnabled always reflects the state last chosen in
        // the UI.
        notifyEnabled = active
        // This disables every child, including the toggle itself. The next lines must run
        // afterwards to re-enable the toggle, or the user could never switch notify back on.
        llContent.setAllEnabled(active, true)
        (panelToggle.container as View).setAllEnabled(true, true)
        // enable always, don't force-change the VALUE state (it activates / deactivates the panel)
        (panelToggle.switchView as CompoundButton).isEnabled = true
        // The ringtone panel tracks the same active state separately from the generic enabling
        // above.
        ringtoneHelper?.setActive(active)
    }

    /**
     * Called when a fragment launched by this fragment exits, giving you the
     * requestCode you started it with, the resultCode it returned, and any
     * additional data from it.
     *
     * @param requestCode The request code originally supplied to
     * startActivityForResult(), allowing
     * you to identify who this result came from.
     * @param resultCode The integer result code returned by the fragment that was launched.
     * @param data An Intent, which can return result data to the caller
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getNotifyController()
        // Request code 0 is handled here as the ringtone picker result; all other codes go to the
        // base class.
        if (requestCode == 0) {
            ringtoneHelper?.run {
                // A picked result replaces the stored URI, which may be null when the picker's
                // silent option was chosen. On cancel, the selector resets to its first entry only
                // if no URI had been stored before.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    soundUri = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                } else {
                    if (soundUri == null) {
                        soundGroup.selectButton(0)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs the base handling first, then releases the preview player held by the ringtone helper.
     */
    final override fun onPause() {
        super.onPause()
        ringtoneHelper?.run {
            PlayerUtils.release(player)
        }
    }

    companion object {

        /**
         * Get repeat value from given views.
         *
         * @param views views from layout
         * @return parsed repeat value
         */
        @JvmStatic
        fun readRepeatValue(views: Array<View?>?): Int {
            // Expects exactly the pair returned by bindRepeatViews: a checkbox, then an edit text.
            // A null array, any other size, or an unchecked box yields 0. For example, checked
            // with "30" gives 30.
            if (views?.size == 2) {
                val check = views[0] as CheckBox
                val et = views[1] as EditText
                val value = NumberParser.parseInt(0, et.text.toString())
                if (check.isChecked) {
                    return value
                }
            }
            return 0
        }

        /**
         * Setup distance input with given value.
         *
         * @param layout main panel with preference
         */
        @JvmStatic
        fun setupDistanceEdit(layout: View, value: Float): InputTextLayout {
            // prepare input layout
            val itl = layout.findViewById<InputTextLayout>(R.id.edit_text_distance)
            // Fills the field using the default units.
            UnitInputHelper.setValue(itl.editText, value, UnitInputHelper.defaultUnits(), -1)
            return itl
        }

        /**
         * Setup repeat value.
         *
         * @param value filled value
         * @return views which can be read for final value
         */
        @JvmStatic
        fun bindRepeatViews(value: Int, layout: View): Array<View?> {
            val cb = layout.findViewById<CheckBox>(R.id.checkbox_repeat_notify).apply {
                // Only a positive value counts as repeat on. Zero or a negative value leaves the
                // box unchecked and the text empty.
                isChecked = value > 0
            }
            val et = layout.findViewById<EditText>(R.id.edit_text_repeat_notify).apply {
                AppUtil.setEndIcon(this, R.drawable.ic_label_second)
                if (value > 0) {
                    setText(value.toString())
                }
            }
            // The order must match what readRepeatValue reads: checkbox first, edit text second.
            return arrayOf(cb, et)
        }
    }
}
