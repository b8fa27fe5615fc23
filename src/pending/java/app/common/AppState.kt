package app.common

import app.base.BaseApplication

/** The application, as the backup restore reads it (see [AppContext]). */
object AppState {

    /** The running application; hands on to [AppContext.get]. */
    @JvmStatic
    fun get(): BaseApplication = AppContext.get()
}
