/*
 * Detects ZIP-based archives, estimates their uncompressed size and extracts their file entries
 * into a target directory while reporting to a ListingListener. unpack drives the flow: it checks
 * existence and isArchive, takes getExpectedSize as the progress denominator, then probes each
 * entry in charsets until one reads every entry name. It then streams each file entry into a file
 * made by createTargetFile. Progress goes to selectItem as a 0–100 percentage, each finished file
 * goes to showMessage, and the outcome goes to updateItems. unpackSynchronized runs whole
 * extractions one at a time on this object's lock.
 */
package app.archive

import app.file.ExportFormat
import app.file.FileUtils
import app.file.LocusFile
import app.install.ResultCollector
import app.io.StreamCloser
import app.result.OperationResult
import app.util.LocusUtils
import app.archive2.ArchiveUtils as ArchiveUtilsLegacy
import com.dradenia.kmp.logger.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ArchiveUtils {

    /**
     * Order matters: unpack tries UTF-8 first and falls back to CP437 only when reading entry
     * names with UTF-8 raises a charset error.
     */
    val charsets = arrayOf(StandardCharsets.UTF_8, Charset.forName("CP437"))

    /**
     * Splits the entry name on '/' and drops empty and "." segments, so "a//./b/c.txt" becomes [a,
     * b, c.txt], giving directories a/b and file c.txt. Returns null when no segment is left or
     * any segment is "..".
     */
    fun createTargetFile(target: LocusFile, entry: ZipEntry): LocusFile? {
        val rawName = entry.name
        val components = rawName.split('/')
            .filter { it.isNotEmpty() && it != "." }

        // reject empty names and any path that tries to climb out of the target
        if (components.isNotEmpty() && components.none { it == ".." }) {
            val fileName = components.last()
            val dirs = components.dropLast(1).takeIf { it.isNotEmpty() }
            val parent = if (dirs != null) {
                target.createDirectories(*Array(dirs.size) { dirs[it] })
            } else {
                target // zip may have files directly under the archive root
            }
            // A file of the same name is deleted first, so re-extraction replaces it rather than
            // adding a second file beside it.
            parent.getFile(fileName)?.let { existing ->
                FileUtils.deleteQuietly2(existing, true)
            }
            return parent.createFile(mimeType = "application/octet-stream", displayName = fileName)
        }

        Logger.w(message = "createTargetFile(), rejecting suspicious entry '${entry.name}'")
        return null
    }

    /**
     * Returns the total uncompressed size, or 0 for non-archives and read failures. For plain
     * files it tries the legacy analysis first, and it falls back to streaming the entries when
     * there is no path, the analysis reports an error, or the value is null.
     */
    fun getExpectedSize(source: LocusFile): Long {
        if (!isArchive(source)) {
            return 0L
        }
        if (source.type == ExportFormat.FILE) {
            val srcFilePath = source.path
            if (srcFilePath != null) {
                val analysis = ArchiveUtilsLegacy.analyzeFile2(
                    File(srcFilePath),
                    ArchiveUtilsLegacy.charsets[0],
                    null,
                )
                if (analysis.error != null) {
                    Logger.w(message = "getExpectedSize(${File(srcFilePath)}): ${analysis.error}")
                } else {
                    analysis.value?.let {
                        return it.toLong()
                    }
                }
            }
        }

        var zis: ZipInputStream? = null
        var expectedSize = 0L
        return try {
            zis = ZipInputStream(source.openInputStream())
            while (true) {
                val entry = zis.nextEntry ?: break
                if (entry.isDirectory.not()) {
                    // ZipEntry reports -1 when the local header does not record the size, so such
                    // entries add nothing and the total can come out low.
                    if (entry.size > 0L) {
                        expectedSize += entry.size
                    }
                }
            }
            expectedSize
        } catch (e: Exception) {
            Logger.e(message = "getExpectedSize($source)", throwable = e)
            0L
        } finally {
            if (zis != null) {
                StreamCloser.closeQuietly(zis)
            }
        }
    }

    /**
     * The zip, kmz and gpz extensions are accepted without opening the file. Any other file counts
     * as an archive only if ZipInputStream yields at least one entry.
     */
    fun isArchive(source: LocusFile?): Boolean {
        if (source == null || !source.exists(false)) {
            return false
        }

        val ext = LocusUtils.getExtension(source.name)
        if (ext.equals("zip", ignoreCase = true)
            || ext.equals("kmz", ignoreCase = true)
            || ext.equals("gpz", ignoreCase = true)
        ) {
            return true
        }

        var zis: ZipInputStream? = null
        return try {
            zis = ZipInputStream(source.openInputStream())
            zis.nextEntry != null
        } catch (e: Exception) {
            Logger.e(message = "isArchive($source)", throwable = e)
            false
        } finally {
            if (zis != null) {
                StreamCloser.closeQuietly(zis)
            }
        }
    }

    fun unpack(source: LocusFile, targetDir: LocusFile, listener: ListingListener) {
        if (!source.exists(false)) {
            Logger.e(message = "unpack($source), source does not exist")
            listener.updateItems(emptyList<LocusFile>(), false)
            return
        }
        if (!isArchive(source)) {
            Logger.e(message = "unpack($source), not an archive")
            listener.updateItems(listOf(source), false)
            return
        }

        // The floor of 1 keeps the percentage division off zero. With an unknown size the bar then
        // reaches 100 after the first byte.
        val maxSize = try {
            (getExpectedSize(source)).coerceAtLeast(1).toLong()
        } catch (e: IOException) {
            1L
        }

        var charset: Charset? = null

        // pick the first charset that reads all entry names without a charset error
        val candidates = charsets
        var i = 0
        val len = candidates.size
        while (true) {
            if (i >= len) {
                break
            }

            val charsetTest = candidates[i]
            val s = source.openInputStream() ?: break
            val zis = ZipInputStream(s, charsetTest)
            var error = false
            try {
                while (zis.nextEntry != null) {
                }
            } catch (e: Exception) {
                // A failure that is not a charset error stops the probe and keeps this charset.
                // The real problem then surfaces during extraction.
                if (!ArchiveUtilsLegacy.isCharsetError(e)) {
                    charset = charsetTest
                    break
                }
                error = true
            } finally {
                StreamCloser.closeQuietly(zis)
            }

            if (!error) {
                charset = charsetTest
                break
            }
            ++i
        }

        // Null here means every candidate hit a charset error or the source stream could not be
        // opened.
        charset ?: run {
            listener.updateItems(emptyList<LocusFile>(), false)
            return
        }

        val resultFiles = ArrayList<LocusFile>()
        val s = source.openInputStream() ?: run {
            val result: OperationResult = UnpackFailed(resultFiles)
            listener.updateItems(result.getItems(), result is UnpackSucceeded)
            return
        }
        val zis = ZipInputStream(s, charset)
        var result: OperationResult
        try {
            var totalRead = 0L
            while (true) {
                val entry = zis.nextEntry ?: break
                // Directory entries can be skipped because createTargetFile builds the parent
                // directories from each file's own path.
                if (entry.isDirectory) continue

                targetDir.getFile(entry.name)
                val created = createTargetFile(targetDir, entry)
                // A skipped entry is left out of resultFiles but does not fail the whole unpack.
                if (created == null) {
                    Logger.w(message = "unpack(), failed to create '${entry.name}' under $targetDir")
                    continue
                }

                val out = created.openOutputStream()
                if (out == null) {
                    Logger.w(message = "unpack(), failed to open output for '${entry.name}'")
                    continue
                }

                BufferedOutputStream(out).use { bufs ->
                    val buffer = ByteArray(10 * 1024)
                    while (true) {
                        val len = zis.read(buffer)
                        if (len <= 0) break
                        bufs.write(buffer, 0, len)
                        totalRead += len.toLong()
                        // Progress counts bytes across all entries. For example, 512000 bytes read
                        // against a maxSize of 2048000 gives 25.
                        listener.selectItem(
                            if (maxSize <= 0L) 0 else ((totalRead * 100.0 / maxSize).toInt()).coerceIn(0, 100)
                        )
                    }
                    bufs.flush()
                }
                listener.showMessage(created, entry.name)
                resultFiles.add(created)
            }
            // The result counts as a success even when some entries were skipped above.
            result = UnpackSucceeded(resultFiles)
        } catch (e: Exception) {
            Logger.e(message = "unpack($source)", throwable = e)
            // UnpackFailed still carries the files that were fully written before the exception.
            result = UnpackFailed(resultFiles)
        } finally {
            StreamCloser.closeQuietly(zis)
        }

        listener.updateItems(result.getItems(), result is UnpackSucceeded)
    }

    /**
     * Serialized on the ArchiveUtils object. The collected list is local and never returned to the
     * caller.
     */
    @Synchronized
    fun unpackSynchronized(source: LocusFile, targetDir: LocusFile) {
        val collected = ArrayList<LocusFile>()
        unpack(source, targetDir, ResultCollector(2, collected))
    }

}
