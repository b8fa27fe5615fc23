package shared

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.helper.FragmentHelper

/**
 * Shows dialogs with a fragment manager, handing on to [FragmentHelper.showDialog]: a dialog
 * already shown under the same tag is dismissed first, and nothing is shown after the state was
 * saved.
 */
object DialogLauncher {

    @JvmStatic
    @JvmOverloads
    fun showDialog(dialog: DialogFragment, manager: FragmentManager, tag: String? = null) {
        FragmentHelper.showDialog(dialog, manager, tag)
    }

    @JvmStatic
    fun showWithTag(dialog: DialogFragment, manager: FragmentManager, tag: String) {
        FragmentHelper.showDialog(dialog, manager, tag)
    }
}
