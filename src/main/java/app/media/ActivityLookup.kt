package app.media

import android.content.Context
import app.activity.FragmentHost
import utils.findActivity

/**
 * The app activity (a [FragmentHost]) behind this context, context wrappers unwrapped. Without
 * one, returns null, or throws when [required].
 */
fun Context.getActivity2(required: Boolean): FragmentHost? =
    findActivity(required) as? FragmentHost
        ?: if (required) throw IllegalStateException("No FragmentHost behind $this") else null
