package mapmanagerui

import app.archive.ArchiveUtils
import app.file.LocusFile
import coroutines.AppCoroutines
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Positive actions of the map manager's and importer's questions; [kind] tells which one.
 * Kind 9 (DispatchLambda kind 19, the icon pack question): unpacks the pack [second] into the
 * icons folder [first] chosen for its type, off the main thread.
 */
class MapActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            9 -> {
                val source = second as LocusFile
                val targetDir = LocusFile(first as File)
                AppCoroutines.instance.launch(Dispatchers.IO) {
                    ArchiveUtils.unpackSynchronized(source, targetDir)
                }
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
