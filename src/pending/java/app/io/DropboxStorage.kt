/*
 * Connects the app's storage abstraction to a Dropbox account through the Dropbox v2 Java SDK,
 * turning SDK metadata into FileEntry trees and SDK errors into StorageException. Every operation
 * first builds a fresh client from a serialized credential in the companion, and when no
 * credential is stored most calls throw or report nothing found. Listing pages through folder
 * cursors, existence checks read single-path metadata, downloads stream into a caller's file, and
 * uploads either go in one request or through a resumable upload session. Converting metadata and
 * mapping errors are shared companion helpers that keep no state.
 */
package app.io

import android.graphics.Color
import app.colors.ColorUtils
import app.common.AppContext
import app.file.LocusFile
import app.model.AbstractStorage
import app.model.BrowserPanelHandler
import app.model.DownloadCallback
import app.model.FileEntry
import app.model.FileExistence
import app.model.FileExistsResult
import app.model.StorageException
import app.support3.AppUtils
import app.media.AppUtils as MimeTypes
import app.support4.DelegatingHandler
import app.text.StringUtils
import app.io.StreamCloser
import app.limits.StreamCopier
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dropbox.core.DbxDownloader
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.NetworkIOException
import com.dropbox.core.RetryException
import com.dropbox.core.http.StandardHttpRequestor
import com.dropbox.core.oauth.DbxCredential
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.CommitInfo
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.GetMetadataErrorException
import com.dropbox.core.v2.files.ListFolderErrorException
import com.dropbox.core.v2.files.LookupError
import com.dropbox.core.v2.files.UploadSessionCursor
import com.dropbox.core.v2.files.UploadSessionFinishErrorException
import com.dropbox.core.v2.files.WriteMode
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlin.system.exitProcess
import app.io.CountingInputStream as ProgressInputStream

class DropboxStorage : AbstractStorage(1) {

    /**
     * Request-config builder keyed by the app's name and version, reused by every createClient
     * call to build a fresh config.
     */
    private val sessionStore: DbxRequestConfig.Builder =
        DbxRequestConfig.newBuilder(app.util.StreamCloser.getAppName() + "/" + app.util.StreamCloser.getAppVersion())
    /**
     * Browser handler that delegates back to this storage; getBrowser hands out this single
     * instance.
     */
    private val capabilities = DelegatingHandler(this)

    override fun getBrowser(): BrowserPanelHandler = capabilities

    /**
     * Creates a remote folder named name under parent and returns its entry; name is appended
     * straight to parent.buildPath() with no separator added.
     */
    override fun resolve(parent: FileEntry, name: String): FileEntry {
        val path: String =  parent.buildPath() + name
        try {
            val r = createClient()!!.files().createFolderV2(path)
            return toFolderEntry(r.metadata, parent)
        } catch (e: Exception) {
            // Any failure, including no stored credential, becomes a StorageException whose
            // message carries the name and full path.
            e.printStackTrace()
            throw StorageException(
                "Unable to create directory " + name + ", path: " + path + "\n\ne: " + e.message,
                e.cause)
        }

    }

    override fun exists2(name: String): Boolean {
        return createClient()?.files()?.deleteV2(name) != null
    }

