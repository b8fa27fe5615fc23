package app.intent2

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.FileUriExposedException
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.widget.ImageButton
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import actions.ActionLauncher
import appinfo.VersionInfo
import androidx.browser.customtabs.CustomTabsIntent
import app.dialog.ButtonAction
import androidx.compose.ui.graphics.toArgb
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as kf_2
import com.google.android.gms.internal.play_billing.u4_2
import config.AppConfig
import app.remoteconfig.RemoteConfigKeys
import app.common.AppContext
import core.Intents
import app.common.AppFormatter as Numbers
import app.common.ResourceStrings as Res
import core.Stores
import app.uri.UriType as SourceType
import errors.ErrorHandler
import app.location3.FileUtils
import app.location2.GnssManager as GpsState
import app.location2.setEnabled
import androidx.fragment.app.FragmentActivity as FragmentHost
import icons.BadgeRenderer
import app.colors.IconBuilder
import app.colors.ButtonStyle
import items.ListItem
import launch.Launcher
import app.logging4.LogCategories as AppLogCategories
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import app.sheet.AttachmentsPanelBuilder as PopupMenuBuilder
import modules.ModuleVersions
import nmea.SentenceMode as NmeaPrefixType
import notices.ErrorNotice
import app.toast.NotificationLevel as MessageType
import app.toast.ToastDuration as MessageDuration
import notify.Notifier
import app.toast.ToastPresenter as UserMessage
import parsing.Splitter
import okio.Path as FsPath
import okio.Path.Companion.toPath
import platform.AndroidVersions
import resolve.ResolveUtils
import app.documents.getDocumentFile
import app.documents.getDocumentPath
import settings.Profile
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import textutil.TextChecks
import app.export7.ActionHandler
import app.actions5.ActionRegistry
import app.actions5.ActionHelper
import app.dialog.SidePanelActivity as AppActivity
import webview.WebFallback
import zip.ZipUtils
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URI
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.regex.Pattern

open class IntentHelper : MenuModel.Callback, Preference.SummaryProvider<Preference> {

    constructor(profile: Profile) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor() {
        ShaderUtils.log(2, "Accessing shaders via JAR!")
    }

    constructor(value: Int)

    /**
     * Open requested URL. Existing local files are opened with an application
     * that handles their type. Otherwise the preferred browsers are tried first
     * and then the default handler. If the current application is the default
     * handler, standard chooser dialog is used.
     *
     * @param ref           an activity that have been send this request
     * @param urlRaw        to open
     * @param browserPrefs  preferred packages to handle the URL
     */
    fun sendIntentViewBasic(ref: Context, urlRaw: String, browserPrefs: Array<String>?) {

        // Log all arguments
        logD(LogCategory.GENERAL) {
            "sendIntentViewBasic($ref, $urlRaw, ${browserPrefs?.joinToString()}, true)"
        }

        // Test if it is an existing local file
        var urlFile: String? = urlRaw
        if (urlRaw.startsWith("file://")) {
            val urlDoc: DocumentFile = if (urlRaw.startsWith("file://")) {
                DocumentFile.fromFile(File(Objects.requireNonNull(URI(urlRaw).path)))
            } else {
                getDocumentFile(Uri.parse(urlRaw)) ?: DocumentFile.fromFile(File(urlRaw))
            }
            when (urlDoc.uri.scheme) {
                "file" -> SourceType.FILE
                else -> SourceType.DOCUMENT
            }
            if (urlDoc.exists()) {
                urlDoc.isFile
            } else {
                urlFile = null
            }
        } else {
            urlFile = null
        }

        // open local file with an application that supports it
        if (urlFile != null) {
            val urlDoc: DocumentFile = if (urlRaw.startsWith("file://")) {
                DocumentFile.fromFile(File(Objects.requireNonNull(URI(urlRaw).path)))
            } else {
                getDocumentFile(Uri.parse(urlRaw)) ?: DocumentFile.fromFile(File(urlRaw))
            }
            val type = when (urlDoc.uri.scheme) {
                "file" -> SourceType.FILE
                else -> SourceType.DOCUMENT
            }
            // A DOCUMENT source yields a path only when the SAF document maps to a physical file.
            // Otherwise path stays null and the generic view intent below is used.
            var path: String? = when (type) {
                // standard file in local storage
                SourceType.FILE -> File(URI(urlDoc.uri.toString())).absolutePath

                // check if we can get physical file path for this SAF document
                SourceType.DOCUMENT -> getDocumentPath(urlDoc.uri)
            }
            if (path != null) {
                if (!with(FileUtils) { path.pathExists() }) {
                    path = null
                }
                if (path != null) {
                    val intent = CacheFileHelper.createIntentForFile(File(path), Intent.ACTION_VIEW)
                    if (intent != null) {
                        Intents.helper.startActivitySafely(ref, intent, newTask = true)
                    } else {
                        // We don't have support for displaying result
                        Notifier.showProblemWithFile(urlRaw, Res.getString(R.string.unexpected_problem))
                    }
                    // Once a local file has been handled, whether started or reported, the generic
                    // URI handling must not run as well.
                    return
                }
            }
        }

        // prepare URI to open
        val intent = Intent(Intent.ACTION_VIEW)
        val data = Uri.parse(urlRaw)
        val mimetype: String = run getMimeType@{
            if (urlRaw.length == 0) {
                return@getMimeType "*/*"
            }
            val url = urlRaw.trim { it <= ' ' }.lowercase(Locale.ROOT)

            // By default we want to open all web URLs with browser
            var type = if (TextChecks.isWebUrl(url)) "text/html" else ""
            if (type.length == 0) {
                type = ResolveUtils.getMimeType(url)
            }
            if (type.length == 0) {
                val file = File(url)
                if (file.exists() && file.isDirectory) {
                    return@getMimeType "*/*"
                }
                type = AppContext.get().contentResolver.getType(Uri.fromFile(file)) ?: ""
            }
            if (type.length == 0) {
                type = "*/*"
            }
            logD(LogCategory.GENERAL) { "getMimeTypeForUri($url), res: $type" }
            type
        }

        // set mime type only if it is a specific one
        if (mimetype != "*/*" && mimetype != "text/html") {
            intent.setDataAndType(data, mimetype)
        } else {
            intent.setData(data)
        }

        // grant read access to the opened data
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // test if we have default handler for provided URI
        val info = Launcher.resolveDefault(intent)
        // Resolved before the preferred-package loop, because setPackage below changes what the
        // intent resolves to.
        val isCurrentPackage = info?.activityInfo?.packageName == ref.packageName

        // try preferred packages first
        if (browserPrefs != null) {
            for (packageName in browserPrefs) {
                // setPackage limits resolution to that package, so the first preferred package
                // that can handle the intent wins.
                intent.setPackage(packageName)
                if (intent.resolveActivity(ref.packageManager) != null) {
                    Intents.helper.startActivitySafely(ref, intent, newTask = true)
                    return
                }
            }
        }
        // The package restriction left over from the loop must be cleared before the default
        // launch.
        intent.setPackage(null)
        logD(LogCategory.GENERAL) {
            val defaultInfo = Launcher.resolveDefault(intent)
            val infoText = if (defaultInfo != null) {
                val activityInfo = defaultInfo.activityInfo
                "ResolveInfo [activityInfo.name: " + activityInfo.name +
                        ", activityInfo.packageName: " + activityInfo.packageName + "]"
            } else {
                null
            }
            "default: $infoText"
        }

        // start activity
        if (isCurrentPackage) {
            // we have default activity, which belongs to current application
            logD(LogCategory.GENERAL) { "current app as default handler, starting chooser" }
            val chooserIntent = Intent.createChooser(intent, null)
            startActivitySafely(ref, chooserIntent, newTask = true)
            return
        }
        startActivitySafely(ref, intent, newTask = true)
    }

