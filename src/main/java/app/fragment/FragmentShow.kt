@file:JvmName("FragmentShow")

package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.helper.FragmentHelper

/** Shows this fragment in the activity of [context] (see [FragmentHelper.showFragment]). */
fun Fragment.showFragment(context: Context?) = FragmentHelper.showFragment(this, context)
