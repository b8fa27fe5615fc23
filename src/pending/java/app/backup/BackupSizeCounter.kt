/*
 * A no-argument callback with three behaviours picked by kind. Kind 0 reports zip extraction
 * progress for the current entry, then adds that entry's size to the running byte count. Kind 1
 * forwards its fields to n6_2.f. Any other kind uploads a file through DriveFileProvider and
 * returns the result.
 */
package app.backup

import app.common.ResourceStrings
import app.file.LocusFile
import app.model.DownloadCallback as TransferListener
import app.drive.DriveFileProvider
import app.contentprovider.ContentFileUtils
import app.ui.c7_2
import app.ui.n6_2
import com.dradenia.gis.t4gis.R
import java.util.zip.ZipEntry
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl
import androidx.compose.ui.unit.LayoutDirection

class BackupSizeCounter(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val total: Long,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Only kind 0 has its own constructor, which stores callback, processedBytes and analysisDone
     * in first, second and third.
     */
    constructor(
        currentEntry: Ref.ObjectRef<ZipEntry?>,
        callback: BackupCallback,
        totalBytes: Long,
        processedBytes: Ref.LongRef,
        analysisDone: Ref.BooleanRef
    ) : this(currentEntry, callback, processedBytes, totalBytes, analysisDone, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val callback = first as BackupCallback
                val processedBytes = second as Ref.LongRef
                val analysisDone = third as Ref.BooleanRef
                val entry = (target as Ref.ObjectRef<*>).element as ZipEntry?
                if (entry != null) {
                    val totalBytes = total
                    // A zero or negative total reports 0 percent; otherwise, for example, 500 of
                    // 2000 bytes gives 25.
                    val percent = if (totalBytes > 0L)
                        (processedBytes.element * 100.0 / totalBytes).toInt() else 0
                    val status = ResourceStrings.getString(
                        if (!analysisDone.element) R.string.analyzing else R.string.working
                    )
                    // Progress is reported before this entry's size is added, so the percentage
                    // covers only earlier entries.
                    callback(percent, status, ContentFileUtils.getFileName(entry.name))

                    // uncompressed size is preferred, compressed size is the fallback
                    processedBytes.element += entry.size.takeIf { it > 0L }
                        ?: entry.compressedSize.takeIf { it > 0L }
                        ?: 0L
                }
                // A null current entry reports nothing and leaves the count unchanged.
                return Unit
            }

            1 -> {
                (target as n6_2).f(first as () -> Unit, second as c7_2, total, third as LayoutDirection)
                return Unit
            }

            else -> {
                return (target as DriveFileProvider).uploadContent(
                    first as LocusFile,
                    second as HttpUrl,
                    total,
                    third as TransferListener
                )
            }
        }
    }
}
