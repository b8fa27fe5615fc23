package app.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment

/**
 * Dialog of a dialog fragment, with a back-reference to the [fragment] that created it.
 */
class FragmentDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    /**
     * Fragment that shows this dialog.
     */
    var fragment: Fragment? = null
}
