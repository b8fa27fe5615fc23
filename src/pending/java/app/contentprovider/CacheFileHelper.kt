package app.contentprovider

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.VisibleForTesting
import androidx.documentfile.provider.DocumentFile
import app.intent.AppUtils as DocumentFileHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.util5.ValidationUtils
import app.ui4.Fonts
import app.file.LocusFile
import app.file.ExportFormat as LocusFileType
import app.common.AppContext
import app.common.ResourceStrings
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.limits.MimeGroup as MimeCategory
import app.base.BaseApplication
import app.colors.AppColors
import app.colors.ButtonStyle
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.location3.FileUtils
import app.location3.FileExtensions as MapFileUtils
import cache.BitmapCache
import app.media.AppUtils as MimeUtils
import java.io.File
import java.io.IOException
import java.net.URI
import app.contentprovider.ContentFileUtils as CachePolicy
import app.contentprovider.OlderThanDays as AgedCachePolicy

/**
 * General helper to cover situations related to cache & temporary storage
 * that needs to be globally accessible from various places in application.
 * Most of this is application specific.
 */
internal object CacheFileHelper {

    /**
     * Errors from the directory provider or from deletion are logged and swallowed.
     * KeepCachePolicy never calls dirProvider, so the directory is not even resolved.
     */
    fun purgeDirectory(policy: CachePolicy, dirProvider: () -> File) {
        try {
            when (policy) {
                ClearCachePolicy -> {
                    FileUtils.deleteQuietly(dirProvider(), false)
                }
                KeepCachePolicy -> {
                    // ignore, no operation
                }
                is AgedCachePolicy -> {
                    // remove content older than 60 days
                    val lastMod = System.currentTimeMillis() - 5184000000L
                    // 5184000000 ms = 60 days × 86,400,000 ms. Only entries with an older
                    // modification time are deleted.
                    FileUtils.listFilesFiltered(dirProvider()) { file ->
                        file.lastModified() < lastMod
                    }.forEach { f ->
                        FileUtils.deleteQuietly(f, true)
                    }
                }
            }
        } catch (e: Exception) {
            // The message is only built when the category allows error-level output. The same
            // pattern repeats throughout this object.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.instance ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "purgeDirectory($policy, $dirProvider})", e)
            }
        }
    }

    /**
     * Allow to create IS2 folder hierarchy within application defined folder.
     * @param root parent folder where all other following folders will be created
     * @param dirType directory definition
     * @return valid directory of null in case of any problem detected
     */
    private fun createCacheSubDirectory(root: File, dirType: DirType): File? {
        // make sure that base directory exists and is writable
        if (!FileUtils.ensureDirectory(root)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null),
                    "createCacheSubDirectory($root, $dirType), invalid root directory",
                    null
                )
            }
            return null
        }

        // create each of them and verify that they can be used
        var cacheDir = root
        // Stays null unless a blocking file could not be removed.
        var wrongPath: File? = null

        // iterate over all sub-sections
        for (section in dirType.path.split('/').filterNot { it.isBlank() }) {
            // create new directory instance
            val subDir = File(section)
            // Sections are joined one by one. "/data/cache" + "maps" and "/data/cache/" + "maps"
            // both give "/data/cache/maps", and a rooted section replaces the path built so far.
            // The path is split on '/' with blank parts dropped, so "a//b/" creates a, then b.
            cacheDir = File(
                if (subDir.isRooted) {
                    // sub-dir is probably absolute path, don't combine it with current root
                    subDir.toString()
                } else if (cacheDir.toString().isEmpty() || cacheDir.toString().endsWith(File.separatorChar)) {
                    // current root ends with separator or path is empty, simply concat both
                    cacheDir.toString() + subDir
                } else {
                    // root define partially specified path, append separator first
                    "${cacheDir}${File.separatorChar}$subDir"
                }
            )

            // verify where it's correctly defined
            when {
                // A missing path falls through to creation, while an existing directory skips it.
                !FileUtils.safeExists(cacheDir) -> {}
                cacheDir.isFile -> {
                    // When a blocking file is deleted, fall through and create the directory at
                    // that path.
                    if (FileUtils.deleteQuietly(cacheDir, true)) {
                    } else {
                        // file is file, we can't remove it, prepare for exit
                        wrongPath = cacheDir
                        // A file that can't be deleted stops the loop, and wrongPath makes the
                        // method return null below.
                        break
                    }
                }
                else -> {
                    // file is directory, so it's OK and we can continue
                    continue
                }
            }

            // check if directory can be created
            if (!FileUtils.ensureDirectory(cacheDir)) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.getTag(category, null),
                        "createCacheSubDirectory($root, $dirType), unable to create ${cacheDir.absolutePath} directory, or not writable",
                        null
                    )
                }
                return null
            }
        }
        if (wrongPath != null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null),
                    "createCacheSubDirectory($root, $dirType), failed to delete conflicting file at '$wrongPath'.",
                    null
                )
            }
            return null
        }

        // check if it's defined to provide MEDIA to system
        if (dirType.addNoMedia) {
            // .nomedia is written only into the final directory, after every section exists.
            FileUtils.createNoMediaFile(cacheDir)
        }
        return cacheDir
    }

    /**
     * Helper method allows to prepare an intent that should be used for opening provided file.
     * If file is not specified, function allows to prepare intent, which starts provided
     * [appAction]
     * @param appAction intent action
     * @param uri  content [Uri] of file that should be provided as a result
     * @param name name of the file, used to resolve its mime type
     * @return [Intent] witch specified action
     */
    fun createIntentProvideFile(uri: Uri?, appAction: String?, name: String?): Intent? {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "createIntentProvideFile($appAction, $name, $uri, null)"
            )
        }

        // Declared outside the try so the error log can include a type resolved before the
        // failure.
        var mimeType: String? = null
        return try {
            // open basic intent
            val intent = if (ValidationUtils.isValidAction(appAction)) {
                // An invalid action yields an intent with no action set.
                Intent(appAction)
            } else {
                Intent()
            }
            mimeType = MimeUtils.mimeTypeByPath(name)
            intent.apply {
                setDataAndType(uri, mimeType)
                putExtra(Intent.EXTRA_STREAM, uri)
                // add permission to read data
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // return filled intent
            intent
        } catch (e: Exception) {
            val errorCategory = LogCategory.DEFAULT
            if (errorCategory.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(errorCategory, null),
                    "createIntentProvideFile($appAction, $name, $uri, $mimeType)",
                    e
                )
            }
            // Any exception becomes a null intent rather than propagating.
            null
        }
    }

    /**
     * Help method to create intent that contains provided file under the output key.
     */
    @JvmStatic
    fun createCaptureIntent(app: BaseApplication, action: String, file: File): Intent {
        return Intent(action).apply {
            // Exceptions from getUriForFile propagate to the caller here as well.
            putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(app, file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    /**
     * Creates intent that opens target file.
     * @param file target file
     * @return intent or null
     */
    fun createIntentForFile(file: File, appAction: String): Intent? {
        val name = file.name
        // getUriForFile throws IllegalArgumentException for files outside the provider roots. That
        // happens before createIntentProvideFile and is not caught here.
        val uri = getUriForFile(AppContext.app, file)
        return createIntentProvideFile(uri, appAction, name)
    }

    /**
     * Check if provided file is in the same or different directory than provided.
     * @param file check this file if it is located in specified directory
     * @param targetDir directory where file should be located
     * If not, it will be moved there ...
     * @return valid file located in the same directory as provided directory
     */
    private fun doValidateFileDirectory(file: File, targetDir: File): File {
        // check input parameters
        if (!FileUtils.safeExists(file) || !FileUtils.safeExists(targetDir)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "doValidateFileDirectory($file, $targetDir), invalid input parameters",
                    null
                )
            }
            // A missing file or target directory means the file is returned unchanged with a
            // warning.
            return file
        }

        try {
            // check if file is under valid location
            val temp = getDirectory(DirType.TEMP)
            // Only files inside the TEMP cache directory are moved. Anything else is returned as
            // it is.
            if (!file.absolutePath.startsWith(temp.absolutePath)) {
                return file
            }

            // prepare and return new final file
            val retFile = File(targetDir, file.name)
            // Clears a same-named file in the target so the move does not collide with it.
            FileUtils.deleteQuietly(retFile, true)
            FileUtils.moveFile(file, retFile)
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "doValidateFileDirectory($file, $targetDir), file moved to new directory"
                )
            }
            return retFile
        } catch (e: IOException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null),
                    "doValidateFileDirectory($file, $targetDir)",
                    e
                )
            }
        }
        // if exception, return input file
        return file
    }

    /**
     * Get target directory where caches can be saved. Please note that
     * cache on alternate location is not guaranteed.
     * @param dirType type of required directory
     * @return directory where it`s possible to write cache files
     */
    @JvmStatic
    fun getDirectory(dirType: DirType): File {
        // try to load Base location first (if required)
        if (dirType.location == CacheLocation.BASE) {
            // The BASE location first tries app.cacheDirectory. Any failure falls through to the
            // external/internal chain.
            AppContext.app.cacheDirectory
                ?.takeIf { FileUtils.ensureDirectory(it) }
                ?.let { createCacheSubDirectory(it, dirType) }
                ?.let {
                    return it
                }
        }

        // try to load a directory from the alternate location
        val app = AppContext.app
        val cacheDirAlt = app.externalCacheDir
        // External cache is used only when present, mounted and creatable. Otherwise the internal
        // cacheDir is the base.
        val ecBase = if (cacheDirAlt != null &&
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
            FileUtils.ensureDirectory(cacheDirAlt)
        ) {
            cacheDirAlt
        } else {
            app.cacheDir
        }
        createCacheSubDirectory(ecBase, dirType)?.let {
            return it
        }

        // try to load a directory from common cache
        val cacheDirInternal = app.cacheDir
        // Internal cache is retried only when it was not already the base tried above.
        if (ecBase != cacheDirInternal) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "getDirCache($dirType), external cache subdirectory creation failed, falling back to internal cache",
                    null
                )
            }
            createCacheSubDirectory(cacheDirInternal, dirType)?.let {
                return it
            }
        }

        // still not able to return required Directory, throw an exception
        val isValid = FileUtils.ensureDirectory(ecBase)
        val exists = ecBase.exists()
        // This method never returns null. When every location fails, it throws with the state of
        // the chosen base.
        throw NullPointerException(
            "getDirCache($dirType), unable to create cache dir, external: $ecBase, " +
                    "internal: $cacheDirInternal, valid: $isValid, $exists"
        )
    }

    /**
     * Get icon for provided file.
     * @param file [File] you want to get icon for
     * @param style style used for icon loading
     * @return prepared icon that can be used
     */
    @JvmStatic
    fun getFileBitmap(file: File, style: ButtonStyle): Bitmap {
        // Directories get a fixed folder icon, and files get the extension badge.
        return if (file.isDirectory) {
            IconBuilder()
                .withIcon(R.drawable.ic_folder)
                .style(style)
                .buildBitmap()
        } else {
            getFileIcon(file.name, style)
        }
    }

    /**
     * Generate and return file bitmap by it's extension.
     * @param extension name of the file, whose extension is used
     */
    @JvmStatic
    fun getFileIcon(extension: String, style: ButtonStyle): Bitmap {
        // create key for cached bitmap
        var ext = FileUtils.getExtension(extension).uppercase()
        // The key combines the upper-cased extension and the style, so "a.gpx" and "B.GPX" share
        // one cached bitmap per style.
        val key = "${ext}_${style.name}"

        // check if bitmap is already cached
        BitmapCache.get(key)?.let {
            return it
        }

        // create base icon
        val b = IconBuilder()
            .withIcon(R.drawable.ic_file_type_empty)
            .style(style)
            .buildBitmap()

        // create background rect
        val scale = style.size / 48f
        // The rect is laid out on a 48-unit grid and scaled. With style.size 96 the scale is 2 and
        // the rect is (20, 44, 76, 76), 56 wide and 32 high.
        val rF = RectF(
            10f * scale,
            22f * scale,
            38f * scale,
            38f * scale
        )

        // get background color based on file type
        val color = with(AppContext.app) {
            // try open map first
            val mapColor = if (MapFileUtils.isMapUrl(".$ext")) AppColors.mapColor else 0
            // A map color of 0 means the extension did not match a map, so the mime groups decide.
            if (mapColor != 0) {
                mapColor
            } else {
                when {
                    // audio file
                    MimeUtils.isMimeTypeInGroup(ext, MimeCategory.AUDIO) -> AppColors.audioColor

                    // document
                    MimeUtils.isMimeTypeInGroup(ext, MimeCategory.DOCUMENT) -> AppColors.documentColor

                    // image
                    MimeUtils.isMimeTypeInGroup(ext, MimeCategory.IMAGE) -> AppColors.imageColor

                    // video
                    MimeUtils.isMimeTypeInGroup(ext, MimeCategory.VIDEO) -> AppColors.videoColor

                    // unknown
                    else -> AppColors.otherColor
                }
            }
        }

        // this is required as default mime type tool returns GEOJSON instead of JSON
        if (ext == "GEOJSON") {
            // Only the drawn label changes here. The cache key and the color above were already
            // derived from "GEOJSON".
            ext = "JSON"
        }

        // prepare surface for text writing
        val context = AppContext.app
        // The typeface is loaded from assets once and then reused through Fonts.
        if (Fonts.robotoCondensedBold == null) {
            Fonts.robotoCondensedBold = Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Bold.ttf")
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Fonts.robotoCondensedBold!!
            textAlign = Paint.Align.CENTER
        }
        val btmBounds = Rect()
        // Text size grows by one, from 16 up to at most 39. Bounds are measured before each
        // increase, so growth stops once text at the current size passes 90% of the rect's width
        // or height.
        for (s in 16..39) {
            paint.getTextBounds(ext, 0, ext.length, btmBounds)
            // be sure, that text is smaller then surface
            if (btmBounds.width() > rF.width() * 0.9f || btmBounds.height() > rF.height() * 0.9f) {
                break
            }
            paint.textSize = s.toFloat()
        }

        // prepare canvas for drawing
        Canvas(b).apply {
            // draw filled rect
            paint.color = color
            drawRect(rF, paint)

            // draw extension text
            translate(
                rF.centerX(),
                rF.top + rF.height() / 2f - ((paint.descent() + paint.ascent()) / 2f)
            )
            paint.color = ColorUtils.textColorFor(color)
            // Drawing at 0,0 works because the origin now sits at the rect's horizontal center
            // (centered alignment handles x) and at the baseline that centers the text vertically.
            // Ascent is negative, so (descent + ascent) / 2 is the offset from baseline to the
            // text's middle.
            drawText(ext, 0f, 0f, paint)
        }

        // save bitmap
        BitmapCache.put(key, b)
        return b
    }

    /**
     * Handle results returned by [MediaStore.ACTION_PICK_IMAGES].
     */
    @VisibleForTesting
    @JvmStatic
    fun getPickedContent(intent: Intent): Array<ContentProviderItem> {
        // check if MediaStore.ACTION_PICK_IMAGES returned more files
        return if (intent.clipData != null) {
            // Multiple picks arrive as clipData. Items without a uri or without metadata are
            // dropped rather than failing the whole result.
            intent.clipData!!
                .let { clip ->
                    ArrayList<ContentProviderItem>()
                        .apply {
                            (0 until clip.itemCount).forEach { i ->
                                clip.getItemAt(i)?.uri?.let { uri ->
                                    CachePolicy.getItemMetadata2(AppContext.app, uri)?.let {
                                        this += it
                                    }
                                }
                            }
                        }
                        .toTypedArray()
                        .also {
                            val category = LogCategory.DEFAULT
                            if (category.minPriority.value <= 3) {
                                (Logger.logger ?: LoggerDefault).logDebug(
                                    Logger.buildTag(category, null),
                                    "getSelectedResult($intent), result1: ${it.joinToString { item -> item.uri.toString() }}"
                                )
                            }
                        }
                }
        } else {
            // check if user selected returns one URI
            intent.data
                ?.let { CachePolicy.getItemMetadata2(AppContext.app, it) }
                .let {
                    // A single pick arrives via data. No data or no metadata gives an empty array.
                    if (it == null) mutableListOf()
                    else mutableListOf(it)
                }
                .also {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "getSelectedResult($intent), result2: ${it.joinToString { item -> item.uri.toString() }}"
                        )
                    }
                }
                .toTypedArray()
        }
    }

    /**
     * Convert [Array<ContentProviderItem>] to the list of [java.io.File] elements.
     */
    @JvmStatic
    fun resolveFiles(items: Array<ContentProviderItem>?, targetDir: File): List<File> {
        val result = items?.mapNotNull { item ->
            // check if item may be handled over the document file
            val itemUri = item.uri
            // Scheme-less and file: uris, plus those DocumentFileHelper can resolve, go through
            // DocumentFile first.
            val isFileDfCompatible = itemUri.scheme == null ||
                    itemUri.scheme == "file" ||
                    DocumentFileHelper.createDocumentFile(itemUri) != null
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "convertToFile($item, $targetDir), fileDfCompatible: $isFileDfCompatible"
                )
            }

            // try to resolve the file over the document file
            if (isFileDfCompatible) {
                val uriText = item.uri.toString()
                val documentFile = if (uriText.startsWith("file://")) {
                    DocumentFile.fromFile(File(URI(uriText).path))
                } else {
                    DocumentFileHelper.createDocumentFile(Uri.parse(uriText))
                        ?: DocumentFile.fromFile(File(uriText))
                }
                // The uri scheme decides how the absolute path is read: directly for file, via
                // DocumentFileHelper otherwise.
                val type = if (documentFile.uri.scheme == "file") {
                    LocusFileType.FILE
                } else {
                    LocusFileType.DOCUMENT
                }
                val dfPath = when (type) {
                    LocusFileType.FILE -> File(URI(documentFile.uri.toString())).absolutePath
                    LocusFileType.DOCUMENT -> DocumentFileHelper.getFilePathFromUri(documentFile.uri)
                }
                // When no existing path is found, processing falls through to the next strategies.
                if (dfPath != null && FileUtils.pathExists(dfPath)) {
                    val file = doValidateFileDirectory(File(dfPath), targetDir)
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "  converted over 'FileDf', path: ${file.absolutePath}, from: ${item.uri}"
                        )
                    }
                    return@mapNotNull file
                }
            }

            // try to resolve the file path directly
            val helperPath = DocumentFileHelper.getFilePathFromUri(item.uri)
            // Paths containing "/.transforms/synthetic/picker" are not used directly and go to the
            // copy branch.
            if (helperPath != null && !helperPath.isBlank() &&
                !helperPath.contains("/.transforms/synthetic/picker")
            ) {
                val file = doValidateFileDirectory(File(helperPath), targetDir)
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "  converted over 'DocumentFileHelper', path: ${file.absolutePath}, from: ${item.uri}"
                    )
                }
                file
            } else {
                // copy content into the target directory
                val copiedFile = CachePolicy.copyToTempFile(AppContext.app, item.uri, null)
                // The target is resolved only after a successful copy. A name that isn't a direct
                // child of targetDir yields null.
                val targetFile = copiedFile?.let { resolveChildFile(targetDir, item.name) }
                if (copiedFile != null && targetFile != null) {
                    val file = targetFile
                    // Overwrites any existing file of that name in targetDir.
                    FileUtils.deleteQuietly(file, true)
                    FileUtils.moveFile(copiedFile, file)
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "  converted by coping to 'permanentDir', final: $file, from: ${item.uri}"
                        )
                    }
                    file
                } else {
                    // The copy is deleted when the target name was rejected.
                    if (copiedFile != null) {
                        FileUtils.deleteQuietly(copiedFile, true)
                    }
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "  unable to load a file from: ${item.uri}"
                        )
                    }
                    // The item is reported to the user and dropped from the result.
                    val message = ResourceStrings.getString(R.string.problem_with_file_X, item.uri)
                    val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                    toast.message = message
                    toast.show(0L)
                    null
                }
            }
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "getSelectedResultAsFiles($items, $targetDir), result: $result"
            )
        }
        // A null items array yields an empty list.
        return result ?: emptyList()
    }

    /**
     * Resolve a file with the given name directly inside the given directory.
     * @return resolved file or null if the name does not denote a direct child
     */
    private fun resolveChildFile(dir: File, name: String?): File? {
        val dirCanonical = dir.canonicalFile
        // File(name).name keeps only the last path segment, so "a/b.gpx" becomes "b.gpx", and a
        // null name becomes "", which resolves to the directory itself.
        val child = File(dirCanonical, File(name.orEmpty()).name).canonicalFile
        // The canonical parent must equal the directory. This rejects "" (resolves to dir, whose
        // parent is above it) and ".." (resolves above dir), so only a real direct child is
        // returned.
        return if (child.parentFile == dirCanonical) child else null
    }

    /**
     * Get URI instance related to provided file object. The same rules are used as for using a
     * File Provider.
     * This function is helpful when File Provider API not work as expected.
     * @param app instance of application
     * @param file file that's Content URI is needed
     * @return [Uri] or null if problem detected
     */
    fun getUriForFile(app: BaseApplication, file: File): Uri? {
        val fp = FileProviderPaths.getPathStrategy(app, ResourceStrings.getString(R.string.param_file_provider_authority))
        // The canonical form resolves ".." and links, so the prefix match below compares real
        // locations. A failure throws instead of returning null.
        val path = try {
            file.canonicalPath
        } catch (e: IOException) {
            throw IllegalArgumentException("Failed to resolve canonical path for $file")
        }

        // Find the most-specific root path
        var mostSpecific: Map.Entry<String, File>? = null
        for (root in fp.roots.entries) {
            val rootPath = root.value.path
            // Picks the root with the longest matching path. For /data/x/cache/a.png, roots
            // /data/x and /data/x/cache both match and the cache root wins.
            if (path.startsWith(rootPath) && (mostSpecific == null || rootPath.length > mostSpecific.value.path.length)) {
                mostSpecific = root
            }
        }
        if (mostSpecific == null) {
            throw IllegalArgumentException("Failed to find configured root that contains $path")
        }

        // Start at first char of path under root
        val root = mostSpecific.value.path
        // Skip the separator after the root unless the root path already ends with one.
        val encodedPath = if (root.endsWith("/")) {
            path.substring(root.length)
        } else {
            path.substring(root.length + 1)
        }
        // Example: key "cache", root /data/x/cache and file /data/x/cache/img/a b.png give
        // "cache/img/a%20b.png". Slashes stay unencoded so path segments survive.
        val fullPath = (Uri.encode(mostSpecific.key) + '/') + Uri.encode(encodedPath, "/")

        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(fp.authority)
            .encodedPath(fullPath)
            .build()
    }

    /**
     * Helper function to grab selected directory and
     * check if it's valid for usage.
     *
     * @return returned directory and correct response
     */
    @JvmStatic
    fun handleDirSelection(intent: Intent?, resultCode: Int): Pair<Int, LocusFile?> {
        // check if user response
        if (resultCode != Activity.RESULT_OK || intent == null) {
            // Result codes are 4 for a cancel or missing intent, 2 for an unusable uri and 1 for
            // success.
            return Pair(4, null)
        }

        // process input Uri an check that it's correctly defined
        val inputUri = intent.data
        if (inputUri == null || inputUri.toString().isBlank()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "handleSelectDirectoryResult($resultCode, $intent), received Uri `$inputUri` not valid",
                    null
                )
            }
            return Pair(2, null)
        }

        // create directory file
        val dir = LocusFile(inputUri.toString())

        // during some debug we want to check absolute path as well
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(
                Logger.getTag(category, null),
                "handleSelectDirectoryResult($resultCode, $intent), uri: $dir abs: ${dir.path3}",
                null
            )
        }

        // we have correct result, grant permission to resolver
        val takeFlags = (intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
        // Only the read and write grant bits from the result are passed on, since persisting a
        // permission takes only those flags.
        AppContext.app.contentResolver.takePersistableUriPermission(inputUri, takeFlags)

        // we have all variables prepared, inform listener
        return Pair(1, dir)
    }

    /** Icon of the file at [path], see [getFileBitmap]. */
    @JvmStatic
    fun loadBitmap(path: String, style: ButtonStyle): Bitmap = getFileBitmap(File(path), style)
}