    /**
     * Reports whether a same-named file already exists under parent and whether its size matches
     * the local file, so an upload can be skipped.
     */
    override fun listItems(parent: FileEntry, file: LocusFile): FileExistsResult {
        val path = parent.buildPath() + file.getName()
        try {
            val metadata = createClient()?.files()?.getMetadata(path)
            if (metadata != null) {
                if (metadata is FileMetadata) {
                    val entry = toFileEntry(metadata, parent)
                    // Only byte length is compared, not content or timestamp: a remote 1024 bytes
                    // against a local 1000 gives EXISTS_SIZE_DIFF, while equal lengths give
                    // EXISTS_NO_DIFF.
                    if (entry.length == file.documentFile.length()) {
                        val category = LogCategory.DEFAULT
                        // Log calls check the category's minimum priority first, so the message
                        // string is only built when it will be written.
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                                "existsFile(" + parent.buildPath() + ", " + file.getName() + "), file already exists")
                        }
                        return FileExistsResult(FileExistence.EXISTS_NO_DIFF, entry)
                    }
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                            "existsFile(" + parent.buildPath() + ", " + file.getName()
                                    + "), found same named file, but different size: " + entry.length + " vs "
                                    + file.documentFile.length())
                    }
                    return FileExistsResult(FileExistence.EXISTS_SIZE_DIFF, entry)
                }
                // Metadata that is not a file, such as a folder with the same name, is logged and
                // falls through to NOT_EXISTS.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "existsFile($parent, $file), loaded invalid metadata: $metadata", null)
                }
            }
        } catch (e: Exception) {
            // a missing path is reported as "not exists"
            if (e !is GetMetadataErrorException) {
                e.printStackTrace()
                throw StorageException(
                    "Problem with check on existence of directory " + path + "\n\ne: " + e.message,
                    e.cause)
            }
        }
        // Also reached when createClient returns null because no credential is stored.
        return FileExistsResult(FileExistence.NOT_EXISTS, null)
    }

    @Throws(StorageException::class)
    override fun createFolder(parent: FileEntry, name: String): FileEntry? {
        val path = parent.buildPath() + name
        try {
            val metadata = createClient()?.files()?.getMetadata(path)
            if (metadata != null) {
                if (metadata is FolderMetadata) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                            "existsDirectory(" + parent.buildPath() + ", " + name + "), directory already exists")
                    }
                    return toFolderEntry(metadata, parent)
                }
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "existsDirectory($parent, $name), loaded invalid metadata: $metadata", null)
                }
            }
        } catch (e: Exception) {
            // a missing path is reported as "not exists"
            if (e !is GetMetadataErrorException) {
                e.printStackTrace()
                throw StorageException(
                    "Problem with check on existence of directory " + path + "\n\ne: " + e.message,
                    e.cause)
            }
        }
        return null
    }

    /**
     * Loads all children of parent into parent itself and returns the same object; parent.id is
     * passed to the SDK as the path.
     */
    override fun select(parent: FileEntry, index: Int): FileEntry {
        try {
            val path = parent.id
            var br = createClient()!!.files().listFolder(path)
            val md = ArrayList<Any>()
            // The SDK returns results in pages; each page's cursor fetches the next until hasMore
            // is false, so md ends up holding the whole listing.
            while (true) {
                md.addAll(br.entries)
                if (!br.hasMore) break
                br = createClient()!!.files().listFolderContinue(br.cursor)
            }
            attachMetadata(parent, md)
            return parent
        } catch (e: DbxException) {
            throw toStorageException(e)
        }
    }

    @Throws(StorageException::class)
    override fun writeTo(id: String, stream: FileOutputStream): Boolean {
        var dl: DbxDownloader<FileMetadata>? = null
        try {
            dl = createClient()!!.files().download(id)
            StreamCopier.copy(dl.inputStream, stream, null)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "getFile($id, $stream, null)", e)
            }
            throw toStorageException(e)
        } finally {
            // Closing the downloader in finally releases the HTTP connection on both success and
            // failure.
            dl?.close()
        }
        return true
    }

    override fun createNode(
        folder: FileEntry,
        file: LocusFile,
        name: String,
        progr: DownloadCallback?
    ): FileEntry {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "putFile($folder, $file, $name, $progr)")
        }
        val fileSize = file.documentFile.length()
        // Files larger than one chunk go through the resumable session path; a file of exactly
        // 8388608 bytes is still sent in one request.
        if (fileSize > MIN_UPLOAD_CHUNKED_SIZE) {
            return uploadChunked(folder, file, progr)
        }
        // File joins the two parts with a path separator, unlike resolve's plain concatenation.
        val path = File(folder.buildPath(), file.getName()).absolutePath
        try {
            val input = file.openInputStream2(AppContext.get())
            // Wrapping the input lets the callback see byte progress, measured against fileSize,
            // while the SDK reads the stream.
            val progressInput = ProgressInputStream(progr, fileSize, input)
            val fileMD = createClient()!!.files().uploadBuilder(path)
                .withMode(WriteMode.ADD)
                .withClientModified(Date(file.documentFile.lastModified()))
                .uploadAndFinish(progressInput)
            return toFileEntry(fileMD, folder)
        } catch (e: Exception) {
            val logCategory = LogCategory.DEFAULT
            if (logCategory.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(logCategory, null),
                    "putFile(" + folder.buildPath() + ", " + file.path + "), path " + path, e)
            }
            throw toStorageException(e)
        }
    }

    /**
     * A new client is built on every call, so a credential saved or removed in between takes
     * effect on the next operation.
     */
    private fun createClient(): DbxClientV2? {
        val credentials = loadCredentials()
        return if (credentials == null) null else {
            val config = sessionStore.withHttpRequestor(StandardHttpRequestor.INSTANCE).build()
            DbxClientV2(config, credentials)
        }
    }

    /**
     * Uploads in chunks of MIN_UPLOAD_CHUNKED_SIZE through one upload session, trying up to five
     * times; sessionId and offset survive between attempts so a retry resumes rather than
     * restarts.
     */
    private fun  uploadChunked(folder: FileEntry, file: LocusFile, progr: DownloadCallback?): FileEntry {
        val dst = File(folder.buildPath(), file.getName()).absolutePath
        val attempts = 5
        val chunkSize = MIN_UPLOAD_CHUNKED_SIZE
        var sessionId: String? = null
        var offset = 0L
        var requestEx: Exception? = null
        for (i in 0 until attempts) {
            if (i > 0) System.out.printf("Retrying chunked upload (%d / %d attempts)\n", i + 1, attempts)
            // recreate the input stream on each iteration, as we may
            // read some bytes before falling through to the retry logic.
            val stream = file.openInputStream2(AppContext.get())
            val fileSize = file.documentFile.length()
            try {
                stream.skip(offset)
                // The session is only started on the first successful pass; later attempts append
                // to the same session.
                if (sessionId == null) {
                    sessionId = createClient()!!.files().uploadSessionStart()
                        .uploadAndFinish(stream, chunkSize).sessionId
                    offset += chunkSize
                    progr!!.onProgress(offset)
                }
                var cursor = UploadSessionCursor(sessionId, offset)
                // For a 20971520-byte file, start leaves offset at 8388608, one append moves it to
                // 16777216, and the remaining 4194304 bytes are sent by finish; strict
                // greater-than means the final chunk can be a full chunk, never zero bytes.
                while (fileSize - offset > chunkSize) {
                    createClient()!!.files().uploadSessionAppendV2(cursor).uploadAndFinish(stream, chunkSize)
                    offset += chunkSize
                    progr!!.onProgress(offset)
                    cursor = UploadSessionCursor(sessionId, offset)
                }
                // The commit uses ADD mode with the local modified time, matching the
                // single-request upload.
                val request = CommitInfo(dst, WriteMode.ADD, false, Date(file.documentFile.lastModified()), false, null, false)
                val r = createClient()!!.files().uploadSessionFinish(cursor, request)
                    .uploadAndFinish(stream, fileSize - offset)
                return toFileEntry(r, folder)
            } catch (ex: RetryException) {
                requestEx = ex
                try {
                    Thread.sleep(ex.backoffMillis)
                } catch (e: InterruptedException) {
                    System.err.println("Error uploading to Dropbox: interrupted during backoff.")
                    exitProcess(1)
                }
            } catch (ex: NetworkIOException) {
                requestEx = ex
            } catch (ex: UploadSessionFinishErrorException) {
                requestEx = ex
                // resume from the offset the server expects, give up on any other error
                if (ex.errorValue.isLookupFailed && ex.errorValue.lookupFailedValue.isIncorrectOffset) {
                    offset = ex.errorValue.lookupFailedValue.incorrectOffsetValue.correctOffset
                } else {
                    break
                }
            } catch (ex: Exception) {
                requestEx = ex
                break
            } finally {
                StreamCloser.closeQuietly(stream)
            }
        }
        // Reached after five failed attempts or an early break; the last recorded exception's
        // message becomes the StorageException message.
        System.err.println("Upload failed, ex: " + requestEx?.message)
        throw StorageException(requestEx?.message ?: "T:Unknown problem")
    }

    companion object {

        /**
         * 8 MiB, used both as the chunked-upload threshold and as the size of every chunk except
         * the last.
         */
        private const val MIN_UPLOAD_CHUNKED_SIZE = 8388608L

        /**
         * Brand colour parsed from a hex string, falling back to black if parsing fails.
         */
        @JvmField
        val accentColor: Int = ColorUtils.parseColorOrDefault(Color.BLACK, "#007ee5")

        /**
         * Reads the serialized credential from app storage; an empty value means no account is
         * linked, and the caller gets null.
         */
        private fun loadCredentials(): DbxCredential? {
            val serialized = y8_2.prim.M0("", "KEY_S_DBX_CREDENTIALS") as String
            return if (StringUtils.isEmpty(serialized)) null else DbxCredential.Reader.readFully(serialized)
        }

        /**
         * Marks root as a directory and replaces its children with the converted entries.
         */
        private fun attachMetadata(root: FileEntry, list: List<Any>) {
            root.isDirectory = true
            // An empty listing leaves root.children untouched rather than clearing it.
            if (list.isNotEmpty()) {
                val result = ArrayList<FileEntry>()
                for (item in list) {
                    if (item is FileMetadata)
                        result.add(toFileEntry(item, root))
                    else if (item is FolderMetadata)
                        result.add(toFolderEntry(item, root))
                    else {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                                "convertToStorageEntry($root, $list), unknown type of metadata: $item", null)
                        }
                    }
                }
                root.children = result
            }
        }

        private fun toFileEntry(metadata: FileMetadata, parent: FileEntry): FileEntry {
            val f = FileEntry(1, null)
            f.id = metadata.id
            f.title = metadata.name
            f.parentId = parent.id
            f.length = metadata.size
            f.lastModified = metadata.clientModified.time
            f.isDirectory = false
            // The MIME type is guessed from the file name and stored as an empty string when
            // unknown.
            f.mimeType = MimeTypes.mimeTypeByPath(metadata.name) ?: ""
            f.setParent(parent)
            return f
        }

        private fun toFolderEntry(metadata: FolderMetadata, parent: FileEntry): FileEntry {
            val f = FileEntry(1, null)
            f.id = metadata.id
            f.title = metadata.name
            f.parentId = parent.id
            // Folder entries get -1 as modification time and no length, since only file metadata
            // is read for those.
            f.lastModified = -1L
            f.isDirectory = true
            f.setParent(parent)
            return f
        }

        /**
         * Keeps the message and cause of the SDK exception; only a list-folder error for a path
         * that was not found is tagged with errorCode 1, so callers can tell a missing folder from
         * other failures.
         */
        private fun toStorageException(e1: Exception): StorageException {
            val e = StorageException(e1.message, e1.cause)
            if (e1 is ListFolderErrorException) {
                val error = e1.errorValue
                // listed path does not exist
                if (error.isPath && error.pathValue == LookupError.NOT_FOUND) {
                    e.errorCode = 1
                    return e
                }
            }
            return e
        }
    }
}
