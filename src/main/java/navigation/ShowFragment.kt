package navigation

import android.content.Context
import androidx.fragment.app.Fragment
import app.helper.FragmentHelper

/** Shows [fragment] in the activity of [context] (see [FragmentHelper.showFragment]). */
fun showFragment(fragment: Fragment, context: Context?) = FragmentHelper.showFragment(fragment, context)
