/*
 * Keeps a list of key codes, each with a shift flag, for one action key, parsing them from a
 * "|"-separated prefs string on read and rebuilding that string through ShapeUtils on write.
 * getDescription renders the list with the keyNames table, and onChanged calls the onAction
 * callback given to the constructor. PrefKeyCaptureFragment copies the keys into an observable
 * pending list, shows them in Compose content and routes the dialog's key events to
 * KeyCaptureListener.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.MiscPrefFactory
import com.google.android.gms.internal.firebase_auth_api.y8_2
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.KeyCaptureListener
import app.keys2.KeyCombo
import render.path.ShapeUtils
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.parse.ValueParser
import app.notify.PreferenceDialog
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.AnalyticsParams
import app.util5.AppHelper

/**
 * Preference for capturing sequences of key presses. Captured keys can be found in [keys].
 */
class PrefKeyCapture(
        @StringRes titleRes: Int,
        key: String,
        private val defaultKeys: String,
        val onAction: MiscPrefFactory
) : PrefCustom(
        titleRes,
        summaryRes = R.string.pref_hardware_buttons_action_desc,
        key = key,
        defaultValue = Unit) {

    /**
     * Captured keys. First item is key events, second one is associated shift state.
     */
    @JvmField
    val keys = ArrayList<Pair<Int, Boolean>>()

    init {
        initialize(y8_2.prim)
    }

    /**
     * Each pair becomes one entry joined by ", ": e.g. (KEYCODE_VOLUME_UP, true) gives "SHIFT +
     * Vol +", and a code missing from keyNames shows as its number.
     */
    override fun getDescription(): CharSequence =
        if (keys.isEmpty()) {
            ""
        } else {
            keys.joinToString(", ") {
                StringBuilder().apply {
                    if (it.second) {
                        append("SHIFT + ")
                    }
                    append(keyNames[it.first] ?: it.first.toString())
                }.toString()
            }
        }

    override fun onChanged() {
        // onAction is the MiscPrefFactory passed to the constructor, and it runs on every change.
        onAction.invoke()
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return PrefKeyCaptureFragment()
    }

    /**
     * keys is cleared first, so a blank or rejected stored string leaves the list empty instead of
     * keeping older entries.
     */
    override fun readValue(prefs: y8_2) {
        keys.clear()

        // pull value saved value
        val keysString = prefs.M0(defaultKeys, key) as String

        // collect all valid key combinations
        val keyList = ArrayList<KeyCombo>()
        // A blank stored string yields no keys and no warning.
        if (keysString.isNotBlank()) {
            // check if value is valid
            if (!AppHelper.isValid(keysString)) {
                // invalid value, warn about it
                if (AppHelper.isValid(key)) {
                    // The warning for an invalid whole value appears only when the key itself
                    // passes AppHelper.isValid.
                    ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                        message = "Values for '$key' action not valid"
                        show(0L)
                    }
                }
            } else {
                // get only valid keys
                keyList.clear()
                // Tokens are split on "|", a leading "s" marks shift and the rest is the code;
                // trailing empty tokens are dropped, so "s10|7|" gives (10, true) and (7, false).
                // A token whose parsed code is 0 is skipped with a warning toast.
                keysString.split("|").dropLastWhile { it.isEmpty() }.forEach {
                    val hasShift = it.startsWith("s")
                    val keyCode = if (hasShift) {
                        ValueParser.toIntOrDefault(0, it.substring(1))
                    } else {
                        ValueParser.toIntOrDefault(0, it)
                    }
                    if (keyCode != 0) {
                        keyList.add(KeyCombo(keyCode, hasShift))
                    } else {
                        // report invalid key
                        ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                            message = "Key value '$it' for '$key' action not valid"
                            show(0L)
                        }
                    }
                }
            }
        }
        // Collected combos are copied into keys in string order, and duplicates are kept as they
        // appear.
        keyList.forEach {
            // store each valid key with its shift state
            keys.add(Pair(it.keyCode, it.shift))
        }
    }

    /**
     * Shifted codes are added as KeyCombo segments only when containsFlagged does not already
     * report them, and unshifted codes go through addFlagged; describe() of the result is stored
     * under the same key that readValue parses.
     */
    override fun writeValue(prefs: y8_2) {
        val k = key
        val keyData = ShapeUtils(k)
        for (pair in keys) {
            if (pair.second) {
                if (!keyData.containsFlagged(pair.first, true)) {
                    keyData.segments.add(KeyCombo(pair.first, true))
                }
            } else {
                keyData.addFlagged(pair.first)
            }
        }

        prefs.Y0(keyData.describe(), k)
    }

    // INTERNAL CLASSES

    /**
     * Dialog for setting of the key combination.
     */
    class PrefKeyCaptureFragment : PreferenceDialog<PrefKeyCapture>() {

        /**
         * List of keys that are not yet committed back to the preference
         */
        @JvmField
        val pendingKeys = SnapshotStateList<Pair<Int, Boolean>>()

        override fun createDialog3(savedInstanceState: Bundle?, pref: PrefKeyCapture): SidePanelDialog {
            // check value instance
            val pr = pref as PrefKeyCapture

            // fill pending value
            pendingKeys.run {
                clear()
                // pendingKeys holds its own copy of pr.keys, and as a SnapshotStateList it lets
                // the Compose content observe changes.
                addAll(pr.keys.toList())
            }

            // initialize view
            val cvContent = ComposeView(requireContext())
            cvContent.setContent {
                KeyCaptureContent(this@PrefKeyCaptureFragment, pr)
            }
            val dialog = DialogBuilder(requireContext(), true).apply {
                setTitle(pr.name, null)
                customView = cvContent
                wrapContent = true
                setClose()
            }.build()
            // Key events sent to the dialog are handled by KeyCaptureListener, which gets both
            // this fragment and pr.
            dialog.setOnKeyListener(KeyCaptureListener(this, pr))
            return dialog
        }

        /**
         * This dialog reports no analytics parameters.
         */
        override fun analyticsParams(): AnalyticsParams? =
             null
    }

    companion object {

        /**
         * Labels for symbol, numpad, volume and D-pad codes; getDescription falls back to the raw
         * number for any code not listed here.
         */
        @JvmField
        val keyNames: Map<Int, String> = mapOf(
                // non-alphanumeric
                KeyEvent.KEYCODE_EQUALS to "=",
                KeyEvent.KEYCODE_MINUS to "-",
                KeyEvent.KEYCODE_PLUS to "+",
                KeyEvent.KEYCODE_GRAVE to "`",
                KeyEvent.KEYCODE_LEFT_BRACKET to "[",
                KeyEvent.KEYCODE_RIGHT_BRACKET to "]",
                KeyEvent.KEYCODE_BACKSLASH to "\\",
                KeyEvent.KEYCODE_SEMICOLON to ";",
                KeyEvent.KEYCODE_APOSTROPHE to "'",
                KeyEvent.KEYCODE_COMMA to ",",
                KeyEvent.KEYCODE_PERIOD to ".",
                KeyEvent.KEYCODE_SLASH to "/",
                KeyEvent.KEYCODE_STAR to "*",
                KeyEvent.KEYCODE_POUND to "#",
                KeyEvent.KEYCODE_AT to "@",
                // numeric keypad
                KeyEvent.KEYCODE_NUMPAD_ADD to "Numpad +",
                KeyEvent.KEYCODE_NUMPAD_SUBTRACT to "Numpad -",
                KeyEvent.KEYCODE_NUMPAD_MULTIPLY to "Numpad *",
                KeyEvent.KEYCODE_NUMPAD_DIVIDE to "Numpad /",
                KeyEvent.KEYCODE_NUMPAD_DOT to "Numpad .",
                KeyEvent.KEYCODE_NUMPAD_COMMA to "Numpad ,",
                KeyEvent.KEYCODE_NUMPAD_EQUALS to "Numpad =",
                // volume button
                KeyEvent.KEYCODE_VOLUME_UP to "Vol +",
                KeyEvent.KEYCODE_VOLUME_DOWN to "Vol -",
                // navigation
                KeyEvent.KEYCODE_DPAD_UP to "D-pad ↑",
                KeyEvent.KEYCODE_DPAD_DOWN to "D-pad ↓",
                KeyEvent.KEYCODE_DPAD_LEFT to "D-pad ←",
                KeyEvent.KEYCODE_DPAD_RIGHT to "D-pad →",
                KeyEvent.KEYCODE_DPAD_CENTER to "D-pad OK"
        )

    }
}
