/*
 * Writes the color mode dialog's choices back to the preference when it closes, then flags the
 * host fragment to refresh.
 */
package app

import android.content.DialogInterface
import android.widget.RadioButton
import com.dradenia.locus.settings.dialogs.PrefMapColorMode

class MapColorModeDismissListener(
    val host: PrefMapColorMode.ColorModeFragment,
    val prefs: PrefMapColorMode,
    val rbModeTwo: RadioButton,
    val rbModeThree: RadioButton
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        val checked = host.modeRadioGroup.checkedButton
        // The night radio maps to 1, rbModeTwo to 2 and rbModeThree to 3; any other button, or
        // none, leaves colorMode unchanged.
        val value = when (checked) {
            host.nightModeRadio -> 1
            rbModeTwo -> 2
            rbModeThree -> 3
            else -> null
        }
        value?.let({ prefs.colorMode = it })
        // nightModeAuto is saved whichever mode is picked.
        prefs.nightModeAuto = host.nightModeAutoCheck.isChecked
        host.refreshPending = true
    }
}
