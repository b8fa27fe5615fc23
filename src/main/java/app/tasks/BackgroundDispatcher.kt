package app.tasks

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatcher of work moved off the main thread. */
val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
