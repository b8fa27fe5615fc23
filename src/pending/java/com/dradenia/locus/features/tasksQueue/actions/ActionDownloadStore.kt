/*
 * Runs one queued download of a store item version. It checks the item still belongs to the
 * current user, fetches fresh download metadata, checks free space, and streams the file into a
 * temporary file in the download folder, resuming from a partial file when one exists. It then
 * verifies the MD5 hash and decrypts, renames or unpacks the file before registering the resulting
 * paths. execute calls these steps in order; a step reports failure either as a ResultInfo that
 * execute wraps and returns early, or by throwing DownloadFromStoreException, which execute turns
 * into an InfoResult. A Parameters value built once per run carries item, version, folder and temp
 * file between the steps. downloadedBytes is shared state: it is reset at the start, seeded with
 * the resume offset and raised by the copy callback.
 */
package com.dradenia.locus.features.tasksQueue.actions

import android.widget.Button

import com.dradenia.locus.core.R

import java.io.OutputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import o.CheckableImageButtonSavedState
import app.common.ResourceStrings
import app.file.LocusFile
import o.ConstructorDescriptor
import app.tasks6.ActionState
import o.FunctionClassKindCompanionKindWithArity
import o.JvmProtoBufStringTableTypesOrBuilder
import o.ProtoBufTypeParameter
import app.geoid.result.InfoResult
import app.log.ResultInfo
import o.createNestedClassId
import app.log.create
import app.file.FileUtils
import app.common.AppContext
import app.common.AppFormatter
import app.io.StreamCloser
import o.getExpandedTypeId
import app.limits.StreamCopier
import o.getOperation
import app.logging2.ErrorReporting
import app.support3.AppUtils
import o.getSubstringIndexList
import o.getTypeList
import o.getVISIBLE_CONSTRUCTOR_SIGNATURES
import o.getVISIBLE_METHOD_SIGNATURES
import o.hasExpandedTypeId
import app.util8.ObjectReader
import o.hasReified
import o.isReal
import o.onComplete
import o.parseClassName
import o.parseDelimitedFrom
import app.util8.ObjectWriter
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LogPriority
import com.dradenia.kmp.logger.Logger
import o.setParameterNamesStatus
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v1.server.data.StoreDownloadMetadata
import app.archive.ArchiveUtils
import app.archive.ListingListener
import o.setTabRippleColor
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import o.setTextStartPadding
import net.minidev.json.JSONObject
import net.minidev.json.JSONValue
import app.geoid.result.BaseSessionTask
import o.setValueFrom
import app.result.DownloadError
import app.result.DownloadMetadataResult
import app.result.DownloadReady
import o.zzfnzzezza
import app.http.HttpHelper
import app.net.RequestCalls
import app.http.ResponseUtils
import o.zzftzza

/**
 * Can be built empty for restoring through readObject, or with an item and version through the
 * secondary constructor; either way init runs first, so the owner id is captured before any item
 * is assigned.
 */
class ActionDownloadStore() : AAction() {

    // item to download
    @get:JvmName("getItem\$libLocusCore")
    internal var item: StoreDataItemDetail? = null

    // version of item to download
    private var itemVersion: StoreItemVersion? = null

    // id of owner, validated before download
    private var itemOwnerId: String

    // downloaded bytes count
    var downloadedBytes: Long = 0L

    init {
        // Snapshot of the user id at creation time; execute compares it against a fresh read so a
        // task created under one profile is refused after the profile changes.
        itemOwnerId = JvmProtoBufStringTableTypesOrBuilder.read(getCachedUserId())
    }

    /**
     * @param item item to download.
     */
    constructor(
            item: StoreDataItemDetail,
            itemVersion: StoreItemVersion) : this() {

        // Both values stay null for an instance made with the no-argument constructor until
        // readObject fills them; prepareDownloadParameters rejects a run while either is still
        // null.
        this.item = item
        this.itemVersion = itemVersion
    }

