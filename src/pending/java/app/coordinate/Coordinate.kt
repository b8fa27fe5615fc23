package app.coordinate

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.common.AppContext
import com.dradenia.gis.t4gis.R

/**
 * Where this installed app stands: its flavour (the apk type that store versions and license
 * requests name) and its version code.
 */
class Coordinate(
    /** Flavour of the app, the apk type sent to the store and license servers. */
    @JvmField val firstInstance: Int,
    /** Version code of the installed app, 0 when the package can't be read. */
    @JvmField val code: Int
) {

    /** Instance id, the flavour; files of one flavour don't mix with another's. */
    @JvmField
    val id: Int = firstInstance

    /** App type id, as the store URLs name it. */
    @JvmField
    val typeId: Int = firstInstance

    /** App id, the flavour, as license and trial requests send it. */
    @JvmField
    val appId: Int = firstInstance

    fun getFirstInstance(): Int = firstInstance

    companion object {

        @JvmField
        val lazyInstance: Lazy<Coordinate> = lazy { of(AppContext.getApp()) }

        /** The installed app's instance. */
        @JvmStatic
        fun get(): Coordinate = lazyInstance.value

        @JvmStatic
        fun of(context: Context): Coordinate {
            val code = try {
                PackageInfoCompat.getLongVersionCode(
                    context.packageManager.getPackageInfo(context.packageName, 0)
                ).toInt()
            } catch (e: Exception) {
                0
            }
            return Coordinate(context.resources.getInteger(R.integer.app_flavor), code)
        }
    }
}
