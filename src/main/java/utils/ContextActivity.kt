package utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.helper.FragmentHelper

/**
 * The fragment activity behind this context (context wrappers unwrapped). Without one, returns null,
 * or throws when [required].
 */
fun Context.findActivity(required: Boolean): FragmentActivity? =
    FragmentHelper.findActivity(this)
        ?: if (required) throw IllegalStateException("No activity behind $this") else null
