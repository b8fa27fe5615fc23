package app.util

import android.content.Context
import app.flow.BaseMainActivity
import utils.findActivity

/**
 * The main activity behind [context] (context wrappers unwrapped), or null when the context
 * leads to another activity. With no activity at all, null, or an exception when [required].
 */
fun getMainActivity(context: Context, required: Boolean): BaseMainActivity? =
    context.findActivity(required) as? BaseMainActivity
