package compat

import android.content.Context
import androidx.annotation.RequiresApi

/** The app-op package of a context, for the permission check's second app-op query (API 29+). */
object OpPackageHelper {

    /** [Context.getOpPackageName] of [context]. */
    @JvmStatic
    @RequiresApi(29)
    fun getOpPackageName(context: Context): String = context.opPackageName
}
