package app.common

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** The application component's entry point [type], reached from any [context] of the app. */
fun <T : Any> entryPointOf(context: Context, type: Class<T>): T = EntryPointAccessors.fromApplication(context, type)
