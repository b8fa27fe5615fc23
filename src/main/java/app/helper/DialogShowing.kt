package app.helper

import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * Shows the dialog, without a tag, in the activity of the context (see [FragmentHelper.showDialog]).
 */
fun FragmentHelper.show(dialog: DialogFragment, context: Context?) {
    showDialog(context, dialog, null)
}
