package async

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [task] on the IO thread, in the scope of this owner (an activity): the call returns at
 * once, and the task is dropped when the owner is destroyed.
 */
fun LifecycleOwner.runOnIOThread(task: () -> Any?): Job =
    lifecycleScope.launch(Dispatchers.IO) { task() }
