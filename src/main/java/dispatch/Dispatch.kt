package dispatch

import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers under the name the list click handlers use; the same ones [AppDispatchers] holds. */
object Dispatch {

    /** For blocking input and output (files, database, network); [AppDispatchers.io]. */
    @JvmField
    val io: CoroutineDispatcher = AppDispatchers.io
}
