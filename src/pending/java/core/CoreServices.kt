package core

import app.crs2.CrsUtils
import app.crs3.CrsDao

/**
 * Entry point to the app's core services for code outside the UI, such as the CRS registry.
 */
object CoreServices {

    /** The core services; a single instance for the whole app. */
    @JvmStatic
    fun core(): CoreServices = this

    /** The registry of coordinate reference systems (PROJ definitions by SRID). */
    fun getCrsRegistry(): CrsDao = CrsUtils.getCrsDatabase().getDao()
}