    /**
     * Custom launch of provided intent by support for opening it using Custom Tabs.
     * This variant should be used if we're really sure that wanted URL is valid web URL
     * with a _http://_ or _https://_ scheme.
     *
     * @param ref       reference to activity that start intent
     * @param urlRaw     HTTP/HTTPS URL that should be opened
     */
    fun sendIntentViewCustomTabs(
        ref: Context,
        urlRaw: String
    ) {
        // create default builder and fill with additional params
        val builder = CustomTabsIntent.Builder()

        // set toolbar colors
        val mainColor = (
            (if (Res.getBoolean(R.bool.isDarkMode, false)) AppContext.get().getColorSchemes().dark
            else AppContext.get().getColorSchemes().light).primary
        ).toArgb() or -0x1000000
        val secColor = (
            (if (Res.getBoolean(R.bool.isDarkMode, false)) AppContext.get().getColorSchemes().dark
            else AppContext.get().getColorSchemes().light).primary
        ).toArgb()
        builder.setToolbarColor(mainColor)
        builder.setSecondaryToolbarColor(secColor)

        // set close icon
        val iconBuilder = IconBuilder()
        iconBuilder.iconRes = R.drawable.ic_arrow_complex_left
        iconBuilder.style = ButtonStyle.TOOLBAR
        val closeIcon = iconBuilder.buildBitmap()
        builder.setCloseButtonIcon(closeIcon)

        // set enter/exit animations
        builder.setStartAnimations(
            ref,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        builder.setExitAnimations(
            ref,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        try {
            // build final intent
            val intentBuilt = builder.build()

            // open provided URL with this activity
            val uri = Uri.parse(urlRaw)
            // Any failure while building or launching the tab falls back to the plain view path,
            // which also covers non-HTTP input.
            Launcher.openCustomTab(intentBuilt, ref, uri, WebFallback(urlRaw, false))
        } catch (e: Exception) {
            logE(LogCategory.GENERAL, e) { "sendIntentViewCustomTabs($ref, $urlRaw)" }

            // fallback to standard view
            openUri(ref, urlRaw)
        }
    }

    /** Same as [openUri] with no preferred browsers. */
    fun openUrl(context: Context, url: String?) = openUri(context, url)

    /**
     * Open provided URL. YouTube links are opened in the YouTube application if possible.
     */
    fun openUri(context: Context, urlRaw: String?, browserPrefs: Array<String>? = null) {
        // log current call
        logD(LogCategory.GENERAL) {
            "sendIntentView($context, $urlRaw, $browserPrefs, false, true)"
        }

        // check validity of input link
        if (urlRaw != null && urlRaw.length != 0) {
            // get clean URL
            val urlIs: String = urlRaw.trim()

            // if it's an Youtube URL, so directly try to open it in YouTube app(if possible)
            val regex = ".+(www\\.youtube\\.com/watch\\?v=|youtu\\.be/)(\\w+)"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(urlIs)
            if (matcher.find()) {
                val videoId = matcher.group(2)
                if (videoId != null && !videoId.isBlank()) {
                    // prepare Youtube specific URI
                    val uri = Uri.parse("vnd.youtube:$videoId")
                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    // start intent if possible
                    if (canResolveIntent(context, intent)) {
                        startActivitySafely(context, intent, newTask = true)
                        return
                    }

                    // otherwise open YouTube clip in browser
                    sendIntentViewBasic(context, "https://www.youtube.com/watch?v=$videoId", browserPrefs)
                    return
                }
            }
            sendIntentViewBasic(context, urlRaw, browserPrefs)
            return
        }

        // report invalid input
        val message = "invalid uri: $urlRaw"
        val e = Exception()
        val tag = com.dradenia.android.library.logger.Logger.callerTag()
        Notifier.show(ErrorNotice(11001, { Pair(message, e) }, tag))
    }

    fun viewUri(context: Context, uri: Uri) {
        openUri(context, uri.toString())
    }

    /**
     * Open store page of the application with the given package name.
     */
    fun openAppInMarket(activity: AppActivity, packageName: String) {
        // When neither store is active, url stays null and the user gets a warning instead.
        val url: String? = if (Stores.isGooglePlay.value) {
            "https://play.google.com/store/apps/details?id=$packageName"
        } else if (Stores.isAmazon.value) {
            "https://www.amazon.com/gp/mas/dl/android?p=$packageName"
        } else {
            null
        }
        if (TextChecks.isValid(url)) {
            openUri(activity, url)
            return
        }
        val message = UserMessage(MessageType.WARNING, MessageDuration.MEDIUM, null)
        message.text = Res.getString(R.string.application_not_installed)
        message.show(0L)
    }

    /** [openAppInMarket] under the name the scanner action uses. */
    fun openInStore(activity: AppActivity, packageName: String) = openAppInMarket(activity, packageName)

    /**
     * By default a new task is requested when there is no current activity or the context is not
     * an Activity, because Android refuses to start an activity from such a context without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @JvmOverloads
    fun startActivitySafely(
        context: Context,
        intent: Intent,
        options: Bundle? = null,
        newTask: Boolean = AppContext.currentActivity == null || context !is Activity
    ) {
        try {
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, options)
        } catch (e: Exception) {
            // Failures are passed on with request code 0. This needs AppContext.currentActivity to
            // be non-null, because the '!!' throws otherwise.
            onStartActivityForResultError(AppContext.currentActivity!!, intent, 0, e)
        }
    }

    fun onFragmentStartActivityForResultError(fragment: Fragment, intent: Intent, requestCode: Int, e: Exception) {
        val host = fragment.requireActivity()
        onStartActivityForResultError(host as AppActivity, intent, requestCode, e)
    }

    /**
     * Handle problem with starting of an activity.
     */
    fun onStartActivityForResultError(activity: AppActivity, intent: Intent, requestCode: Int, e: Exception) {
        logE(LogCategory.GENERAL, e) { "onStartActivityForResultError($intent, $requestCode)" }
        if (e is FileUriExposedException) {
            // try to open the file over the content provider
            val data = intent.data
            val path = data?.path ?: ""
            val file = File(path)
            if (with(FileUtils) { file.isValidFile() }) {
                val action = intent.action
                val intentFile = CacheFileHelper.createIntentForFile(file, action ?: "")!!
                activity.startActivityForResult(intentFile, requestCode)
                return
            }
            Notifier.showProblemWithFile(file.absolutePath, null)
            return
        }
        if (e is ActivityNotFoundException) {
            logW(LogCategory.GENERAL) { "  missing application to handle request" }
            val message = UserMessage(MessageType.WARNING, MessageDuration.MEDIUM, null)
            message.text = Res.getString(R.string.missing_application)
            message.show(0L)
            return
        }
        // An unknown component sends the user to the store page of its package. This case then
        // also continues to the generic error notice below.
        if (e is IllegalArgumentException) {
            val message = e.message
            if (message != null && message.contains("Unknown component")) {
                val component = intent.component
                if (TextChecks.isValid(component?.packageName)) {
                    logW(LogCategory.GENERAL) { "  invalid component, request on app install" }
                    openAppInMarket(activity, intent.component!!.packageName)
                }
            }
        }
        // Every failure not handled above ends here: a notice whose action sends a report.
        val description = "startActivityForResult($requestCode)"
        val tag = com.dradenia.android.library.logger.Logger.callerTag()
        val notice = ErrorNotice(11002, { Pair(description, e) }, tag)
        notice.iconRes = R.drawable.ic_email
        notice.action = { Notifier.report(notice) }
        Notifier.show(notice)
    }

    fun onQueryChanged(text: CharSequence): Boolean {
        return false
    }

    override fun onMenuModeChange(menuModel: MenuModel) {}

    override fun onMenuItemSelected(menuModel: MenuModel, item: MenuItem): Boolean {
        return false
    }

    fun onDismiss() {}

    fun apply(o1: Any?): Any? {
        return (o1 as u4_2).b()
    }

    fun getTitle(): String? {
        return null
    }

    fun onItemsLoaded(list: ArrayList<*>) {}

    /**
     * These overloads write to standard output instead of the app logger.
     */
    fun log(level: Level, message: String) {
        println("[$level] $message")
    }

    fun log(level: Level, message: String, error: Throwable) {
        println("[$level] $message")
        error.printStackTrace(System.out)
    }

    fun onResultReceived(code: Int, data: Any?) {
        val result = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // log only failures
        if (code != 6 && code != 7 && code != 8) {
            return
        }
        Log.e("ProfileInstaller", result, data as Throwable?)
    }

    fun onButtonClick(activity: AppActivity, button: ImageButton) {
        val popup = PopupMenuBuilder(activity, button, 0, 0)
        // The label and icon show the action that reverses the current GPS state.
        if (GpsState.isGnssSource) {
            popup.addItem(101L, R.string.turn_off, R.drawable.ic_gps_off) { GpsState.setEnabled(false) }
        } else {
            popup.addItem(101L, R.string.turn_on, R.drawable.ic_gps_on) { GpsState.setEnabled(true) }
        }
        ActionHelper.addLongClickItems(activity, popup, ActionRegistry.getAction(10023L))
        popup.show(false)
    }

    fun onStateChanged(state: Int) {}

    fun onItemClicked(id: Long, text: String) {}

    override fun provideSummary(preference: Preference): CharSequence? {
        val editPreference = preference as EditTextPreference
        // When the preference text is empty, a localized "not set" is shown instead.
        if (TextUtils.isEmpty(editPreference.text)) {
            return editPreference.context.getString(R.string.not_set)
        }
        return editPreference.text
    }

    fun onFileSelected(file: File) {}

    /**
     * Fills a with the local version and b with the remote version. c ends up 0 when neither
     * exists, -1 when the local one is at least as new, and 1 otherwise. For example, local 3 and
     * remote 5 give 1, 5 and 5 give -1, and 0 and 4 give 1.
     */
    fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): kf_2 {
        val result = kf_2()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        var selection = 1
        var localVersion = 0
        val remoteVersion: Int
        // The flag passed for the remote lookup is true only when there is no local version.
        if (result.localVersion != 0) {
            remoteVersion = versions.getRemoteVersion(context, moduleId, false)
            result.remoteVersion = remoteVersion
        } else {
            remoteVersion = versions.getRemoteVersion(context, moduleId, true)
            result.remoteVersion = remoteVersion
        }
        val local = result.localVersion
        // With no local version, localVersion stays 0, so any positive remote version selects 1.
        if (local == 0) {
            if (remoteVersion == 0) {
                selection = 0
                result.selection = selection
                return result
            }
        } else {
            localVersion = local
        }
        if (localVersion >= remoteVersion) {
            selection = -1
        }
        result.selection = selection
        return result
    }

    fun onFileProgress(file: File, progress: Int) {}

    fun onAction(activity: AppActivity, action: ButtonAction, extras: Bundle?) {
        ActionLauncher.open(activity)
    }

    companion object {

        /** The lazy value of [initializer] under [mode] (kotlin's lazy). */
        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

        /**
         * [openUri] of [helper]. [mask] marks the arguments left at their default: bit 2 (4) takes
         * the default (no preferred browsers) instead of [browserPrefs].
         */
        @JvmStatic
        fun openUri(helper: IntentHelper, context: Context, urlRaw: String?, browserPrefs: Array<String>?, mask: Int) =
            helper.openUri(context, urlRaw, if (mask and 4 != 0) null else browserPrefs)

        @JvmField
        var instance: IntentHelper? = null

        @JvmField
        var defaultInstance: IntentHelper? = null

        @JvmStatic
        fun canResolveAction(context: Context, action: String): Boolean {
            return canResolveIntent(context, Intent(action))
        }

        /**
         * Open system settings of the current application.
         */
        @JvmStatic
        fun openAppSettings(context: Context) {
            val packageName = context.packageName
            Intents.helper.startActivitySafely(
                context,
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null)),
                newTask = true
            )
        }

