package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's work runs on. */
object AppDispatchers {

    /** For blocking input and output (files, database, network). */
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    /** For computation. */
    @JvmField
    val default: CoroutineDispatcher = Dispatchers.Default

    /** The main (UI) thread. */
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main
}
