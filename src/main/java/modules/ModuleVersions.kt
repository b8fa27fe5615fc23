package modules

import android.content.Context

/**
 * Source of the versions of an optional module: the one present on the device and the one that
 * can be loaded from elsewhere. 0 means "none".
 */
interface ModuleVersions {

    fun getLocalVersion(context: Context, moduleId: String): Int

    fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int
}