        @JvmStatic
        fun openMapLocation(
            ctx: Activity, locName: String, lat: Double,
            lon: Double
        ): Boolean {
            // prepare Uri with data
            val latS = Numbers.formatDecimal(5, lat)
            val lonS = Numbers.formatDecimal(5, lon)

            // if we have custom location name
            var locName = locName
            if (locName.length == 0) {
                locName = Res.getString(R.string._app_name)
            }
            val uriString: String = String.format(
                "geo:0,0?q=%s,%s(%s)",
                lonS, latS, Uri.encode(locName)
            )

            // get list of suitable activities
            var probavelres = ArrayList<ListItem>()
            queryActivitiesInto(
                "android.intent.action.VIEW",
                Uri.parse(uriString),
                probavelres
            )
            if (probavelres.isNotEmpty()) {
                val filtered = ArrayList<ListItem>()
                // Packages whose name contains the given fragment are left out of the offered
                // handlers.
                for (info in probavelres) {
                    // skip all Locus applications
                    val packageName = (info.intent as Intent).component!!.packageName
                    if (!packageName.contains("locus")) {
                        filtered.add(info)
                    }
                }

                // additional sorting
                if (TextChecks.isValid("google")) {
                    // compareBy puts false before true, so packages containing "google" come first
                    // while the rest keep their order.
                    filtered.sortWith(compareBy { !(it.intent as Intent).component!!.packageName.contains("google") })
                }

                // set number of possible applications into the icon of the first one
                if (filtered.size > 1) {
                    val p0 = filtered[0]
                    val badge = BadgeRenderer()
                    badge.text = filtered.size.toString()
                    p0.icon = badge.render(p0.icon as Bitmap)
                }
                probavelres = filtered
            }

            // handle results
            if (probavelres.isEmpty()) {
                // there is no application to handle this Intent
                val message = UserMessage(MessageType.WARNING, MessageDuration.MEDIUM, null)
                message.text = Res.getString(R.string.missing_application)
                message.show(0L)
                return false
            } else if (probavelres.size > 1) {
                // more than one app is sufficient, we should show chooser for it
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(uriString))
                ctx.startActivity(intent)
                return true
            } else {
                val info = probavelres[0]
                ctx.startActivity(info.intent as Intent)
                return true
            }
        }

        @JvmStatic
        fun sendErrorReport(
            ref: FragmentHost, code: Int = 0,
            msg: String? = null, exception: Throwable? = null,
            folderTask: File? = null
        ) {
            // create basic message for support
            val c = AppContext.get()
            val sba = StringBuilder("----------\nversion: ")
            sba.append(VersionInfo.getVersionName())
            sba.append(" / ")
            sba.append(VersionInfo.getBuildCode())
            sba.append("\npackage: ")
            sba.append(c.packageName)
            val sdk = Build.VERSION.SDK_INT
            sba.append("\nandroid: " + sdk + " (" + AndroidVersions.nameOf(sdk) + ")")
            sba.append("\ndevice: ")
            sba.append(Build.BRAND)
            sba.append(" / ")
            sba.append(Build.MODEL)
            // A code of 0 means "no code" and is left out of the report.
            if (code != 0) {
                sba.append("\nerrorCode: ")
                sba.append(code)
            }
            if (TextChecks.isValid(msg)) {
                sba.append("\nmsg: ")
                sba.append(msg)
            }
            if (exception != null) {
                // print stack trace of the exception and all its causes
                var stackTrace: String
                var printWriter: PrintWriter? = null
                try {
                    val writer = StringWriter()
                    printWriter = PrintWriter(writer)
                    exception.printStackTrace(printWriter)
                    // Each cause in the chain is printed as well, one after another, into the same
                    // writer.
                    var cause = exception.cause
                    while (cause != null) {
                        cause.printStackTrace(printWriter)
                        cause = cause.cause
                    }
                    stackTrace = writer.toString()
                } catch (e: Exception) {
                    logW(LogCategory.GENERAL) { "getAsText($e)" }
                    stackTrace = ""
                } finally {
                    printWriter?.close()
                }
                if (TextChecks.isValid(stackTrace)) {
                    sba.append("\nstack: ")
                    sba.append(stackTrace)
                }
            }
            // The body ends with "Problem: " so the user can continue typing there.
            sba.append("\n----------\n\nProblem: ")

            // add attachment if we have one
            var attachment: File? = null
            if (folderTask != null) {
                // Only regular files directly inside the folder are zipped. An empty folder or a
                // failed listing means no attachment is sent.
                var acceptedFiles: Array<File>? = folderTask.listFiles(FileFilter { it.isFile })
                if (acceptedFiles != null) {
                    if (acceptedFiles.isEmpty()) {
                        acceptedFiles = null
                    }
                    if (acceptedFiles != null) {
                        attachment = File(CacheFileHelper.getDirectory(DirType.TEMP), "logs.zip")
                        ZipUtils.zipFiles(acceptedFiles.toList(), attachment) { }
                    }
                }
            }

            // get version name of the application for the subject
            var appName = ""
            try {
                val context = AppContext.get()
                val versionName = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
                if (versionName != null) {
                    appName = versionName
                }
            } catch (e: Exception) {
                logE(LogCategory.GENERAL, e) { "versionName" }
            }

            // send email with support
            sendEmail(
                ref, "Support for $appName",
                RemoteConfigKeys.uriSupportEmail.string, sba.toString(), attachment
            )
        }

        /**
         * Run native platform call to send email.
         *
         * @param ref     reference to calling activity
         * @param subject subject of email
         * @param mail    email address of the recipient
         * @param text    email text message
         * @param attach  optional email attachment
         */
        @JvmStatic
        fun sendEmail(
            ref: Context, subject: String?,
            mail: String, text: String?, attach: File?
        ) {
            try {
                // check an attachment
                var intent: Intent? = null
                // An attachment goes out through ACTION_SEND. Without one, or when no intent can
                // be built, ACTION_SENDTO with "mailto:" limits the handlers to email apps.
                if (attach != null && attach.exists()) {
                    intent = CacheFileHelper.createIntentForFile(attach, Intent.ACTION_SEND)
                }

                // no attachment, send plain email
                if (intent == null) {
                    intent = Intent(Intent.ACTION_SENDTO)
                    intent.setData(Uri.parse("mailto:"))
                }

                // prepare params
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
                if (subject != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                }
                if (TextChecks.isValid(text)) {
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                }

                // run intent
                ref.startActivity(intent)
            } catch (e: Exception) {
                // Any failure, including having no mail app, shows the generic error instead of
                // throwing.
                Notifier.showError()
                logE(LogCategory.GENERAL, e) { "sendIntentSendEmail($ref, $subject, $mail)" }
            }
        }

        /**
         * Send email without attachment.
         *
         * @param context     current context
         * @param subject     subject of email
         * @param mailIs      email address of the recipient
         * @param text        email text message
         */
        @JvmStatic
        fun sendEmail(
            context: Context,
            subject: String? = null,
            mailIs: String,
            text: String? = null
        ) {
            sendEmail(context, subject, mailIs, text, null)
        }

        /**
         * Send intent to share provided file.
         *
         * @param activity current activity
         * @param fileSrc  source file i want share
         * @param useTemp  share temporary version of file
         */
        @JvmStatic
        fun shareFile(activity: Activity, fileSrc: File, useTemp: Boolean) {
            var file = fileSrc
            try {
                // The copy in TEMP_SHARE keeps the source file's name and is shared instead of the
                // original.
                if (useTemp) {
                    // prepare copy of the file to share
                    file = File(CacheFileHelper.getDirectory(DirType.TEMP_SHARE), fileSrc.name)
                    FileUtils.copyFileVerified(fileSrc, file)
                }

                // create an intent for sharing
                val intent = CacheFileHelper.createIntentForFile(file, Intent.ACTION_SEND)
                if (intent != null) {
                    // share file
                    val chooser = Intent.createChooser(intent, Res.getString(R.string.share))
                    Intents.helper.startActivitySafely(activity, chooser, newTask = true)
                    return
                }

                // error
                logW(LogCategory.GENERAL) {
                    "sendIntentShare($activity, $fileSrc, 2131824327, $useTemp), problem with creating a intent"
                }
                val message = UserMessage(MessageType.WARNING, MessageDuration.SHORT, null)
                message.text = Res.getString(R.string.problem_with_file_X, file.absolutePath)
                message.show(0L)
            } catch (e: Exception) {
                logE(LogCategory.GENERAL, e) { "sendIntentShare($activity, $fileSrc, 2131824327, $useTemp)" }
                val message = UserMessage(MessageType.WARNING, MessageDuration.SHORT, null)
                message.text = Res.getString(R.string.problem_with_file_X, fileSrc.name)
                message.show(0L)
            }
        }

        /**
         * Shares plain text using system chooser.
         */
        @JvmStatic
        fun shareText(activity: Activity, text: String) {
            val title: String = Res.getString(R.string.share)
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            if (TextChecks.isNotEmpty("")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
            }
            intent.putExtra(Intent.EXTRA_TEXT, text as CharSequence)
            activity.startActivity(Intent.createChooser(intent, title))
        }

        /**
         * Method that try to open provided file with own default application.
         *
         * @param context     parent context
         * @param f           file to be opened
         * @param showChooser if we should show chooser
         */
        @JvmStatic
        fun openFile(context: Context, f: File, showChooser: Boolean) {
            val intent = CacheFileHelper.createIntentForFile(f, Intent.ACTION_VIEW)
            if (intent != null) {
                // open intent with default app
                var finalIntent = intent

                // show intermediate chooser on this intent
                if (showChooser) {
                    finalIntent = Intent.createChooser(finalIntent, Res.getString(R.string.open))
                }

                // start activity
                Intents.helper.startActivitySafely(context, finalIntent!!, newTask = true)
                return
            }
            val message = UserMessage(MessageType.WARNING, MessageDuration.SHORT, null)
            message.text = Res.getString(R.string.problem_with_file_X, f.absolutePath)
            message.show(0L)
        }

        /**
         * Validate received message and prepare it as a `Array` for
         * further processing. If validation fail - *null* is returned.
         *
         * @param input  received message
         * @param type  type of old message
         * @return raw param array or *null* if validation failed
         */
        @JvmStatic
        fun parseAndValidateMessage(
            input: String,
            type: NmeaPrefixType
        ): Pair<Array<String>?, String?> {
            // get clean message
            var strRaw: String = input.trim()

            // validate checksum if message may contain it
            if (type != NmeaPrefixType.BY_LINE || input.contains("$") || input.contains("*")) {
                // get index of checksum
                val indChecksum = strRaw.indexOf('*')
                // A checksum needs at least two characters after '*', so "$A,B*2" is rejected here
                // with the trimmed text as the second element, while "$A,B*2F" passes on.
                if (indChecksum == -1 || indChecksum >= strRaw.length - 2) {
                    return Pair(null, strRaw)
                }

                // find start of the message
                val indPre: Int = strRaw.lastIndexOf('$')
                if (indPre < 0) {
                    return Pair(null, null)
                }

                // cut unnecessary part
                val message = strRaw.substring(indPre + 1)
                val indEnd: Int = message.indexOf('*')
                // Everything after '*' is taken as the expected checksum, so any trailing
                // characters make the comparison fail.
                val correctChecksum: String = message.substring(indEnd + 1)
                strRaw = message.substring(0, indEnd)

                // test checksums
                var value = 0
                for (element in strRaw) {
                    value = value xor element.code
                }
                // "%02X" pads to two upper-case hex digits (0x0A gives "0A"), and the comparison
                // below ignores case.
                val realChecksum: String = String.format("%02X", value and 0xFF)
                if (!realChecksum.equals(correctChecksum, ignoreCase = true)) {
                    // log value as it's not accepted one
                    logD(AppLogCategories.NMEA) {
                        "validateAndPrepareMessage($input), incorrect checksum: '$correctChecksum' vs '$realChecksum', bytes: ${
                            correctChecksum.toByteArray(Charsets.UTF_8).joinToString()
                        }, vs ${realChecksum.toByteArray(Charsets.UTF_8).joinToString()}"
                    }
                    return Pair(null, null)
                }
            }

            // create array from string
            val params = Splitter.split(strRaw, ',')
            // A sentence must have at least an identifier and one field; anything shorter is
            // rejected.
            if (params.size < 2) {
                logW(AppLogCategories.NMEA) { "validateAndPrepareMessage($input), incorrect params: $params" }
                return Pair(null, null)
            }

            // remove prefix '$' from first parameter before returning
            if (params[0].startsWith("$")) {
                params[0] = params[0].substring(1)
            }

            // return final result
            return Pair(params.toTypedArray(), null)
        }

        /**
         * Creates a provider for the owner's store with the given factory and extras.
         *
         * @param owner owner of the store
         * @param factory a factory to be used for resolving the models
         * @param extras extras for the factory
         * @return a provider
         */
        @JvmStatic
        fun createViewModelProvider(
            owner: ViewModelStoreOwner,
            factory: Factory = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else ViewModelProvider.NewInstanceFactory.instance,
            extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        ): ViewModelProvider {
            return ViewModelProvider(owner.viewModelStore, factory, extras)
        }

        /**
         * Converts provided string to a path.
         *
         * @param str  string to convert
         * @return converted path
         */
        @JvmStatic
        fun sourceFromString(str: String): FsPath {
            return str.toPath(false)
        }

        /**
         * Converts provided file to a path.
         *
         * @param file  file to be converted
         * @return converted path
         */
        @JvmStatic
        fun sourceFromFile(file: File): FsPath {
            return sourceFromString(file.toString())
        }

        @JvmStatic
        fun queryBroadcastReceivers2(action: String): List<ResolveInfo> {
            val intent = Intent(action)
            return AppContext.get().packageManager.queryBroadcastReceivers(intent, 0)
        }

        /**
         * Wrapper for [PackageManager.queryIntentActivities] call. Only exported
         * activities and activities of the current application are returned.
         *
         * @param context  current context
         * @param intent initial
         * @return list of resolved activities
         */
        @JvmStatic
        fun queryActivities(context: Context, intent: Intent): ArrayList<ResolveInfo> {
            val pm = context.packageManager
            val out = ArrayList<ResolveInfo>()
            for (info in pm.queryIntentActivities(intent, 0)) {
                // Non-exported activities of other apps are dropped, because starting them throws
                // a SecurityException.
                if (info.activityInfo.exported
                    || info.activityInfo.packageName == AppContext.get().packageName
                ) {
                    out.add(info)
                }
            }
            return out
        }

        /**
         * Builds intent for activity represented by provided [ResolveInfo].
         *
         * @param info   resolved activity
         * @param action intent action
         * @param data   optional data
         * @return created intent
         */
        @JvmStatic
        fun buildActivityIntent(
            info: ResolveInfo,
            action: String?,
            data: Uri?
        ): Intent {
            val intent = Intent(action)
            val app = info.activityInfo.applicationInfo
            // Targets the exact activity. An empty data string is not set, so the intent then
            // carries no data.
            intent.setClassName(app.packageName, info.activityInfo.name)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (data != null) {
                val str = data.toString()
                // An empty string is treated the same as no data.
                if (str.length > 0) {
                    intent.setData(data)
                }
            }
            return intent
        }

        /**
         * Prepare [ListItem] entries for provided intent and inserts them
         * into provided [ArrayList]. Entries already present in the list are skipped.
         *
         * @param action action
         * @param dataIs data
         * @param out list for output
         */
        @JvmStatic
        fun queryActivitiesInto(
            action: String,
            dataIs: Uri? = null,
            out: ArrayList<ListItem>
        ) {
            val innerIntent = Intent(action)
            // Empty data is skipped so that matching is by action alone.
            if (dataIs != null) {
                val str = dataIs.toString()
                if (str.length > 0) {
                    innerIntent.setData(dataIs)
                }
            }

            // query list of available applications
            val list = queryActivities(AppContext.get(), innerIntent)

            // process list and add items
            if (list.isNotEmpty()) {
                val pm = AppContext.get().packageManager
                for (info in list) {
                    // build internal item
                    val item = ResolveUtils.createItem(pm, info)
                    val itemIntent = buildActivityIntent(info, action, dataIs)
                    item.intent = itemIntent
                    val component = itemIntent.component
                    if (component == null) {
                        logD(LogCategory.GENERAL) { "prepareListItems(), invalid item: " + item.intent }
                        continue
                    }

                    // check if we have similar intent somewhere
                    var isSimilar = false
                    // Entries are treated as duplicates when package and class match an item
                    // already in out, including items added earlier in this same loop.
                    for (existing in out) {
                        val similar = (existing.intent as Intent).component
                        if (similar != null
                            && similar.packageName == component.packageName
                            && similar.className == component.className
                        ) {
                            isSimilar = true
                            break
                        }
                    }

                    // check VR blacklist
                    if (component.className == "com.google.android.apps.chrome.VrIntentDispatcher") {
                        logD(LogCategory.GENERAL) {
                            "prepareListItems(), ignoring: " + component.packageName + ": " + component.className
                        }
                        isSimilar = true
                    }

                    // add item to list
                    if (!isSimilar) {
                        out.add(item)
                    }
                }
            }
        }

        /**
         * Get internal application resources file content as [String]. If we
         * have problems with reading given file, [IOException] is thrown.
         *
         * @param resource  complete path to required resource
         * @return internal resource content as [String]
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readResource(resource: String): String {
            ShaderUtils.log(2, "Loading $resource")
            var stream: InputStream? = null
            // The stream is closed in finally even when reading throws, and the IOException still
            // reaches the caller.
            try {
                stream = IntentHelper::class.java.getResourceAsStream(resource)
                return ShaderUtils.readStream(stream)
            } finally {
                stream?.close()
            }
        }

        @JvmStatic
        fun readResourceOrNull(resourceName: String): String? {
            try {
                return readResource(resourceName)
            } catch (e: Exception) {
                ErrorHandler.handle(e)
                return null
            }
        }

        /**
         * Checks if application with given package name is currently installed.
         * Result is cached for 30 seconds.
         *
         * @param packageName Android package name of the app to checked.
         * @return true if an application installed, otherwise false.
         */
        @JvmStatic
        fun isAppInstalled(packageName: String): Boolean {
            val context = AppContext.get()
            val currentTime = System.currentTimeMillis()
            val cache = Intents.appVersions
            val cached = cache[packageName]
            var version: Int
            if (cached != null) {
                val time = cached.first
                version = cached.second
                // The window is inclusive: an entry stored exactly 30000 ms ago is still used.
                // Negative results are cached too, as -1.
                if (currentTime - time <= 30000L) {
                    return version >= 0
                }
            }
            try {
                version = context.packageManager.getPackageInfo(packageName, 0).versionCode
                cache[packageName] = Pair(currentTime, version)
            } catch (e: PackageManager.NameNotFoundException) {
                logW(LogCategory.GENERAL) { "getAppVersion($context, $packageName), not found" }
                version = -1
                // Caching the failure stops a missing package from being queried again for the
                // next 30 seconds.
                Intents.appVersions[packageName] = Pair(currentTime, -1)
            }
            return version >= 0
        }

        @JvmStatic
        fun canResolveIntent(context: Context, intent: Intent): Boolean {
            // Goes through queryActivities, so only exported activities or this app's own
            // activities count.
            return !queryActivities(context, intent).isEmpty()
        }

        /** The same as [canResolveIntent], under the name MultiResultContract uses. */
        @JvmStatic
        fun isIntentAvailable(context: Context, intent: Intent): Boolean = canResolveIntent(context, intent)

        /** The same as [queryActivities], under the name ActionHelper uses. */
        @JvmStatic
        fun queryIntentActivities(context: Context, intent: Intent): ArrayList<ResolveInfo> =
            queryActivities(context, intent)

        /** The same as [queryBroadcastReceivers2], under the name PeriodicUpdateScheduler uses. */
        @JvmStatic
        fun queryBroadcastReceivers(action: String): List<ResolveInfo> = queryBroadcastReceivers2(action)
    }
}

private inline fun logD(category: LogCategory, message: () -> String) {
    // The thresholds match android.util.Log priorities: 3 DEBUG, 5 WARN, 6 ERROR. Because the
    // functions are inline, the message lambda runs only when the level is enabled.
    if (category.minPriority.value <= 3) {
        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message())
    }
}

private inline fun logW(category: LogCategory, message: () -> String) {
    if (category.minPriority.value <= 5) {
        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message(), null)
    }
}

/**
 * The throwable is passed on together with the message so the logger can record its stack trace.
 */
private inline fun logE(category: LogCategory, error: Throwable?, message: () -> String) {
    if (category.minPriority.value <= 6) {
        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), message(), error)
    }
}