    /**
     * Returns the InfoResult from doActionAfterDownload on success, or an InfoResult wrapping the
     * first failing step's ResultInfo; no exception escapes this method.
     */
    override fun execute(): BaseSessionTask {
        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "execute(), item: $item, version: $itemVersion")
            }
        }

        // Exceptions thrown by any step, including IllegalArgumentException from the require
        // checks in getRangeOffsetValue, end in one of the two catch blocks below.
        try {
            // check if user profile was not changed
            if (JvmProtoBufStringTableTypesOrBuilder.read(getCachedUserId()) != itemOwnerId) {
                // Uses the same read call as init, so both sides of the comparison are formed the
                // same way.
                throw DownloadFromStoreException(12545, "T:Invalid owner of item, please download item over Store again")
            }
            // Reset before each run so progress from an earlier attempt does not carry over;
            // doActionDownload later seeds it with the resume offset.
            downloadedBytes = 0L

            // prepare download parameters and shared objects
            val params = prepareDownloadParameters()

            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "execute(), parameters: $params")
                }
            }

            // get latest metadata from source
            val metadata = doActionGetMetadata(params)
            // The when is exhaustive over the two metadata outcomes, and in the DownloadReady
            // branch its value is the result of doActionAfterDownload.
            return when (metadata) {
                is DownloadReady -> {
                    // Free space is checked before any bytes are requested, so a too-small target
                    // folder fails with a thrown exception instead of a partial file.
                    val meta = metadata.metadata

                    // manage free space in a target folder
                    checkFreeSpace(params, meta)

                    // try to download source
                    val dfsrDownloadFile = doActionDownload(params, meta)
                    // An HTTP error or an interrupted copy stops the run here; the temp file is
                    // left in place, so a later run can resume from its length.
                    if (!dfsrDownloadFile.isSuccess) {
                        return InfoResult(dfsrDownloadFile)
                    }

                    // validate downloaded file
                    val dfsDownloadFile = doActionValidateDownload(params.file, 1, params)
                    if (!dfsDownloadFile.isSuccess) {
                        return InfoResult(dfsDownloadFile)
                    }

                    // unpack if needed, generate info file and add to database
                    doActionAfterDownload(params, meta)
                }

                is DownloadError -> InfoResult(metadata.result)
            }
        } catch (e: DownloadFromStoreException) {
            // Known failures keep their own status code and message in the returned result.
            ErrorReporting.get().logException(e) { "" }
            return InfoResult(ResultInfo.create(e.status.code, e.status.message()))
        } catch (e: Exception) {
            ErrorReporting.get().logException(e) { "" }
            // Any other exception becomes code 12555 with the localized text followed by the
            // exception message, and keeps the exception as the cause.
            return InfoResult(ResultInfo.create(12555, msg = "${ResourceStrings.getString(R.string.unexpected_problem)}, ${e.message}", cause = e))
        }
    }

    /**
     * Prepare parameter for download action.
     *
     * @return filled in object
     */
    private fun prepareDownloadParameters(): Parameters {
        // check downloadable item
        val i: StoreDataItemDetail = item ?: throw DownloadFromStoreException(12542, "T:Invalid 'item', try to download item over Store again")
        // A missing item or version is turned into a status the caller can show, not a
        // NullPointerException.
        val iv: StoreItemVersion = itemVersion ?: throw DownloadFromStoreException(12543, "T:Invalid 'itemVersion', try to download item over Store again")

        // generate temporary file name in download folder
        val fileNameTemp = createNestedClassId.RemoteActionCompatParcelizer(iv.storeItemFile.fileName) + ".tmp"

        // check valid download dir from item version
        val downloadDir = FunctionClassKindCompanionKindWithArity.read(iv.read())
                ?: throw DownloadFromStoreException(12547, ResourceStrings.getString(R.string.unable_to_manipulate_with_file_X, iv.storeItemFile.destination))

        // get final temporary file to download
        val fileToDownload = getDownloadFileTemp(i, iv, downloadDir, fileNameTemp)
                ?: throw DownloadFromStoreException(12547, ResourceStrings.getString(R.string.unable_to_manipulate_with_file_X, fileNameTemp))

        // fileName holds the temporary name, not the final one; doActionAfterDownload renames to
        // the store file name separately.
        return Parameters(i, iv, downloadDir, fileToDownload, fileNameTemp)
    }

    /**
     * Returns the existing temp file when present so getRangeOffsetValue can resume from its
     * length; otherwise a new one is created, and null from both leads to exception 12547 in the
     * caller.
     */
    private fun getDownloadFileTemp(
            i: StoreDataItemDetail,
            iv: StoreItemVersion,
            downloadDir: LocusFile,
            fileNameTemp: String): LocusFile? {

        // by default return standard download dir
        var downloadDir = downloadDir

        // in case of special item, use different folder on device
        if (FunctionClassKindCompanionKindWithArity.write(i) && FunctionClassKindCompanionKindWithArity.RemoteActionCompatParcelizer(iv)) {
            // Only the lookup folder for the temp file changes here; Parameters.dir keeps the
            // original download folder, so later decrypted or renamed files still go there.
            downloadDir = LocusFile(zzftzza.read_3.RemoteActionCompatParcelizer(zzftzza.RemoteActionCompatParcelizer.DOWNLOAD_02))
        }

        // findFile is tried first so a partial download left by an earlier run is reused rather
        // than replaced.
        return downloadDir.findFile(fileNameTemp)
                ?: setTextStartPadding.MediaBrowserCompatCustomActionResultReceiver(downloadDir, fileNameTemp)
    }

    /**
     * Download latest metadata from source.
     *
     * @return downloaded metadata
     */
    private fun doActionGetMetadata(params: Parameters): DownloadMetadataResult {
        // Starts as an error so that, if neither callback runs before the call returns, the run
        // fails with code -1 instead of continuing with no metadata.
        var res: DownloadMetadataResult = DownloadError(-1)
        // The callback object writes into res, and res is read right after this call, so only a
        // callback that has run before the call returns affects the result; SYNC is passed as the
        // last argument.
        CheckableImageButtonSavedState.read().IconCompatParcelizer(object : CheckableImageButtonSavedState.read<StoreDownloadMetadata>() {
            // Success callback: stores the metadata, which carries the download URL and the
            // resumable and verified flags used later.
            override fun read(o1: StoreDownloadMetadata) {
                LogCategory.DEFAULT.let { operation ->
                    if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionGetMetadata($params), onSuccess($o1), new url: $o1")
                    }
                }
                res = DownloadReady(o1)
            }

            // Failure callback: the received code becomes the error status together with a fixed
            // message.
            override fun read(i: Int) {
                LogCategory.DEFAULT.let { operation ->
                    if (operation.minPriority.value <= LogPriority.ERROR.value) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(operation, null), "doActionGetMetadata($params), onFailed($i)")
                    }
                }
                res = DownloadError(i, "T:Unable to obtain item metadata, try again later.")
            }
        }, params.item.MediaBrowserCompatSearchResultReceiver(), params.version.RemoteActionCompatParcelizer(), getRangeOffsetValue(params) != null, hasExpandedTypeId.SYNC)
        return res
    }

    /**
     * Adds the final size only for resumable downloads, because their archive stays on disk while
     * its content is unpacked beside it. Example: fileSize 30 MiB and fileSizeFinal 70 MiB give
     * 100 MiB, so 100 is passed on.
     */
    private fun checkFreeSpace(params: Parameters, meta: StoreDownloadMetadata) {
        // track that zipped file will be extracted
        var requiredSpace = params.version.storeItemFile.fileSize
        if (meta.resumable) {
            requiredSpace += params.version.storeItemFile.fileSizeFinal
        }
        // Integer division converts bytes to whole MiB and drops any remainder, so 1.5 MiB becomes
        // 1.
        requiredSpace /= 1024L * 1024L

        // check for free space
        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "checkFreeSpace(), requiredSpace: $requiredSpace")
            }
        }
        // A false result aborts the run with code 12548 and a message built from the folder path.
        if (!parseDelimitedFrom.write(params.dir.path, requiredSpace, false)) {
            throw DownloadFromStoreException(12548, setValueFrom.read.IconCompatParcelizer(params.dir.path!!).toString())
        }
    }

    /**
     * Streams the response body into the temp file and returns the ResultInfo set by the copy
     * callback, or an error built from the HTTP response.
     */
    private fun doActionDownload(
            params: Parameters,
            meta: StoreDownloadMetadata): ResultInfo {

        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionDownload($params, $meta)")
            }
        }

        // Becomes true only when a partial file is resumed; it is then passed to openOutputStream2
        // for the temp file.
        var canContinueFromLastTime = false

        // prepare request for the item source
        val request = HttpHelper.newRequestBuilder(meta.downloadUrl)
        // Configures the request builder with a true flag before the range is applied.
        zzfnzzezza.MediaBrowserCompatCustomActionResultReceiver(request, true)

        // check if we can download file (partially)
        val rangeOffsetValue = getRangeOffsetValue(params)
        if (rangeOffsetValue != null) {
            // request only missing range and set downloaded bytes
            zzfnzzezza.RemoteActionCompatParcelizer(request, rangeOffsetValue[0], rangeOffsetValue[1])
            // Seeding the counter with the offset makes progress count the bytes already on disk.
            downloadedBytes = rangeOffsetValue[0]

            // check if we have received all data
            if (downloadedBytes == rangeOffsetValue[1]) {
                LogCategory.DEFAULT.let { operation ->
                    if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "  item already downloaded, continue in actions")
                    }
                }
                // An empty ResultInfo is the success value that execute tests with isSuccess.
                return ResultInfo.create()
            }

            canContinueFromLastTime = true
        }

        // execute request
        val m = RequestCalls.execute(request, {
            // setupClient receives the HTTP client before the request runs.
            setupClient(it)
        }, null)
        if (!m.isSuccessful) {
            // The response is closed before returning so its connection is not leaked on a failed
            // status.
            StreamCloser.close(m)
            return ResponseUtils.buildErrorInfo(null, m)
        }

        // create downloading part (to object and from stream)
        var res: ResultInfo? = null
        // Whether the temp file is continued or started again depends on canContinueFromLastTime.
        val stream: OutputStream? = params.file.openOutputStream2(AppContext.app, canContinueFromLastTime)
        // Callback object that StreamCopier drives during the copy: it reports progress, answers
        // whether to stop, and records the final result.
        val dp = object : AppUtils() {

            private var progress = 0
            // Expected size from the store; the value -1 disables the percentage and leaves
            // progress at 0.
            private val totalBytes: Long = params.version.storeItemFile.fileSize

            override fun canRetry(): Boolean {
                // StreamCopier asks this to learn whether to stop, so pausing the task ends the
                // copy.
                return paused
            }

            // Called with the number of bytes just written. Example: 50 MiB of a 200 MiB file
            // gives 25%, which is reported as 12 for a resumable download because extraction later
            // fills the range 50 to 100.
            override fun updateTimestamp(i: Int, l: Long) {
                downloadedBytes += i
                // Reset on each call so an unknown total reports 0 and not a stale value.
                progress = 0
                if (totalBytes != -1L) {
                    progress = (100.0 * (downloadedBytes / totalBytes.toDouble())).toInt()
                }
                val detail = "${AppFormatter.formatBytes(downloadedBytes)} / ${AppFormatter.formatBytes(totalBytes)}"
                if (meta.resumable) {
                    // Halved because for resumable downloads the extraction step in
                    // doActionAfterDownload reports progress / 2 + 50.
                    onProgressChanged(detail, progress / 2)
                } else {
                    onProgressChanged(detail, progress)
                }
            }

            // Called when copying ends; it closes the response and the output stream in one place
            // and converts the interrupted flag into the result.
            override fun onVisibilityChanged(interrupted: Boolean) {
                LogCategory.DEFAULT.let { operation ->
                    if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionDownloadPart(), finished: ${m.MediaBrowserCompatCustomActionResultReceiver()}, interrupted: $interrupted, isActive: ${!paused}")
                    }
                }
                // Both streams are closed here, not after StreamCopier.copy, so they close however
                // the copy ends.
                StreamCloser.close(m)
                stream?.let { StreamCloser.close(it) }

                // get result
                res = if (!interrupted) {
                    // everything is OK
                    ResultInfo.create()
                } else {
                    // Code 10601 names the item in the interruption message.
                    ResultInfo.create(10601, ResourceStrings.getString(R.string.downloading_X_interupted, params.item.name))
                }
            }
        }
        // copy data and close streams
        StreamCopier.copy(m.body!!.byteStream(), stream!!, dp)

        // track download
        getTypeList.MediaBrowserCompatCustomActionResultReceiver(
                "store", params.item.itemId.toString(),
                params.version.storeItemFile.fileSize)

        // Holds the outcome set in onVisibilityChanged, either success or code 10601.
        return res!!
    }

    /**
     * Compares the MD5 of the file with the hash stored for the version, retrying through
     * recursion; attemptNo counts from 1.
     */
    private fun doActionValidateDownload(
            fileToDownload: LocusFile,
            attemptNo: Int,
            params: Parameters): ResultInfo {

        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionValidateDownload($fileToDownload, $attemptNo, $params)")
            }
        }

        // check if file exists
        if (!fileToDownload.exists(false)) {
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.ERROR.value) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(operation, null), "doActionValidateDownload($fileToDownload, $attemptNo), file not exists!")
                }
            }
            // Returns without deleting anything, because there is no file to delete.
            return ResultInfo.create(12549, msg = "T:Downloaded file does not exists")
        }

        // A null hash counts as a mismatch in the check below.
        val md5InFile = FileUtils.generateMD5Hash(fileToDownload)
        val md5InStructure = params.version.storeItemFile.md5Hash

        // log compared values
        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionValidateDownload($fileToDownload, $attemptNo), test > downloaded: $md5InFile, length: ${fileToDownload.document.length()}")
            }
        }
        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionValidateDownload($fileToDownload, $attemptNo), test > expected: $md5InStructure, length: ${params.version.storeItemFile.fileSize}, lengthFinal: ${params.version.storeItemFile.fileSizeFinal}")
            }
        }
        // The comparison ignores case, so upper- and lower-case hex digests match.
        if (md5InFile != null && md5InFile.equals(md5InStructure, true)) {
            // everything is OK; return results
            return ResultInfo.create()
        }

        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.ERROR.value) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(operation, null), "doActionValidateDownload($fileToDownload, $attemptNo), md5 hash do not match, test no. $attemptNo")
            }
        }

        // retry validation
        if (attemptNo < 3) {
            // delay retry a bit
            try {
                // An interrupt only shortens the wait; the retry still runs.
                Thread.sleep(5000)
            } catch (ignored: InterruptedException) {
            }

            // The result of the deepest attempt is returned unchanged.
            return doActionValidateDownload(fileToDownload, attemptNo + 1, params)
        }

        // delete corrupted file
        fileToDownload.delete()

        // storage hash does not match source
        return ResultInfo.create(12549, msg = ResourceStrings.getString(R.string.problem_with_download_item))
    }

    /**
     * Turns the validated temp file into its final form, unpacks archives, writes an optional info
     * file, runs type-specific handling and registers the resulting relative paths; paused tasks
     * return code 12540.
     */
    private fun doActionAfterDownload(
            params: Parameters,
            meta: StoreDownloadMetadata): InfoResult {

        LogCategory.DEFAULT.let { operation ->
            if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionAfterDownload($params, $meta)")
            }
        }

        // style is the store file descriptor, later passed to the type checks and to
        // parseClassName.write.
        val style = params.version.storeItemFile
        // The final file name is required here; a null name fails with a NullPointerException that
        // execute reports as code 12555.
        val ft = params.version.storeItemFile.fileName!!

        val fileMain: LocusFile
        // The same two checks as in getDownloadFileTemp choose the decrypt path, so this is the
        // item whose temp file may sit in the alternate folder.
        if (FunctionClassKindCompanionKindWithArity.write(params.item) && FunctionClassKindCompanionKindWithArity.RemoteActionCompatParcelizer(params.version)) {
            // decrypt downloaded file
            val decryptedData = getOperation.read(setTextEndPaddingResource.IconCompatParcelizer(params.file), getSubstringIndexList.RemoteActionCompatParcelizer(), getOperation.read.CBC, getOperation.MediaBrowserCompatCustomActionResultReceiver.NoPadding)
            val decryptedFileName = createNestedClassId.RemoteActionCompatParcelizer(ft) + "lbz"
            // The decrypted copy is written into the regular download folder, not next to the temp
            // file.
            fileMain = setTextStartPadding.MediaBrowserCompatCustomActionResultReceiver(params.dir, decryptedFileName)!!

            FileUtils.saveBytes2(fileMain, decryptedData)
            // The encrypted temp file is removed once its decrypted copy is saved.
            FileUtils.deleteQuietly2(params.file, false)
        } else if (meta.resumable) {
            // Resumable downloads keep the temp file as the archive to unpack, without renaming
            // it.
            fileMain = params.file
        } else {
            // move to target file
            params.file.renameTo(ft)
            fileMain = params.dir.findFile(ft)!!
        }

        // extract content if needed
        val files: MutableList<String>
        if (meta.resumable) {
            // extract ZIP file
            var extracted = false
            // Collects the path of every unpacked entry reported by the listener;
            // getFilesForDatabase turns them into relative paths.
            val extractedDocsPath = ArrayList<String>()
            val listener = object : ListingListener {
                private val extractedLabel = ResourceStrings.getString(R.string.extracted) + ": "
                private var lastProgress = 0
                // Maps extraction percent 0 to 100 onto overall progress 50 to 100, e.g. 40% gives
                // 70, and skips repeated values.
                override fun selectItem(progress: Int) {
                    if (progress != lastProgress) {
                        onProgressChanged("$extractedLabel$progress%", progress / 2 + 50)
                        lastProgress = progress
                    }
                }

                // Called for each unpacked file; when a readable info structure is attached, it is
                // refreshed with the current item data and written back before the path is
                // recorded.
                override fun showMessage(unpackedFile: LocusFile, file: String) {
                    // update item information about document
                    val ii = getExpandedTypeId.write_4.IconCompatParcelizer(unpackedFile)
                    if (ii?.IconCompatParcelizer() != null) {
                        updateItemInformation(ii, params)
                        getExpandedTypeId.write_4.MediaBrowserCompatCustomActionResultReceiver(unpackedFile, ii)
                    }

                    // add folder to extracted folders array
                    extractedDocsPath.add(file)
                }

                // The archive's final success flag decides whether the run continues.
                override fun updateItems(list: List<*>, success: Boolean) {
                    extracted = success
                }
            }
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionAfterDownload(), unpack '$fileMain' to '${params.dir}'")
                }
            }
            // Unpacks into the download folder itself, so extracted files sit beside the archive.
            ArchiveUtils.unpack(fileMain, params.dir, listener)

            // check paused state
            if (paused) {
                return InfoResult(ResultInfo.create(12540))
            }

            // check extracted state
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionAfterDownload(), extract finished: $extracted")
                }
            }
            // A failed extraction returns code 12550, and no paths are registered.
            if (!extracted) {
                return InfoResult(ResultInfo.create(12550, "T:Problem during extraction"))
            }

            // extra handling for large files
            if (fileMain.document.length() > 50 * 1024 * 1024) {
                setTabRippleColor.write().IconCompatParcelizer()
            }
            files = getFilesForDatabase(params.version.storeItemFile.destination, extractedDocsPath)
        } else {

            // A file that is not unpacked is registered as one path, destination folder plus file
            // name.
            files = ArrayList()
            files.add(getRelativePath(params.version.storeItemFile.destination, fileMain.name))
        }

        // insert information file
        generateInfoFile(fileMain, params, meta)?.let { fi ->
            files.add(getRelativePath(params.version.storeItemFile.destination, fi.name))
        }

        // Runs for every downloaded file before the pause check and the type-specific handling.
        parseClassName.write(style)

        // check paused state
        if (paused) {
            return InfoResult(ResultInfo.create(12540))
        }

        // special handling of `memory file`
        if (getVISIBLE_METHOD_SIGNATURES.MediaBrowserCompatCustomActionResultReceiver(arrayOf(getVISIBLE_METHOD_SIGNATURES, style),
                        233229968, -233229968, System.identityHashCode(getVISIBLE_METHOD_SIGNATURES)) as Boolean) {
            // check additional post-handling
            if (!getVISIBLE_METHOD_SIGNATURES.MediaBrowserCompatCustomActionResultReceiver(params.item, fileMain)) {
                return InfoResult(ResultInfo.create(12551,
                        "T:Problem with after-handling of `memory file`, this needs report!"))
            }
            // Setting verified makes the block below delete fileMain after registration.
            meta.verified = true
            task!!.autoStart = true
        } else {
            // Second branch, tested only when the first one fails: post-handling failure gives
            // 12552, success marks the file verified and sets auto start.
            if (getVISIBLE_CONSTRUCTOR_SIGNATURES.IconCompatParcelizer(style.write())) {
                // check additional post-handling
                if (getVISIBLE_CONSTRUCTOR_SIGNATURES.IconCompatParcelizer(params.item, fileMain)) {
                    meta.verified = true
                    task!!.autoStart = true
                } else {
                    return InfoResult(ResultInfo.create(12552,
                            "T:Problem with after-handling of `track`, this needs report!"))
                }
            } else {
                // Other items only decide whether the task starts automatically; verified stays as
                // the metadata set it.
                if (parseClassName.RemoteActionCompatParcelizer(params.item)) {
                    task!!.autoStart = true
                }
            }
        }

        // insert new documents to database
        if (files.size > 0) {
            // Paths are registered under the item id and version id, and only when at least one
            // exists.
            setTabRippleColor.write().MediaBrowserCompatCustomActionResultReceiver(params.item.MediaBrowserCompatSearchResultReceiver(), params.version.RemoteActionCompatParcelizer(), files)
        }

        // delete source file if requested
        if (meta.verified) {
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "doActionAfterDownload(), deleteSource: ${meta.verified}")
                }
            }
            if (!meta.resumable) {
                LogCategory.DEFAULT.let { operation ->
                    if (operation.minPriority.value <= LogPriority.ERROR.value) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(operation, null), "doActionAfterDownload(), attempt to delete download, unpacked, file")
                    }
                }
            }
            fileMain.delete()
        }

        // Reached only when every step passed; callers see this as the task's result.
        return InfoResult(ResultInfo.create())
    }

    /**
     * Returns true only when it has configured the button, which happens just for a task that
     * finished successfully.
     */
    override fun updateActionButton(btnAction: Button, dialog: ConstructorDescriptor): Boolean {
        if (task == null) {
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.WARN.value) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(operation, null), "updateActionButton($btnAction, $dialog), incorrect task")
                }
            }
            return false
        }

        // action can be made only for finished tasks
        if (task?.state == ActionState.FINISHED_SUCCESS) {
            // update texts
            btnAction.setText(R.string.display)

            // set listener
            btnAction.setOnClickListener {
                // The click handler requires item to be set; it is non-null after any successful
                // run because prepareDownloadParameters rejects a null item.
                isReal.aUN_(onComplete.IconCompatParcelizer() as setParameterNamesStatus, btnAction, item!!) {
                    dialog.H_()
                }
            }
            return true
        }

        // unknown state of actions
        return false
    }

    /**
     * Get offset of already downloaded data and expected length of the file.
     *
     * @return pair of offset and expected length, or null if download starts from the beginning
     */
    private fun getRangeOffsetValue(params: Parameters): LongArray? {
        // load expected length and already downloaded length
        val downloadedLength =
                params.version.storeItemFile.fileSize
        // A missing temp file counts as offset 0, which gives null below.
        val startOffsetExclusive: Long = when (params.file.exists(false)) {
            true -> params.file.document.length()
            false -> 0
        }

        // do not support negative starts, otherwise return correct value
        require(startOffsetExclusive >= 0) { "Negative startOffset:$startOffsetExclusive" }
        // An expected size below 1 skips the upper bound; otherwise a file longer than expected
        // throws IllegalArgumentException, which execute reports as code 12555.
        require(downloadedLength < 1 || startOffsetExclusive <= downloadedLength) {
            "startOffset > expectedLength: $startOffsetExclusive $downloadedLength"
        }

        // return finally results
        return if (startOffsetExclusive > 0) {
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.DEBUG.value) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(operation, null), "getRangeOffsetValue(), startOffset: $startOffsetExclusive, expectedLength: $downloadedLength")
                }
            }
            longArrayOf(startOffsetExclusive, downloadedLength)
        } else null
    }

    /**
     * Returns null, so no info file is written, unless the version check passes or the metadata
     * value passes its check; otherwise it builds fresh info from the item and writes it next to
     * the given file.
     */
    private fun generateInfoFile(file: LocusFile?, params: Parameters, meta: StoreDownloadMetadata): LocusFile? {
        // get information about item
        if (!FunctionClassKindCompanionKindWithArity.RemoteActionCompatParcelizer(params.version) && !ProtoBufTypeParameter.MediaBrowserCompatCustomActionResultReceiver(meta.RemoteActionCompatParcelizer())) {
            return null
        }

        val ii = getExpandedTypeId()
        updateItemInformation(ii, params)

        // set owner ID to info file, to enable check if package was not created by different user
        if (FunctionClassKindCompanionKindWithArity.write(params.item) && ii.IconCompatParcelizer() != null) {
            ii.IconCompatParcelizer()!!.MediaBrowserCompatCustomActionResultReceiver(file!!, params.item.MediaBrowserCompatSearchResultReceiver(), params.version.RemoteActionCompatParcelizer(), true, meta.RemoteActionCompatParcelizer(), getCachedUserId())
        }

        // The returned file, if not null, is the info file whose path doActionAfterDownload
        // registers.
        return getExpandedTypeId.write_4.MediaBrowserCompatCustomActionResultReceiver(file, ii)
    }

    /**
     * Copies item fields into the info structure, reusing its existing data or creating new data,
     * and writes it back.
     */
    private fun updateItemInformation(itemInfo: getExpandedTypeId, params: Parameters) {
        // get current info
        val pairs = itemInfo.IconCompatParcelizer() ?: getExpandedTypeId.RemoteActionCompatParcelizer()

        // set item information
        pairs.ResultReceiver().write(params.item.read())
        pairs.read().write(params.item.ResultReceiver())
        pairs.IconCompatParcelizer(params.item.MediaSessionCompatResultReceiverWrapper())
        pairs.MediaBrowserCompatCustomActionResultReceiver(params.item.RemoteActionCompatParcelizer())

        // update information
        for (infoSort in parseClassName.MediaBrowserCompatCustomActionResultReceiver(params.item)) {
            pairs.IconCompatParcelizer(infoSort)
        }

        // Writing the data back is needed because pairs may be a newly created object not yet
        // attached to itemInfo.
        itemInfo.MediaBrowserCompatCustomActionResultReceiver(pairs)
    }

    /**
     * Create file paths for database from extracted documents. If there are no documents,
     * function returns empty list.
     *
     * @param dataFolder relative folder for storing data
     * @param docsUnpacked list of unpacked documents that we will insert to a database
     * @return list of final path for database.
     */
    private fun getFilesForDatabase(dataFolder: String, docsUnpacked: List<String>): MutableList<String> {
        // Returns a new mutable list, so doActionAfterDownload can add the info file path to it.
        val filesForDatabase = ArrayList<String>()
        // An archive that produced no entries registers nothing for its content, and only a
        // warning is logged.
        if (docsUnpacked.isEmpty()) {
            LogCategory.DEFAULT.let { operation ->
                if (operation.minPriority.value <= LogPriority.WARN.value) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(operation, null), "getFilesForDatabase($dataFolder, $docsUnpacked), no headers available")
                }
            }
            return filesForDatabase
        }
        for (docNewOne in docsUnpacked.indices) {
            filesForDatabase.add(getRelativePath(dataFolder, docsUnpacked[docNewOne]))
        }
        return filesForDatabase
    }

    /**
     * Joins with exactly one slash and drops one trailing slash from the item, e.g. "maps" and
     * "dir/" give "maps/dir", and "maps/" with "a.zip" gives "maps/a.zip".
     */
    private fun getRelativePath(base: String, item: String): String {
        var base = base
        var item = item
        if (!base.endsWith("/")) {
            base += "/"
        }
        if (item.endsWith("/")) {
            item = item.substring(0, item.length - 1)
        }
        return base + item
    }

    private fun getCachedUserId(): String {
        // Falls back to an empty string when the lookup returns null, so this method never returns
        // null.
        return hasReified.RemoteActionCompatParcelizer()?.encryptKey ?: ""
    }

    /**
     * Fields are read in the order writeObject writes them: flag and JSON for item, flag and JSON
     * for version, then the owner id; the version argument is not used.
     */
    override fun readObject(version: Int, ois: ObjectReader) {
        if (ois.readBoolean()) {
            // A false flag leaves the field null, matching a null at write time.
            item = StoreDataItemDetail(JSONValue.parse(ois.readString()) as JSONObject)
        }
        if (ois.readBoolean()) {
            itemVersion = StoreItemVersion(JSONValue.parse(ois.readString()) as JSONObject)
        }
        // Restoring the owner id means the profile check in execute compares against the id
        // captured when the task was first created.
        itemOwnerId = ois.readString()
    }

    /**
     * Each nullable field is preceded by a boolean so readObject knows whether a JSON string
     * follows; changing this order breaks tasks already saved.
     */
    override fun writeObject(oos: ObjectWriter) {
        val item = this.item
        if (item != null) {
            oos.writeBoolean(true)
            oos.writeString(item.toJson().toString())
        } else {
            oos.writeBoolean(false)
        }
        val itemVersion = this.itemVersion
        if (itemVersion != null) {
            oos.writeBoolean(true)
            oos.writeString(itemVersion.toJson().toString())
        } else {
            oos.writeBoolean(false)
        }
        oos.writeString(itemOwnerId)
    }

    /**
     * Restored tasks are read without checking this number, so a change in the written layout
     * needs both methods updated together.
     */
    override fun getVersion(): Int { // version 0 - item to download and item version were saved
        return 0
    }

    /**
     * Simple storage of important parameters inside download process.
     *
     * @param item reference to store item that is downloading
     * @param version reference to version in store item that is downloading
     * @param dir local download directory
     * @param file final temporary file
     * @param fileName generated file name (without path)
     */
    companion object : StoreDownloadTasks()

    /**
     * Built once per run in prepareDownloadParameters and passed to every step; as a data class
     * its toString supplies the parameter text in the debug logs.
     */
    private data class Parameters(
            val item: StoreDataItemDetail,
            val version: StoreItemVersion,
            val dir: LocusFile,
            val file: LocusFile,
            val fileName: String
    )
}
