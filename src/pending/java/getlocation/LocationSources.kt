package getlocation

import app.getlocation.ResultSource
import app.getlocation.SourceOptions

/** The predefined location sources. */
object LocationSources {

    /** The device's own location. */
    @JvmStatic
    val myLocation: ResultSource
        get() = SourceOptions.myLocation
}
