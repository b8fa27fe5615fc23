package app.coroutine

import app.filemanager2.StorageDirectoryInfo
import app.location3.FileUtils
import app.support3.getFreeSpace
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend bodies selected by [kind], run in a coroutine scope. Kind 7 (StorageDirectoryInfo,
 * through runBlocking) returns the bytes free on the storage that holds the directory's path in
 * [target]. The other kinds the callers construct (8, 9, 14, 21, 27) are not written yet. [R] lets
 * Kotlin callers hand it to launch (Unit) while Java callers read kind 7's Long.
 */
class SuspendTaskLambda<R>(
    private val kind: Int,
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> R {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): R =
        when (kind) {
            7 -> FileUtils.getFreeSpace(File((target as StorageDirectoryInfo).path)) as R
            else -> throw IllegalStateException("SuspendTaskLambda kind $kind is not written")
        }
}
