package common

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.helper.FragmentHelper

/**
 * Shows this dialog in the activity of [context] under [tag], handing on to
 * [FragmentHelper.showDialog].
 */
fun DialogFragment.showDialog(context: Context?, tag: String? = null) {
    FragmentHelper.showDialog(context, this, tag)
}
