package app.intent

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.documentfile.provider.DocumentFile
import app.base.BaseApplication
import app.base.LifecycleState
import app.common.AppContext
import app.initialize.InitState
import app.model.FileEntry
import app.project.events.MainEventHandler
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File
import org.greenrobot.eventbus.EventBus
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.classmap.PermissionUtils
import app.permissions.Permission

/**
 * Helpers of the application: its initialization, intents, HTML text and document files.
 */
object AppUtils {

    /**
     * Make sure the primary initialization of the application ran; a receiver, provider, worker
     * or service may be started before any activity. Runs it once, until SecondaryDestroyer
     * resets the state to NOT_INITIALIZED.
     *
     * @param context any context of the application
     */
    @JvmStatic
    fun checkInitialization2(context: Context?) {
        val app = context?.applicationContext as? BaseApplication ?: AppContext.app
        val coreModule = app.coreModule
        synchronized(coreModule) {
            if (coreModule.initState != InitState.NOT_INITIALIZED) {
                return
            }
            coreModule.initState = try {
                coreModule.initializePrimary()
                // the app's own subscriber; SecondaryDestroyer unregisters it and clears the field
                app.service = MainEventHandler().also { EventBus.getDefault().register(it) }
                LifecycleState.setState(LifecycleState.INITIALIZED_PRIMARY)
                InitState.FINISHED_OK
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logError(Logger.buildTag(category, null), "checkInitialization($context)", e)
                }
                InitState.FINISHED_FAIL
            }
        }
    }

    /**
     * Same check for a service or a job that starts its work on its own.
     */
    @JvmStatic
    fun checkInitialization(context: Context) {
        checkInitialization2(context)
    }

    /**
     * Entry of the local file system storage (id 0, as FileSystemProvider) for the file.
     */
    @JvmStatic
    fun createFileInfo(file: File): FileEntry {
        return FileEntry(0, null).apply {
            id = file.absolutePath
            title = file.name
            parentId = file.parent ?: ""
            isDirectory = file.isDirectory
            if (!isDirectory) {
                length = file.length()
            }
            lastModified = file.lastModified()
        }
    }

    /**
     * Entry of the local file system storage (as [createFileInfo]) for the file at [file]'s path.
     */
    @JvmStatic
    fun createDocumentInfo(file: app.file.LocusFile): FileEntry = createFileInfo(file.file)

    /**
     * Check if any installed activity is able to handle the intent.
     */
    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        return context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    /**
     * Text of a HTML snippet with its formatting as spans.
     */
    @JvmStatic
    fun fromHtml(html: String?): Spanned {
        return HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Document of a content uri (a tree or a single document); null for any other uri, a plain
     * file path included.
     */
    @JvmStatic
    fun createDocumentFile(uri: Uri): DocumentFile? {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return null
        }
        return if (DocumentsContract.isTreeUri(uri)) {
            DocumentFile.fromTreeUri(AppContext.app, uri)
        } else {
            DocumentFile.fromSingleUri(AppContext.app, uri)
        }
    }

    /**
     * File system path behind a file uri or a document of the external storage provider
     * ("primary:dir/file" or "XXXX-XXXX:dir/file"); null where the uri has no path on the device.
     */
    @JvmStatic
    fun getFilePathFromUri(uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        if (uri.authority != "com.android.externalstorage.documents") {
            return null
        }
        val docId = if (DocumentsContract.isDocumentUri(AppContext.app, uri)) {
            DocumentsContract.getDocumentId(uri)
        } else {
            DocumentsContract.getTreeDocumentId(uri)
        }
        val volume = docId.substringBefore(':')
        val relative = docId.substringAfter(':', "")
        val root = if (volume.equals("primary", ignoreCase = true)) {
            Environment.getExternalStorageDirectory()
        } else {
            File("/storage", volume)
        }
        return if (relative.isEmpty()) root.absolutePath else File(root, relative).absolutePath
    }

    // --- maps part: map stores by service type ---

    /**
     * Manager of the web map services of the given type (the WMS, WMTS or WFS providers).
     */
    @JvmStatic
    fun getMapStore(type: com.dradenia.locus.maps.services.Type): app.maps.ProviderManager = when (type) {
        com.dradenia.locus.maps.services.Type.WMS -> wms.WmsProviderFactory.getInstance()
        com.dradenia.locus.maps.services.Type.WMTS -> app.maps.wmts.WmtsMapSource.getInstance()
        com.dradenia.locus.maps.services.Type.WFS -> wfs.WfsServiceType.getInstance()
    }

    // --- base: map layer of a web map service, for the map preset loader ---

    /**
     * Layer of the web map service [serviceId] (its url key) of the given [type] on [mapPanel], or
     * null when that service is not known to the type's map store or cannot be loaded.
     */
    @JvmStatic
    fun createMapLayer(
        type: com.dradenia.locus.maps.services.Type,
        serviceId: String,
        mapPanel: app.map.view.MapContent
    ): app.map.layer2.ItemOverlay? {
        val store = getMapStore(type)
        val map = store.getMapIfExists2(serviceId) ?: return null
        return store.buildLayer(mapPanel, map)
    }

    /**
     * Directory that holds the cached files of the web map service [serviceId] (its url key) of
     * the given [type]: its capabilities and its saved state (config.dat).
     */
    @JvmStatic
    fun getMapCacheFile(type: com.dradenia.locus.maps.services.Type, serviceId: String): File =
        File(
            AppContext.app.rootDir,
            "map/services/" + type.name.lowercase(java.util.Locale.ROOT) + "/" +
                app.util4.AppUtils.sha1Hex(serviceId)
        )

    /** A lazy value of [initializer], built on first use (static defaults of composition locals). */
    @JvmStatic
    fun <T> wrapAsLazyState(initializer: () -> T): Lazy<T> = lazy(initializer)

    // --- spans: styled pieces of text for Java callers (defaults masks as SpanUtils.appendStyled) ---

    /**
     * Appends [text] styled as [spans.SpanUtils.appendStyled]: bits of [mask] mark the arguments
     * left at their defaults (2 relative size, 4 font family, 8 style, 16 color, 32 bold,
     * 64 underline).
     */
    @JvmStatic
    fun appendStyledText(
        sb: android.text.SpannableStringBuilder,
        text: CharSequence,
        relativeSize: Float,
        fontFamily: String?,
        textStyle: Int,
        color: Int,
        bold: Boolean,
        underline: Boolean,
        mask: Int
    ) {
        spans.SpanUtils.appendStyled(sb, text, relativeSize, fontFamily, textStyle, color, bold, underline, mask)
    }

    /** [appendStyledText] under the name of its defaults form, as Java callers use it. */
    @JvmStatic
    @JvmName("appendStyledText\$default")
    fun appendStyledTextDefault(
        sb: android.text.SpannableStringBuilder,
        text: CharSequence,
        relativeSize: Float,
        fontFamily: String?,
        textStyle: Int,
        color: Int,
        bold: Boolean,
        underline: Boolean,
        mask: Int
    ) {
        appendStyledText(sb, text, relativeSize, fontFamily, textStyle, color, bold, underline, mask)
    }

    /** Appends [text] at [relativeSize] times the surrounding size; the rest as [appendStyledText]. */
    @JvmStatic
    fun appendRelativeSize(
        sb: android.text.SpannableStringBuilder,
        text: CharSequence,
        relativeSize: Float,
        fontFamily: String?,
        textStyle: Int,
        color: Int,
        bold: Boolean,
        underline: Boolean,
        mask: Int
    ) {
        appendStyledText(sb, text, relativeSize, fontFamily, textStyle, color, bold, underline, mask)
    }

    /** New text holding [text] in [color] (0 keeps the text color). */
    @JvmStatic
    fun buildStyledText(text: CharSequence, color: Int, mask: Int): CharSequence =
        spans.SpanUtils.buildStyledText(text, color)

    /**
     * Appends the drawable resource [resId] as an image span over [replacement]; bits of [mask]:
     * 2 leaves the replacement at a single space, 4 the alignment at ALIGN_BOTTOM.
     */
    @JvmStatic
    fun appendImageDefault(
        sb: android.text.SpannableStringBuilder,
        @androidx.annotation.DrawableRes resId: Int,
        replacement: CharSequence?,
        verticalAlignment: Int,
        mask: Int
    ) {
        val drawable = app.colors.IconBuilder.create(resId).build()
        spans.SpanUtils.appendImageDefault(sb, drawable, replacement, verticalAlignment, mask)
    }

    /** [label] followed by the plain text [separator] ([defaults] as LabelSpec(String, Int) takes it). */
    @JvmStatic
    fun withSeparator(separator: String, defaults: Int, label: app.ui7.LabelSpec): app.ui7.LabelSpec =
        label.append(app.ui7.LabelSpec(separator, defaults))

    /**
     * Offers to install the app [packageName] (no installed app handles the intent): opens its page
     * in the app store, as [app.intent2.IntentHelper.openAppInMarket].
     */
    @JvmStatic
    fun installApp(activity: app.dialog.SidePanelActivity, packageName: String) {
        app.common.Registry.dispatcher.openAppInMarket(activity, packageName)
    }

    // --- filemanager: merge page ---

    /**
     * Opens the page that merges the app data of [path] into the root directory (page 3); moving
     * is always allowed, copying when [copyAllowed].
     */
    @JvmStatic
    fun openFileManager(
        activity: com.dradenia.locus.features.fileManager.FileManagerActivity,
        path: String,
        copyAllowed: Boolean
    ) {
        activity.openPage(3L) {
            putString("mergeRootFromPath", path)
            putBoolean("copyActionAllowed", copyAllowed)
            putBoolean("moveActionAllowed", true)
        }
    }

    /**
     * Opens the page that merges the old app data of [path] into the root directory: moving
     * only, as [openFileManager] with copying not allowed.
     */
    @JvmStatic
    fun openFileManagerForMerge(
        activity: com.dradenia.locus.features.fileManager.FileManagerActivity,
        path: String
    ) = openFileManager(activity, path, false)

    /**
     * Opens the page that sets the root directory (page 1, the move root page): the intro page's
     * "set root directory" item and the after-update limitation page lead there, as that page's
     * change-directory button does (AfterUpdateLimitationCallbacks).
     */
    @JvmStatic
    fun openStartFileManager(activity: com.dradenia.locus.features.fileManager.FileManagerActivity) {
        activity.openPage(1L)
    }

    // --- storex: composable permission request ---
    /**
     * Shows [onContent] once every permission of [permissions] is granted; asks the user for the
     * missing ones first and calls [onPermissionsDenied] when any of them is refused.
     */
    @Composable
    fun requestPermissionsUi(
        permissions: Array<Permission>,
        onPermissionsDenied: () -> Unit,
        onContent: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        var granted by remember {
            mutableStateOf(PermissionUtils.hasAllPermissions(permissions, context))
        }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty() && result.values.all { it }) granted = true else onPermissionsDenied()
        }
        LaunchedEffect(Unit) {
            if (!granted) launcher.launch(permissions.flatMap { it.requestNames }.toTypedArray())
        }
        if (granted) onContent()
    }

    /** [requestPermissionsUi] for Java callers (FileImportCallback restarts it). */
    @JvmStatic
    @Composable
    fun requestPermissions(
        permissions: Array<Permission>,
        onPermissionsDenied: () -> Unit,
        onContent: @Composable () -> Unit
    ) {
        requestPermissionsUi(permissions, onPermissionsDenied, onContent)
    }

    /**
     * Color of the overlay under a shown notification of severity [type]: the background color of
     * its banner ([app.style.StyleUtils.containerColor]).
     */
    @JvmStatic
    fun getOverlayColor(type: app.map.util.Severity, composer: androidx.compose.runtime.Composer): Long =
        app.style.StyleUtils.containerColor(type, composer)
}
