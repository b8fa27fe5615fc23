package app.classmap

import errors.Failures
import app.async.CancelListener
import androidx.concurrent.futures.DirectExecutor
import com.google.common.util.concurrent.Uninterruptibles as FutureUtils
import app.async.FutureCompletionRunnable as ResumeListener
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.StatFs
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.lifecycle.o0_2
import audio.AudioFocusController
import app.crypto.CipherMode
import app.crypto.CipherPadding
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import app.ui.QueryByLine
import app.util2.Handler
import app.permissions.Permission as AppPermission
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.features.mapDownload.MapDownloadService
import com.google.android.gms.internal.firebase_auth_api.gg_2
import com.google.common.util.concurrent.ListenableFuture
import e80.Texts
import app.contentprovider.DirType
import app.contentprovider.CacheFileHelper
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorImpl
import f70.WrappedSubstitution
import app.classmap.PlatformFeatures as Platform
import filestats.DirectoryMeta
import app.file.parse.DataFile
import errors.MapDownloadException as DownloadException
import kotlin.metadata.ClassKind as ClassifierKind
import app.file.LocusFile
import app.db.tracks.DatabaseHandle as DbConfig
import app.db.tracks.WaypointDb as DbPointsProvider
import app.purchase2.Request
import app.errors.WhenErrors
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.common.AppContext
import kotlinx.coroutines.suspendCancellableCoroutine
import app.attachment.CharsetLookup
import app.crs2.AppDatabase
import app.support3.OAuthProviders
import l70.ChainedScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import app.reflect2.ErrorHelper
import app.locus.tiles.MapKind
import app.locus.tiles.OnlineMapProvider as MapSource
import app.locus.tiles.OnlineManager as Maps
import mapitem.MapItemUtils
import app.map2.AreaPair
import app.compass2.OAuthWeb
import app.crs3.StoredItem
import androidx.constraintlayout.widget.ConstraintAttribute as CustomAttribute
import p50.ClassClassifier
import kotlin.reflect.KClassifier as Classifier
import app.jsonutil.FragmentHelper as JsonHelpers
import kotlin.jvm.internal.TypeReference
import app.io.StreamCloser
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.IndexedParametersSubstitution
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import androidx.constraintlayout.motion.widget.Debug as ViewNames
import app.reflect2.ClassImpl
import app.reflect2.NamedClassifier
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker as TypeChecker
import net.minidev.json.JSONObject as JsonObject
import androidx.core.content.ContextCompat
import app.colors.LayerIds
import app.coordinate.AuthService
import app.location3.Storage
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as BuiltIns
import app.map.layer.DisplayMode
import app.map.layer.PointLayer
import app.oauth.OAuthConfig
import app.oauth.OAuthGoogleExternal
import app.binary.DataReader
import providers.ProviderGroup as TreeNode
import x9.DbUtil
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

abstract class FileUtils : Handler {

    abstract fun collect(items: HashSet<*>, owner: o0_2): Any?

    abstract fun execute(request: Request): Any?

    companion object {

        // Sends the message and throwable to Logger.logger, or LoggerDefault when none is set,
        // only when the default category's minPriority value is 6 or less; logWarning and logDebug
        // use thresholds 5 and 3, so raising minPriority to 4 keeps errors and warnings but
        // silences debug output.
        private fun logError(message: String, e: Throwable?) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), message, e)
            }
        }

        private fun logWarning(message: String, e: Throwable?) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message, e)
            }
        }

        // Unlike the error and warning helpers, the throwable is accepted but not passed on, so
        // only the message reaches the logger.
        private fun logDebug(message: String, e: Throwable?) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message)
            }
        }

        @JvmStatic
        fun handleOAuthCallback(redirectUrl: String?): Boolean {
            return redirectUrl?.takeIf { it.isNotEmpty() }?.let { uri ->
                when {
                    // 1. facebook
                    uri.startsWith("locus://oauth.callback/facebook") -> {
                        OAuthProviders.facebook()
                    }
                    // 2. google with additional scopes
                    uri.startsWith("locus://oauth.callback/googleEx") -> {
                        // Double-checked creation of the shared OAuthGoogleExternal: the outer
                        // null test avoids locking once it exists, and the inner test under the
                        // lock stops two threads from both creating one. The lock is a string
                        // literal, which the JVM interns, so every caller locks on the same
                        // object.
                        if (OAuthGoogleExternal.instance == null) {
                            synchronized("OAuthGoogleExternal") {
                                if (OAuthGoogleExternal.instance == null) {
                                    OAuthGoogleExternal.instance = OAuthGoogleExternal()
                                }
                            }
                        }
                        OAuthGoogleExternal.instance!!
                    }
                    // 3. default callback from web
                    !OAuthConfig.webCallbackUrl.isBlank() && uri.startsWith(OAuthConfig.webCallbackUrl) -> {
                        OAuthWeb.getInstance()
                    }
                    else -> {
                        // Unmatched URIs still call AuthService.getInstance(), whose result is
                        // discarded; the branch yields null so the trailing let is skipped and the
                        // method returns false.
                        AuthService.getInstance()
                        null
                    }
                }?.let { client: AudioFocusController ->
                    client.onCallback(2, uri)
                    // The chosen client, typed as AudioFocusController in every branch, has
                    // already received onCallback with the fixed code 2 and the full URI when true
                    // is returned here.
                    true
                }
            } ?: false
        }

        @JvmStatic
        fun asFlexibleType(type: KotlinType): UnwrappedType {
            // Unwraps the type and returns it marked nullable whatever its original nullability,
            // so a non-null String comes back as String?.
            return type.unwrap().makeNullableAsSpecified(true)
        }

        // Traces: i and (i shr 31).inv() turns any negative i into 0; subtracting 255 leaves a
        // negative value only when it was below 255, and masking with its own sign keeps it then
        // and zeroes it otherwise, so adding 255 back gives the value or 255. E.g. -5 → 0 → -255 →
        // 0; 100 → -155 → 100; 300 → 45 → 0 → 255.
        @JvmStatic
        fun clampToByte(i: Int): Int {
            // branch-free clamp into 0..255
            val shifted = (i and (i shr 31).inv()) - 255
            return (shifted and (shifted shr 31)) + 255
        }

        // Calls the view's public setter named "set" plus the attribute name, found by reflection
        // with the parameter type matching the attribute's type. Reflection failures (no such
        // method, no access, setter threw) are logged under the CustomSupport tag and not
        // rethrown, so one bad attribute does not abort the caller.
        @JvmStatic
        fun applyAnimatedProperty(
            attribute: CustomAttribute,
            view: View,
            values: FloatArray
        ) {
            val clazz: Class<*> = view.javaClass
            val method = "set" + attribute.name
            try {
                // Branches use the enum ordinal, so they depend on the attribute type enum's
                // declaration order: 0 int, 1 float, 2 color as int, 3 color as drawable, 4
                // string, 5 boolean, 6 float again; any higher ordinal returns without calling a
                // setter. Reordering that enum would call the wrong setter without any error.
                val type = attribute.type.ordinal
                val intClass = Int::class.javaPrimitiveType
                val floatClass = Float::class.javaPrimitiveType
                when (type) {
                    0 -> {
                        val mInt = clazz.getMethod(method, intClass)
                        // The interpolated float is truncated toward zero, so 2.9f sets 2 and
                        // -2.9f sets -2.
                        mInt.invoke(view, values[0].toInt())
                    }
                    1 -> {
                        val mFloat = clazz.getMethod(method, floatClass)
                        mFloat.invoke(view, values[0])
                    }
                    2 -> {
                        val mColor = clazz.getMethod(method, intClass)
                        // Each color channel float is raised to the power 0.4545… (1/2.2) before
                        // scaling to 0..255 and clamping, e.g. 0.5 → 0.7297 → 186.07 → 186. Alpha
                        // in values[3] is scaled without the power, so 0.5 gives 127.
                        val red = clampToByte((Math.pow(values[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val green = clampToByte((Math.pow(values[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val blue = clampToByte((Math.pow(values[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        // Packs alpha into bits 24..31, red 16..23, green 8..15 and blue 0..7;
                        // clamping first keeps each channel from spilling into its neighbor. With
                        // every channel at 255 the packed value is 0xFFFFFFFF, which is -1 as an
                        // Int.
                        val color = (red shl 16) or (clampToByte((values[3] * 255.0f).toInt()) shl 24) or
                                (green shl 8) or blue
                        mColor.invoke(view, color)
                    }
                    3 -> {
                        val mDrawable = clazz.getMethod(method, Drawable::class.java)
                        val red = clampToByte((Math.pow(values[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val green = clampToByte((Math.pow(values[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val blue = clampToByte((Math.pow(values[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                        val color = (red shl 16) or (clampToByte((values[3] * 255.0f).toInt()) shl 24) or
                                (green shl 8) or blue
                        // The same packed color is wrapped in a new ColorDrawable, because this
                        // branch looked up a setter taking a Drawable rather than an int.
                        val drawable = ColorDrawable()
                        drawable.color = color
                        mDrawable.invoke(view, drawable)
                    }
                    // This RuntimeException is not one of the caught reflection exceptions, so a
                    // string attribute propagates out of the method to the caller.
                    4 -> throw RuntimeException("unable to interpolate strings " + attribute.name)
                    5 -> {
                        val mBoolean = clazz.getMethod(method, Boolean::class.javaPrimitiveType)
                        // Booleans switch at the midpoint: only values strictly above 0.5 set
                        // true, so exactly 0.5 gives false.
                        mBoolean.invoke(view, values[0] > 0.5f)
                    }
                    6 -> {
                        val mFloat = clazz.getMethod(method, floatClass)
                        mFloat.invoke(view, values[0])
                    }
                    else -> {
                        return
                    }
                }
            } catch (e: NoSuchMethodException) {
                // The view name from the motion Debug helper goes into the message so the failing
                // view can be found in the log; the exception is swallowed after logging.
                Log.e(
                    "CustomSupport",
                    "No method $method on View \"${ViewNames.getName(view)}\"",
                    e
                )
            } catch (e: IllegalAccessException) {
                Log.e(
                    "CustomSupport",
                    "Cannot access method $method on View \"${ViewNames.getName(view)}\"",
                    e
                )
            } catch (e: InvocationTargetException) {
                Log.e(
                    "CustomSupport",
                    "Cannot invoke method $method on View \"${ViewNames.getName(view)}\"",
                    e
                )
            }
        }

        // Accepts seconds in the half-open range from 0 to 1,000,000,000: 999,999,999 is valid,
        // while 1,000,000,000 and -1 are not.
        @JvmStatic
        fun isValidSeconds(s: Long): Boolean {
            return s < 1000000000L && s >= 0L
        }

        @JvmStatic
        fun getDirectoryMeta(file: File): DirectoryMeta {
            val meta = DirectoryMeta()
            meta.totalSize = -1L

            // The platform flag picks the NIO walk or the Kotlin File walk; both count only
            // regular files, sum their sizes and remember the largest, and directory entries
            // themselves add nothing.
            if (Platform.supportsNioFiles) {
                // get file size with NIO Files API
                val totalSize = AtomicLong(0L)
                // Atomic holders give the walk lambda mutable counters it can update from inside
                // the stream callback.
                val fileCount = AtomicInteger(0)
                val largestPath = AtomicReference<Path>()
                val largestSize = AtomicLong(0L)
                try {
                    // use closes the walk stream, releasing the directory handles it holds, even
                    // when a size lookup throws.
                    Files.walk(file.toPath()).use { stream ->
                        stream.forEach { path ->
                            if (Files.isRegularFile(path)) {
                                val fileSize = Files.size(path)
                                totalSize.addAndGet(fileSize)
                                fileCount.incrementAndGet()
                                // The first file seen always becomes the initial largest; later
                                // files replace it only when strictly bigger, so among equal sizes
                                // the earliest visited wins.
                                if (largestPath.get() == null || fileSize > largestSize.get()) {
                                    largestSize.set(fileSize)
                                    largestPath.set(path)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // An IOException from the walk is logged and the counters keep whatever was
                    // added before it, so the result can describe only part of the tree.
                    logError("getMetaApi26($file)", e)
                }
                // Copying after the try replaces the earlier -1 in this branch, with 0 when the
                // walk found nothing or failed at once.
                meta.totalSize = totalSize.get()
                meta.fileCount = fileCount.get()
                // largestFile stays null when no regular file was seen.
                meta.largestFile = largestPath.get()?.toFile()
            } else {
                // get file size in Kotlin + Java File API
                try {
                    file.walkTopDown().forEach { item ->
                        if (item.isFile) {
                            val fileSize = item.length()

                            // store sum size
                            meta.totalSize += fileSize

                            // store count
                            meta.fileCount += 1

                            // store file with biggest size
                            val largest = meta.largestFile
                            // The current largest file's length is read from disk again on each
                            // comparison rather than kept from when it was stored.
                            if (largest == null || fileSize > largest.length()) {
                                meta.largestFile = item
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the Kotlin walk is caught, logged together with the
                    // partly filled meta, and that meta is still returned.
                    logError("getMetaKotlin($file, $meta)", e)
                }
            }
            return meta
        }

        @JvmStatic
        fun readStoredItem(file: File): StoredItem? {
            // Returns null for a missing file, and also for an empty one, since firstOrNull on an
            // empty line sequence gives null.
            val existing = file.takeIf { it.exists() } ?: return null
            // Only the first line is read, as UTF-8 through an 8192-character buffer; use closes
            // the reader before the database query runs.
            val firstLine = BufferedReader(
                InputStreamReader(FileInputStream(existing), Charsets.UTF_8), 8192
            ).use { reader -> reader.lineSequence().firstOrNull() } ?: return null
            val dao = AppDatabase.getInstance().storedItemDao()
            // The first line becomes the lookup value of a QueryByLine handed to
            // DbUtil.performBlocking on the stored-item DAO's database, and the result is cast to
            // StoredItem?.
            return DbUtil.performBlocking(dao.database, true, false, QueryByLine(firstLine, 16)) as StoredItem?
        }

        @JvmStatic
        fun findPoiOrOsmDb(file: File): File? {
            // Looks first for a ".poi.db" sibling, then a ".osm.db" one, replacing ".osm.map"
            // case-insensitively in the absolute path; the endsWith test rejects paths where no
            // replacement happened. E.g. /maps/cz.osm.map → /maps/cz.poi.db if it exists, else
            // /maps/cz.osm.db, else null, while /maps/cz.map never matches.
            val poiPath = file.absolutePath.replace(".osm.map", ".poi.db", true)
            if (poiPath.endsWith(".poi.db", true) && File(poiPath).exists()) {
                return File(poiPath)
            }
            val osmPath = file.absolutePath.replace(".osm.map", ".osm.db", true)
            if (osmPath.endsWith(".osm.db", true) && File(osmPath).exists()) {
                return File(osmPath)
            }
            return null
        }

        @JvmStatic
        fun getAvailableSpace(file: File): Long {
            try {
                // Returns -1 when Storage reports the location unavailable or StatFs throws, as it
                // does for a path that does not exist; otherwise the bytes available to
                // applications, computed as available blocks times block size.
                if (Storage.isAvailable(file)) {
                    val fs = StatFs(file.absolutePath)
                    val available = fs.availableBlocksLong * fs.blockSizeLong
                    // A negative product means the multiplication overflowed Long, so the result
                    // saturates to Long.MAX_VALUE instead of reporting a negative size.
                    if (available < 0L) {
                        return Long.MAX_VALUE
                    }
                    return available
                }
            } catch (e: Exception) {
                logError("getSizeAvailable($file)", e)
            }
            return -1L
        }

        @JvmStatic
        fun shouldShowRationale(
            permission: AppPermission,
            activity: Activity
        ): Boolean {
            // True only when all three hold: the permission is not granted now, the preference
            // under KEY_B_RATIONALE_SHOWN_FOR_ plus the permission name is true, and the activity
            // no longer offers a rationale. The && chain stops early, so the preference is read
            // only for ungranted permissions and the activity is asked last.
            return !isPermissionRequested2(permission, activity) &&
                    // rationale was already shown before
                    PrefBoolean("KEY_B_RATIONALE_SHOWN_FOR_" + permission.permissionName, false)
                        .getValue() as Boolean &&
                    // check that it is not "never ask again" type rejection
                    !activity.shouldShowRequestPermissionRationale(permission.permissionName)
        }

        @JvmStatic
        fun isPermissionRequested2(permission: AppPermission, context: Context): Boolean {
            // Despite the name, true only when the permission is currently granted to the given
            // context, as checked through ContextCompat.
            return ContextCompat.checkSelfPermission(context, permission.permissionName) == PackageManager.PERMISSION_GRANTED
        }

        // True when the permission is not granted now (MockLocationEventHandler).
        @JvmStatic
        fun isPermissionDenied(permission: AppPermission, context: Context): Boolean =
            !isPermissionRequested2(permission, context)

        // Reads the requested-permission list declared in the app's own package info and returns
        // true only when it contains the permission's name; whether it is granted is not checked.
        // A missing package or a manifest declaring no permissions gives false.
        @JvmStatic
        fun isPermissionRequested(permission: AppPermission, context: Context): Boolean {
            // get all permissions requested by the app
            var requestedPermissions: Array<String>? = null
            try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_PERMISSIONS
                )
                if (packageInfo != null) {
                    requestedPermissions = packageInfo.requestedPermissions
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }

            // check permission
            return requestedPermissions != null
                    && requestedPermissions.contains(permission.permissionName)
        }

        @JvmStatic
        fun hasAllPermissions(
            permissions: Array<AppPermission>,
            context: Context
        ): Boolean {
            for (permission in permissions) {
                // 0 is PackageManager.PERMISSION_GRANTED, so the first permission not granted
                // returns false at once; an empty array returns true.
                if (ContextCompat.checkSelfPermission(context, permission.permissionName) != 0) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun joinWithBraces(collection: Collection<*>): String {
            // Joins items with "," and no spaces, passes the joined text and the closing " }"
            // through Texts.normalize separately, and concatenates them, e.g. [a, b] becomes
            // normalize("a,b") + normalize(" }").
            return Texts.normalize(collection.joinToString(",")) + Texts.normalize(" }")
        }

        @JvmStatic
        fun joinWithBracesComma(collection: Collection<*>): String {
            // Same joining as joinWithBraces but the separately normalized tail is "}," with no
            // leading space and a trailing comma.
            return Texts.normalize(collection.joinToString(",")) + Texts.normalize("},")
        }

        @JvmStatic
        fun joinLines(collection: Collection<*>): String {
            // Non-empty input puts each item on its own line framed by newlines and appends "},"
            // without normalizing it, e.g. [a, b] gives normalize("\na,\nb\n") + "},". Empty input
            // returns " }" directly, with no newline and no normalize call.
            return if (!collection.isEmpty()) {
                Texts.normalize(collection.joinToString(",\n", "\n", "\n")) + "},"
            } else {
                " }"
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean, message: String, vararg args: Any?) {
            // String.format runs only when the condition fails, so the normal path pays nothing
            // for formatting; a pattern needing more arguments than given throws from
            // String.format instead of producing the IllegalStateException.
            if (!condition) {
                throw IllegalStateException(String.format(message, *args))
            }
        }

        // Maps the code byte that detectCharset reads from the DBF header to a Java charset name
        // "CP" plus a number by table lookup, e.g. 3 → 1252 → "CP1252" and 201 → "CP1251"; code 87
        // returns "ISO-8859-1" directly, and unlisted codes give -1 and then null.
        private fun dbfCodePageName(code: Int): String? {
            // code page identifier stored in the DBF header
            val codePage = when (code) {
                1, 11, 13, 15, 17, 21, 24, 25, 27 -> 437
                2, 10, 14, 16, 18, 20, 22, 26, 29, 37, 55 -> 850
                3, 88, 89 -> 1252
                4 -> 10000
                8, 23, 102 -> 865
                19, 123 -> 932
                28, 108 -> 863
                31, 34, 35, 64, 100, 135 -> 852
                36 -> 860
                38, 101 -> 866
                77, 122 -> 936
                78, 121 -> 949
                79, 120 -> 950
                80, 124 -> 874
                87 -> return "ISO-8859-1"
                103 -> 861
                104 -> 895
                105 -> 620
                106, 134 -> 737
                107, 136 -> 857
                150 -> 10007
                151 -> 10029
                200 -> 1250
                201 -> 1251
                202 -> 1254
                203 -> 1253
                204 -> 1257
                else -> -1
            }

            return if (codePage != -1) {
                String.format("CP%d", codePage)
            } else {
                null
            }
        }

        @JvmStatic
        fun detectCharset(path: String): Charset? {
            // Sources are tried in order: the .cpg sidecar text, then the code byte in the .dbf
            // header, then null. shapefileSidecars returns [shp, dbf, cpg, prj], so index 2 is the
            // .cpg and index 1 the .dbf.
            val files = shapefileSidecars(path)!!
            val cpgFile = files[2]
            var codepage: String? = null

            if (cpgFile.exists()) {
                var line: String? = null

                try {
                    // Only the first line of the .cpg is used; a read error is logged and leaves
                    // line null, which is then handled like an empty file.
                    BufferedReader(FileReader(cpgFile)).use { reader -> line = reader.readLine() }
                } catch (e: IOException) {
                    logError("", e)
                }

                val content = line ?: ""
                if (content.isNotEmpty()) {
                    // trim control characters and spaces from both ends
                    var stringStart = 0
                    var stringEnd = content.length - 1
                    var s = false

                    // While s is false the loop advances stringStart past characters with code
                    // 0x20 or below; after the first visible character it moves stringEnd back
                    // instead, stopping at the last visible one. E.g. " 1251\r" moves start to 1
                    // and end to 4, giving "1251".
                    while (stringStart <= stringEnd) {
                        val c = if (!s) (content[stringStart].code) else (content[stringEnd].code)
                        val x = c <= 0x20

                        if (!s) {
                            if (!x) s = true else stringStart++
                        } else {
                            if (!x) break else stringEnd--
                        }
                    }

                    codepage = content.substring(stringStart, stringEnd + 1)

                    try {
                        val codepageNumber = Integer.parseInt(codepage)

                        // Bare numbers in 437..950 (0x1B5 up to 0x3B6) or 1250..1258 (0x4E2 up to
                        // 0x4EA) become "CP" plus the number, e.g. "1251" → "CP1251"; other
                        // numbers such as "65001" stay as they are, and non-numeric text passes
                        // the ignored NumberFormatException unchanged.
                        if ((0x1B5 <= codepageNumber && codepageNumber < 0x3B7) || (0x4E2 <= codepageNumber && codepageNumber < 0x4EB)) {
                            codepage = String.format("CP%d", codepageNumber)
                        }

                    } catch (e: NumberFormatException) {
                    }

                    // Names starting "8859" are rewritten in ISO form using the single character
                    // after the optional dash, so "8859-5" and "88595" both give "ISO-8859-5".
                    // Prefixes utf-8 or utf8 in any case normalize to "UTF-8", and "ANSI 1251" to
                    // "CP1251"; lowercasing uses the default locale.
                    if (codepage.startsWith("8859")) {
                        if (codepage.length > 4 && codepage[4] == '-') {
                            codepage = String.format("ISO-8859-%c", codepage[5])
                        } else {
                            codepage = String.format("ISO-8859-%c", codepage[4])
                        }
                    } else if (codepage.lowercase(Locale.getDefault()).startsWith("utf-8") ||
                        codepage.lowercase(Locale.getDefault()).startsWith("utf8")
                    ) {
                        codepage = "UTF-8"
                    } else if (codepage.lowercase(Locale.getDefault()).startsWith("ansi 1251")) {
                        codepage = "CP1251"
                    }
                }
            }

            if (codepage != null) {
                // A .cpg name is accepted only if CharsetLookup resolves it; an unknown name falls
                // through to the .dbf header instead of failing.
                val charset = CharsetLookup.forName(codepage)
                if (charset != null) {
                    return charset
                }
            }

            val dbf = files[1]
            if (dbf.exists()) {
                try {
                    // Opens the .dbf read-only and reads the single byte at offset 29 as unsigned,
                    // so values 0..255 reach dbfCodePageName.
                    val dbfRandom = RandomAccessFile(File(dbf.absolutePath), "r")
                    dbfRandom.seek(29L) // skip to code page
                    val dbfRes = dbfRandom.readUnsignedByte() // code page
                    dbfRandom.close()

                    val s = dbfCodePageName(dbfRes)
                    if (s != null) return CharsetLookup.forName(s)
                } catch (e: IOException) {
                    // A failed .dbf read is logged through the library logger, and the method then
                    // ends in the null below.
                    com.dradenia.android.library.logger.Logger.a(e, "getCharset()")
                }
            }

            return null
        }

        @JvmStatic
        fun addCheckedState(states: IntArray): IntArray {
            // Stops at the first entry that is state_checked or 0: state_checked already present
            // returns the same array, and a 0 slot is filled in a clone, so the caller's array is
            // not modified. E.g. [pressed, 0, 0] → [pressed, checked, 0], while [pressed] →
            // [pressed, checked] through the larger copy below.
            for (i in states.indices) {
                if (states[i] == android.R.attr.state_checked) {
                    return states
                } else if (states[i] == 0) {
                    // this is a safe place to put it
                    val newStates = states.clone()
                    newStates[i] = android.R.attr.state_checked
                    return newStates
                }
            }

            // if we reached the end of the loop and haven't returned, the array was full, so we
            // have to copy it to a larger one
            val newStates = states.copyOf(states.size + 1)
            newStates[states.size] = android.R.attr.state_checked
            return newStates
        }

        @JvmStatic
        fun toColorStateList(drawable: Drawable?): ColorStateList? {
            // A ColorDrawable becomes a single-color list; on API 29 and later a
            // ColorStateListDrawable gives its own list; any other drawable, including null, gives
            // null.
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            return if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                drawable.colorStateList
            } else null
        }

        @JvmStatic
        fun tintDrawable(
            drawable: Drawable?,
            tint: ColorStateList?,
            mode: PorterDuff.Mode?
        ): Drawable? {
            // Null drawable returns null. Without a tint the original instance comes back
            // untouched; with a tint it is mutated first, the mode is set only when one is given,
            // and the mutated drawable is returned.
            if (drawable == null) {
                return null
            }
            var d2: Drawable = drawable

            if (tint != null) {
                // do not directly modify the drawable, it might be the one from the cache...
                // mutate this drawable so the tint is only applied here
                d2 = drawable.mutate()

                if (mode != null) {
                    d2.setTintMode(mode)
                }
            }

            return d2
        }

        @JvmStatic
        fun layerDrawables(
            background: Drawable?, fGap: Drawable?, width: Int, height: Int
        ): Drawable? {
            var width = width
            var height = height
            // check the background
            if (background == null) {
                // If either drawable is null the other is returned as is, so two nulls give null
                // and no LayerDrawable is built.
                return fGap
            } else if (fGap == null) {
                return background
            }

            // calculate dimensions
            if (width == -1) {
                // -1 for width or height means unspecified: use the foreground's intrinsic size,
                // and the background's when the foreground also reports -1, as drawables without
                // an intrinsic size do.
                width = fGap.intrinsicWidth
                if (width == -1) {
                    width = background.intrinsicWidth
                }
            }
            if (height == -1) {
                height = fGap.intrinsicHeight
                if (height == -1) {
                    height = background.intrinsicHeight
                }
            }

            // shrink if bigger than the background
            if (width > background.intrinsicWidth || height > background.intrinsicHeight) {
                // Shrinks the foreground to fit the background while keeping its aspect ratio: the
                // dominant side takes the background's size and the other is derived and
                // truncated. E.g. background 100×50 (ratio 2) with foreground 300×100 (ratio 3)
                // gives 100×33; with 200×200 (ratio 1) it gives 50×50.
                val ratio = width.toFloat() / height
                if (ratio >= background.intrinsicWidth.toFloat() / background.intrinsicHeight
                ) {
                    // resize width
                    width = background.intrinsicWidth
                    height = (width / ratio).toInt()
                } else {
                    // resize height
                    height = background.intrinsicHeight
                    width = (ratio * height).toInt()
                }
            }

            // init dual drawable
            val layerDrawable = LayerDrawable(arrayOf(background, fGap))
            // Layer 1 is the foreground; it gets the computed size and is centered over the
            // background, which keeps its own bounds.
            layerDrawable.setLayerSize(1, width, height)
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
            return layerDrawable
        }

        @JvmStatic
        @Throws(IOException::class, InterruptedException::class)
        fun runCommand(command: String): String {
            // Runs the command through Runtime.exec, which splits it on whitespace and starts no
            // shell, waits for the process to exit, then reads standard output in 32-byte chunks
            // until end of stream. The bytes are decoded with the platform default charset;
            // standard error is not read.
            val process = Runtime.getRuntime().exec(command)
            process.waitFor()
            process.inputStream.use { ins ->
                val os = ByteArrayOutputStream()
                val data = ByteArray(32)
                var length: Int
                while ((ins.read(data, 0, 32).also { length = it }) >= 0) {
                    os.write(data, 0, length)
                }
                return os.toString()
            }
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun createAesCipher(padding: CipherPadding): Cipher {
            // The mode is fixed to CBC and only the padding varies; the transformation string is
            // built from the mode and padding values, and the "BC" provider is requested unless
            // the platform flag asks for the default one.
            val mode = CipherMode.CBC
            return try {
                if (Platform.useDefaultCipherProvider) {
                    // obtain instance for default security provider
                    Cipher.getInstance("AES/$mode/$padding")
                } else {
                    Cipher.getInstance("AES/$mode/$padding", "BC")
                }
            } catch (e: NoSuchProviderException) {
                // A missing named provider is logged and the default provider is used instead;
                // NoSuchAlgorithmException and NoSuchPaddingException are not caught here and
                // reach the caller.
                logError("getCipherInstance($mode, $padding)", e)
                Cipher.getInstance("AES/$mode/$padding")
            }
        }

        @JvmStatic
        fun encryptAes(cipher: Cipher, valuesToEncrypt: ByteArray?, key: ByteArray?): ByteArray? {
            // check input data
            if (valuesToEncrypt == null || valuesToEncrypt.isEmpty()) {
                // Null or empty input is refused with a warning and null; the new Exception only
                // supplies a stack trace for the log.
                logWarning("encrypt(), invalid data to encrypt", Exception())
                return null
            }
            // define IV  parameter
            val iv = ByteArray(16)
            // A fresh random 16-byte IV on each call, so encrypting the same data twice gives
            // different output.
            SecureRandom().nextBytes(iv)
            // check length of data to encrypt
            var dataLength = valuesToEncrypt.size
            // Rounds the length up to a multiple of the 16-byte AES block, because NoPadding
            // ciphers reject partial blocks: 20 bytes become 32, while exactly 16 stays 16. The
            // new array starts zeroed, so after arraycopy the added bytes are zeros.
            if (dataLength % 16 != 0) {
                dataLength = ((dataLength / 16) + 1) * 16
            }
            // create data to encrypt
            val encryptableValues = ByteArray(dataLength)
            System.arraycopy(valuesToEncrypt, 0, encryptableValues, 0, valuesToEncrypt.size)
            try {
                // encrypt data
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
                // Any failure here, including a null key rejected by SecretKeySpec or a wrongly
                // sized key rejected by init, is logged and yields null.
                val encValues: ByteArray = cipher.doFinal(encryptableValues)
                // join initialization vector + encrypted values
                return iv.copyOf(16 + encValues.size).apply {
                    System.arraycopy(encValues, 0, this, 16, encValues.size)
                }
            } catch (e: Exception) {
                logWarning("encrypt()", e)
            }
            return null
        }

        @JvmStatic
        fun encryptNoPadding(valuesToEncrypt: ByteArray?, key: ByteArray?): ByteArray? {
            return try {
                // NoPadding makes the zero fill in encryptAes the only padding; exceptions from
                // creating the cipher are logged and turned into null.
                val cipher = createAesCipher(CipherPadding.NoPadding)
                encryptAes(cipher, valuesToEncrypt, key)
            } catch (e: Exception) {
                logWarning("encrypt()", e)
                null
            }
        }

        @JvmStatic
        fun encryptBase64(textToBeEncrypted: String?, key: ByteArray?): String? {
            // check underlying data
            if (textToBeEncrypted.isNullOrEmpty()) {
                // Null and empty strings are passed back unchanged rather than encrypted.
                return textToBeEncrypted
            }
            val valuesToEncrypt = textToBeEncrypted.toByteArray(StandardCharsets.UTF_8)
            val encryptedValue = encryptNoPadding(valuesToEncrypt, key)
            return if (encryptedValue != null && encryptedValue.isNotEmpty()) {
                // Base64.DEFAULT wraps long output with line breaks; decryptBase64 decodes with
                // the same flag.
                Base64.encodeToString(encryptedValue, Base64.DEFAULT)
            } else null
        }

        @JvmStatic
        fun decryptAes(
            cipher: Cipher,
            encryptedData: ByteArray?,
            key: ByteArray?,
            removeLeadingZeros: Boolean
        ): ByteArray? {
            // check input data
            if (encryptedData == null || encryptedData.size < 16 || key == null || key.isEmpty()) {
                // Needs at least the 16-byte IV and a non-empty key; anything shorter or missing
                // returns null with a warning.
                logWarning("decrypt(), invalid data to decrypt", null)
                return null
            }
            // get IV parameter
            val iv = encryptedData.copyOfRange(0, 16)
            // get data to decrypt
            val encData = encryptedData.copyOfRange(16, encryptedData.size)
            try {
                // decrypt data
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
                // The first 16 bytes are the IV written by encryptAes and the rest is the
                // ciphertext; with NoPadding the ciphertext must be a multiple of 16 bytes,
                // otherwise doFinal throws and null is returned.
                var output: ByteArray = cipher.doFinal(encData)
                if (removeLeadingZeros) {
                    // as we add padding during enc in the dec we get garbage data bytes this
                    // breaks all base64 or string reading, so we simply cut the trailing zeros out.
                    var decOutLength = output.size
                    // Despite the flag's name, zero bytes are stripped from the end: a 32-byte
                    // block holding "hello" and 27 zeros comes back as 5 bytes. Zero bytes at the
                    // end of the real data are removed as well, and all-zero output becomes empty.
                    while (decOutLength > 0 && output[decOutLength - 1].toInt() == 0x00) {
                        decOutLength--
                    }
                    output = output.copyOfRange(0, decOutLength)
                }
                return output
            } catch (e: Exception) {
                logWarning("decrypt()", e)
            }
            return null
        }

        @JvmStatic
        fun decryptNoPadding(
            encryptedData: ByteArray?,
            key: ByteArray?,
            removeLeadingZeros: Boolean
        ): ByteArray? {
            return try {
                // Mirror of encryptNoPadding with the same NoPadding cipher, so data from
                // encryptAes decrypts here; errors creating the cipher become null.
                val cipher = createAesCipher(CipherPadding.NoPadding)
                decryptAes(cipher, encryptedData, key, removeLeadingZeros)
            } catch (e: Exception) {
                logWarning("decrypt()", e)
                null
            }
        }

        @JvmStatic
        fun decryptFileData(dataFile: LocusFile, key: ByteArray?): ByteArray? {
            // Reads the whole file into memory through app.file.FileUtils, then decrypts with
            // trailing zeros stripped; the result is null when decryption fails.
            val fileData = app.file.FileUtils.readBytes(dataFile)
            return decryptNoPadding(fileData, key, true)
        }

        @JvmStatic
        fun loadMemoryFile(dataFile: LocusFile): gg_2? {
            // check if file is valid
            if (dataFile.exists(false) && dataFile.document.length() != 0L) {
                // read action file
                try {
                    // decrypt data of update file
                    val obfuscateKey = "FILE_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8)
                    // Decrypts the file with key bytes taken from a fixed string in UTF-8 and
                    // reads the result as a binary stream; any exception while decrypting or
                    // parsing is logged and gives null.
                    val dataDec = decryptFileData(dataFile, obfuscateKey)
                    val reader = DataReader(dataDec)

                    // add item if matched specific code
                    val check = reader.readInt()
                    // The first int must be 1001 for the rest to be parsed as a gg_2, and that
                    // object is returned only when its j() check passes; any other outcome,
                    // including an unknown marker, returns null.
                    if (check == 1001) {
                        val action = gg_2(reader)
                        if (action.j()) {
                            return action
                        }
                        logDebug("loadFileLb($dataFile), action is not valid", null)
                        return null
                    } else {
                        logWarning("loadFileLb($dataFile), unknown memory file", null)
                        return null
                    }
                } catch (e: Exception) {
                    logWarning("loadFileLb()", e)
                }
            } else {
                // A missing or zero-length file is logged and gives null without being read.
                logWarning("loadFileLb($dataFile), invalid file:$dataFile", null)
            }
            return null
        }

        @JvmStatic
        fun decryptBase64(encryptedString: String, key: ByteArray?): String? {
            // Empty input is returned unchanged; malformed Base64 makes Base64.decode throw
            // IllegalArgumentException, which is not caught here.
            if (encryptedString.isEmpty()) {
                return encryptedString
            }
            val encrypted = Base64.decode(encryptedString, Base64.DEFAULT)
            val decryptedData = decryptNoPadding(encrypted, key, true)
            // Decrypted bytes, trailing zeros removed, are decoded as UTF-8; an empty or failed
            // result becomes null.
            return if (decryptedData != null && decryptedData.isNotEmpty()) {
                String(decryptedData, Charsets.UTF_8)
            } else null
        }

        @JvmStatic
        fun shapefileSidecars(shpPath: String): Array<File>? {
            // Splits the path at its last separator and the name at its last dot, then returns
            // [original, .dbf, .cpg, .prj] sharing that base, an order detectCharset depends on.
            // E.g. /data/roads.shp gives /data/roads.dbf, /data/roads.cpg and /data/roads.prj, and
            // "a.b.shp" keeps the base "a.b". Only the presence of a dot is checked, not the .shp
            // extension.
            val sepPos = shpPath.lastIndexOf(File.separatorChar) + 1
            val dir = shpPath.substring(0, sepPos)
            val shpFileName = shpPath.substring(sepPos)
            val dotPos = shpFileName.lastIndexOf(".")

            if (dotPos != -1) {
                val base = shpFileName.substring(0, dotPos)
                return arrayOf(
                    File(dir + shpFileName),
                    File("$dir$base.dbf"),
                    File("$dir$base.cpg"),
                    File("$dir$base.prj")
                )
            } else {
                // A name without a dot is reported through Failures.illegalArgument; the null
                // after it is what callers get if that call returns.
                Failures.illegalArgument("Filename must end in '.shp'")
                return null
            }
        }

        @JvmStatic
        fun getWaypointsDb(): DbPointsProvider {
            // Creates the shared waypoint database lazily under double-checked locking on an
            // interned string literal, so concurrent first calls build it once. The instance is
            // stored only after loadData() returns, so if loading throws it stays null and the
            // next call tries again.
            if (DbPointsProvider.instance == null) {
                synchronized("DbPointsProvider") {
                    if (DbPointsProvider.instance == null) {
                        // get database file
                        val rootDir = AppContext.app.getRootDir()
                        // The database file is data/database/waypoints.db under the app root
                        // directory; the numeric arguments to DbConfig are passed through as
                        // given.
                        val fullName = File(
                            rootDir, "data/database/waypoints.db"
                        ).absolutePath
                        val config = DbConfig(fullName, 14, 0)
                        val db = DbPointsProvider(config)
                        db.loadData()
                        DbPointsProvider.instance = db
                    }
                }
            }
            return DbPointsProvider.instance!!
        }

        @JvmStatic
        fun computeScaledSize(
            width: Float,
            height: Float,
            scaleSize: Float,
            maxWidth: Int,
            maxHeight: Int,
            alpha: Int
        ): FloatArray {
            // Without limits the size is width and height times scaleSize, e.g. 200×100 at 1.5
            // gives 300×150.
            var newWidth =
                width * scaleSize
            var newHeight =
                scaleSize * height

            // define ratio
            val ratio = width / height

            // Both limits non-zero force exactly that size, ignoring the aspect ratio and
            // scaleSize; one non-zero limit sets that side and derives the other from
            // width/height, e.g. 200×100 with maxHeight 50 gives 100×50 and with maxWidth 50 gives
            // 50×25. scaleSize matters only when both limits are 0.
            if (maxWidth != 0 && maxHeight != 0) {
                // resize to given size
                newWidth = maxWidth.toFloat()
                newHeight = maxHeight.toFloat()
            } else if (maxWidth == 0 && maxHeight != 0) {
                // resize to height
                newHeight = maxHeight.toFloat()
                newWidth = newHeight * ratio
            } else if (maxWidth != 0 && maxHeight == 0) {
                // resize to width
                newWidth = maxWidth.toFloat()
                newHeight = newWidth / ratio
            }

            // apply additional scale in percent
            if (alpha != 100) {
                // alpha is a percentage applied last, so alpha 50 halves both sides, e.g. 300×150
                // → 150×75.
                val alphaScale = alpha / 100f
                newWidth *= alphaScale
                newHeight *= alphaScale
            }

            // return new size
            return floatArrayOf(newWidth, newHeight)
        }

        @JvmStatic
        fun isSameType(type: KotlinType, otherType: KotlinType): Boolean {
            // Delegates to the default Kotlin type checker's equalTypes, so two distinct type
            // objects describing the same type compare as equal.
            return TypeChecker.DEFAULT.equalTypes(type, otherType)
        }

        @JvmStatic
        fun hasBoundReferringTo(
            typeParameter: TypeParameterDescriptor,
            selfConstructor: TypeConstructor?,
            recursiveBounds: Set<TypeParameterDescriptor>?
        ): Boolean {
            // True when some upper bound of the parameter refers back to the parameter itself, as
            // in T : Comparable<T>; when selfConstructor is given the bound must also have that
            // constructor, so for T : Comparable<T> only Comparable's constructor matches.
            // recursiveBounds passes through to reachesTypeParameter, which skips arguments at
            // those parameters.
            for (bound in typeParameter.getUpperBounds()) {
                if (reachesTypeParameter(
                        bound,
                        typeParameter.getDefaultType().getConstructor(),
                        recursiveBounds
                    )
                ) {
                    if (selfConstructor == null || bound.getConstructor() == selfConstructor) {
                        return true
                    }
                }
            }

            return false
        }

        @JvmStatic
        fun makeProjection(type: KotlinType, variance: Variance, typeParameter: TypeParameterDescriptor?): TypeProjectionImpl {
            // When the parameter's declared variance already equals the requested one the
            // projection is made invariant, dropping the redundant modifier: OUT for an
            // out-parameter gives an invariant projection, while OUT for an invariant parameter
            // stays OUT. With no parameter the requested variance is kept.
            if (typeParameter != null) {
                if (typeParameter.getVariance() == variance) {
                    return TypeProjectionImpl(Variance.INVARIANT, type)
                }
            }
            return TypeProjectionImpl(variance, type)
        }

        @JvmStatic
        fun setOutlineFromPath(
            outline: Outline,
            androidPath: android.graphics.Path
        ) {
            // API 30 and later accept any path; API 29 tries setConvexPath and leaves the outline
            // unchanged if the path is rejected; older versions set it only when the path reports
            // itself convex, so a concave path there leaves the outline as it was.
            if (Build.VERSION.SDK_INT >= 30) {
                outline.setPath(androidPath)
                return
            }

            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    outline.setConvexPath(androidPath)
                } catch (e: IllegalArgumentException) {
                    // path is not supported, just ignore
                }
                return
            }

            if (androidPath.isConvex) {
                outline.setConvexPath(androidPath)
            }
        }

        @JvmStatic
        fun describeUsbClass(clazz: Int): String {
            // Maps a USB class code to a label; 0xFE and 0xFF append the code in two-digit hex,
            // and unlisted codes print as hex alone, e.g. 4 → "0x04".
            return when (clazz) {
                0x00 -> "(Defined Per Interface)"
                0x01 -> "Audio"
                0x02 -> "Communications and CDC Control"
                0x03 -> "HID \u2013 Human Interface Device"
                0x05 -> "Physical"
                0x06 -> "Still Imaging"
                0x07 -> "Printer"
                0x08 -> "Mass Storage"
                0x09 -> "Hub"
                0x0A -> "CDC-Data"
                0x0B -> "Smart Card"
                0x0D -> "Content Security"
                0x0E -> "Video"
                0xE0 -> "Wireless Controller"
                0xEF -> "Miscellaneous"
                0xFE -> String.format("Application Specific 0x%02x", clazz)
                0xFF -> String.format("Vendor Specific 0x%02x", clazz)
                else -> String.format("0x%02x", clazz)
            }
        }

        @JvmStatic
        fun withAnnotations(type: KotlinType, annotations: Annotations): KotlinType {
            // Returns the same instance when neither side has annotations; otherwise replaces the
            // annotations inside the type's attributes, so an annotated type given empty
            // annotations loses them.
            if (type.getAnnotations().isEmpty() && annotations.isEmpty()) {
                return type
            }
            return type.unwrap().replaceAttributes(TypeAttributesKt.replaceAnnotations(type.getAttributes(), annotations))
        }

        @JvmStatic
        fun replaceArgumentsWithParameters(type: KotlinType): UnwrappedType? {
            // Replaces each type argument with the default type of its parameter, e.g.
            // List<String> → List<E>, keeping the attributes. A flexible type has its lower and
            // upper bounds rewritten separately and rejoined; a type whose constructor has no
            // parameters or no declaration descriptor is left as it is. Enhancement from the
            // original unwrapped type is carried over.
            val unwrapped = type.unwrap()
            val replaced: UnwrappedType
            if (unwrapped is FlexibleType) {
                var lower = unwrapped.lowerBound
                if (lower.getConstructor().getParameters().isNotEmpty()
                    && lower.getConstructor().getDeclarationDescriptor() != null
                ) {
                    lower = TypeSubstitutionKt.replace(
                        lower,
                        lower.getConstructor().getParameters().map { TypeProjectionImpl(it.defaultType) }, lower.getAttributes())
                }
                var upper = unwrapped.upperBound
                if (upper.getConstructor().getParameters().isNotEmpty()
                    && upper.getConstructor().getDeclarationDescriptor() != null
                ) {
                    upper = TypeSubstitutionKt.replace(
                        upper,
                        upper.getConstructor().getParameters().map { TypeProjectionImpl(it.defaultType) }, upper.getAttributes())
                }
                replaced = KotlinTypeFactory.flexibleType(lower, upper)
            } else if (unwrapped is SimpleType) {
                replaced = if (unwrapped.getConstructor().getParameters().isNotEmpty()
                    && unwrapped.getConstructor().getDeclarationDescriptor() != null
                ) {
                    TypeSubstitutionKt.replace(
                        unwrapped,
                        unwrapped.getConstructor().getParameters().map { TypeProjectionImpl(it.defaultType) }, unwrapped.getAttributes())
                } else {
                    unwrapped
                }
            } else {
                // Other unwrapped kinds are reported through WhenErrors.noBranch; null is the
                // result if that call returns.
                WhenErrors.noBranch()
                return null
            }
            return TypeWithEnhancementKt.inheritEnhancement(replaced, unwrapped)
        }

        @JvmStatic
        fun mapVarianceKind(
            variance: Variance
        ): TypeVariance? {
            // Relies on Variance's declaration order INVARIANT, IN_VARIANCE, OUT_VARIANCE, so
            // ordinals 0, 1 and 2 map to INV, IN and OUT; reordering that enum would mismatch
            // without any error.
            return when (variance.ordinal) {
                0 -> TypeVariance.INV
                1 -> TypeVariance.IN
                2 -> TypeVariance.OUT
                else -> {
                    WhenErrors.noBranch()
                    null
                }
            }
        }

        @JvmStatic
        fun unionOf(
            message: String,
            types: List<MemberScope>
        ): MemberScope {
            // Flattens one level: Empty scopes are dropped and a ChainedScope contributes its
            // inner scopes, so [Empty, A, Chained(B, C)] becomes Chained(A, B, C). No scopes left
            // gives Empty, one gives that scope itself, and more are chained under the message.
            val resultingTypes = SmartList<MemberScope>()
            for (type in types) {
                if (type === MemberScope.Empty.INSTANCE) continue
                if (type is ChainedScope) {
                    resultingTypes.addAll(type.scopes)
                } else {
                    resultingTypes.add(type)
                }
            }

            val numTypes: Int = resultingTypes.size
            return when (numTypes) {
                0 -> MemberScope.Empty.INSTANCE
                1 -> resultingTypes[0]
                else -> ChainedScope(
                    message,
                    resultingTypes.toTypedArray()
                )
            }
        }

        @JvmStatic
        fun substituteProjection(projection: TypeProjection, overriddenProjection: TypeParameterDescriptor?): TypeProjection {
            // Leaves the projection alone when there is no parameter or it is already invariant. A
            // projection with the same variance as its parameter is redundant and becomes
            // invariant, e.g. out String for an out T gives String, and a star projection gets a
            // lazily computed type instead. A differing kind, such as in String for an out T, is
            // wrapped into a captured type.
            if (overriddenProjection == null || projection.getProjectionKind() == Variance.INVARIANT) {
                return projection
            }

            if (overriddenProjection.getVariance() == projection.getProjectionKind()) {
                return if (projection.isStarProjection()) {
                    // LazyWrappedType defers projection.getType() until first use, and NO_LOCKS
                    // means no locking around that computation.
                    TypeProjectionImpl(
                        LazyWrappedType(LockBasedStorageManager.NO_LOCKS) { projection.getType() }
                    )
                } else {
                    TypeProjectionImpl(projection.getType())
                }
            }

            // projection kind differs from the parameter's variance: wrap it into a captured type
            return TypeProjectionImpl(
                CapturedType(
                    projection,
                    CapturedTypeConstructorImpl(projection),
                    false,
                    TypeAttributes.empty
                )
            )
        }

        @JvmStatic
        @Throws(DownloadException::class)
        fun startMapDownload(detailComparable: StoreDataItemDetail?, appAction: gg_2): Boolean {
            // get correct map
            val singleMap = getOnlineMapForDownload(appAction.b)
            // The map id comes from appAction.b; a missing map, or one failing the online-map
            // check, ends the method with false before any config is built.
            if (singleMap == null) {
                return false
            }
            // get correct download config
            var totalFiles = 1
            // appAction.e is cast unchecked to an array of AreaPair, and each part becomes one
            // MapDownloadConfig built from its second and first values, in that order.
            @Suppress("UNCHECKED_CAST")
            val parts = appAction.e as Array<AreaPair>
            val downloadList = ArrayList<MapDownloadConfig>()
            for (part in parts) {
                val downloadConfig = MapDownloadConfig(
                    2, singleMap, part.second, part.first, null
                )
                // An item detail of item type 1 sets L on every config; b is always set to 1, and
                // c to appAction.d or an empty string when that is null.
                if (detailComparable != null && detailComparable.getItemType() == 1) {
                    downloadConfig.L = true
                }
                downloadConfig.b = 1
                downloadConfig.c =
                    (appAction.d as String?) ?: ""
                downloadList.add(downloadConfig)
                // totalFiles starts at 1 and adds each config's tile count, so 1 or less means the
                // parts held no tiles; e.g. two parts with 40 and 60 tiles give 101, which is
                // passed to the service as is.
                totalFiles += downloadConfig.getTileCount().toInt()
            }
            // perform action
            if (totalFiles <= 1) {
                logWarning(
                    "performOnlineMapDownload(), nothing to download?", null
                )
                return false
            }

            // now check Activity
            val act = AppContext.currentActivity
            // Without a current activity nothing is saved or started and false is returned. With
            // one, all configs are saved to mapDownloadSpecial.lcf in the MAP_INIT cache directory
            // and only that file is handed to the download service, not the list itself.
            if (act != null) {
                // store data into a file and pass only the file to the service
                val configFile =
                    File(
                        CacheFileHelper.getDirectory(DirType.MAP_INIT),
                        "mapDownloadSpecial.lcf"
                    )
                MapDownloadConfig.saveConfigs(downloadList, configFile)

                // start download service
                MapDownloadService.start2(
                    act,
                    configFile,
                    null, detailComparable, totalFiles, false, true
                )
                return true
            }
            return false
        }

        private fun getOnlineMapForDownload(mapId: Int): MapSource? {
            var map: MapSource? = Maps.getMap(mapId)
            // The map is returned only when MapChecks accepts it as an ONLINE map; any other
            // result, including an unknown id, is logged and becomes null.
            if (!`is`.MapChecks.check(map, MapKind.ONLINE).isValid()) {
                logWarning(
                    "getOnlineMapForDownload(), unable to locate valid map:$mapId", null
                )
                map = null
            }
            return map
        }

        // Reads the 64 bits as an unsigned number: the top 53 bits and the low 11 bits are
        // converted separately, each exactly, and recombined with 2048 = 2^11. E.g. 5 → 0 × 2048 +
        // 5 = 5.0, and -1 (all bits set) → (2^53 − 1) × 2048 + 2047 ≈ 1.8446744073709552E19 rather
        // than -1.0.
        @JvmStatic
        fun toDoubleFraction(bits: Long): Double {
            // unsigned long to double
            return (bits ushr 11).toDouble() * 2048.0 + (bits and 0x7ffL).toDouble()
        }

        @JvmStatic
        fun reachesTypeParameter(
            type: KotlinType,
            typeConstructor: TypeConstructor,
            recursiveBounds: Set<TypeParameterDescriptor>?
        ): Boolean {
            // check base
            if (type.getConstructor() == typeConstructor) {
                // Depth-first search: true as soon as the type itself, or any argument type nested
                // inside it, has the given constructor.
                return true
            }

            // check projections
            val descriptor = type.getConstructor().getDeclarationDescriptor()
            // Arguments are paired with declared type parameters by position; star projections are
            // skipped, as are arguments at a parameter listed in recursiveBounds, which keeps the
            // walk from following those bounds again. An argument with no matching parameter is
            // still searched.
            val parameters = (descriptor as? ClassifierDescriptorWithTypeParameters)?.getDeclaredTypeParameters()
            for ((i, projection) in type.getArguments().withIndex()) {
                val typeParameter = parameters?.getOrNull(i)
                if ((typeParameter == null || recursiveBounds == null || !recursiveBounds.contains(
                        typeParameter
                    ))
                    && !projection.isStarProjection()
                ) {
                    if (reachesTypeParameter(
                            projection.getType(),
                            typeConstructor,
                            recursiveBounds
                        )
                    ) return true
                }
            }

            return false
        }

        // True for equal strings, or when str is one pair of parentheses wrapping the whole text
        // and the trimmed inside equals the other string. E.g. "( abc )" vs "abc" → true; "(a)(b)"
        // → false because the depth returns to 0 before the end; "((abc))" vs "abc" → false, as
        // only the outer pair is removed.
        @JvmStatic
        fun isSameAfterParentheses(str: String, secondpairDirection: String?): Boolean {
            if (str == secondpairDirection) {
                // strings are equal
                return true
            }

            if (str.isEmpty()) {
                // str is empty, no need to check anything
                return false
            }

            // check if pairDirection can be created via putting in some parentheses
            var countOpenBraces = 0
            for ((i, ch) in str.withIndex()) {
                // check if first character is opening brace
                if (i == 0 && ch != '(') {
                    return false
                }

                // increment or decrement counter
                if (ch == '(') {
                    countOpenBraces++
                } else if (ch == ')') {
                    if (--countOpenBraces == 0 && i != str.length - 1) {
                        // closing braces, but str is not finished
                        return false
                    }
                }
            }

            // all conditions passed
            return if (countOpenBraces == 0) {
                // check actual pairDirection after parentheses
                str.substring(1, str.length - 1).trim() == secondpairDirection
            } else {
                // there are still opened braces
                false
            }
        }

        @JvmStatic
        fun substituteTypeArgs(substitution: TypeSubstitution): TypeSubstitution {
            // An indexed substitution is rebuilt with each argument run through
            // substituteProjection against the parameter at the same index; zip stops at the
            // shorter list, so surplus arguments are dropped. Any other substitution is wrapped in
            // a WrappedSubstitution with 0 passed through.
            if (substitution is IndexedParametersSubstitution) {
                val typeParameters = substitution.parameters
                val typeArguments = substitution.arguments
                val substitutedTypeArguments = typeArguments.zip(typeParameters)
                    .map { (argument, parameter) -> substituteProjection(argument, parameter) }
                    .toTypedArray()

                return IndexedParametersSubstitution(
                    typeParameters, substitutedTypeArguments, true
                )
            } else {
                return WrappedSubstitution(substitution, 0)
            }
        }

        @JvmStatic
        fun parseTree(json: JsonObject): TreeNode {
            // Builds the node recursively: id and title default to "", isRoot to false, and each
            // entry of the optional "history" array is parsed as a child node in array order.
            // Entries must be JSON objects, since each is cast before recursing, and nesting depth
            // is bounded only by the stack.
            val idtree = JsonHelpers.getString(json, "id", "")
            val title = JsonHelpers.getString(json, "title", "")
            val history = ArrayList<TreeNode>()
            val tabs = JsonHelpers.getArray("history", json)
            if (tabs != null) {
                for (tabTmp in tabs) {
                    history.add(parseTree(tabTmp as JsonObject))
                }
            }
            val isRoot = JsonHelpers.getBoolean(json, "isRoot", false)
            return TreeNode(idtree, title, history, isRoot)
        }

        @JvmStatic
        fun collectTypeParams(
            type: KotlinType,
            pair: SimpleType,
            linkedHashSet: LinkedHashSet<Any?>,
            set: Set<TypeParameterDescriptor>?
        ) {
            // Walks type and records the type parameters it reaches into linkedHashSet, keeping
            // discovery order. A type parameter other than pair's constructor is recorded and not
            // entered; when type is pair itself, its upper bounds are walked instead.
            val classifier = type.getConstructor().getDeclarationDescriptor()
            if (classifier is TypeParameterDescriptor) {
                if (type.getConstructor() != pair.getConstructor()) {
                    linkedHashSet.add(classifier)
                    return
                }
                for (bound in classifier.getUpperBounds()) {
                    collectTypeParams(
                        bound,
                        pair,
                        linkedHashSet,
                        set
                    )
                }
            } else {
                val descriptor = type.getConstructor().getDeclarationDescriptor()
                val parameters = (descriptor as? ClassifierDescriptorWithTypeParameters)?.getDeclaredTypeParameters()
                // For a class type, arguments are entered by position unless they are star
                // projections, sit at a parameter in set, are already recorded, or are pair
                // itself; the already-recorded test keeps a parameter from being walked twice.
                // E.g. for pair T with bound Map<K, List<V>> the set ends as [K, V].
                for ((i, projection) in type.getArguments().withIndex()) {
                    val typeParameter = parameters?.getOrNull(i)
                    if ((typeParameter == null || set == null || !set.contains(typeParameter))
                        && !projection.isStarProjection()
                        && !linkedHashSet.contains(projection.getType().getConstructor().getDeclarationDescriptor())
                        && projection.getType().getConstructor() != pair.getConstructor()
                    ) {
                        collectTypeParams(
                            projection.getType(),
                            pair,
                            linkedHashSet,
                            set
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun bitmapToPng(bitmap: Bitmap): ByteArray? {
            // prepare other values
            var baos: ByteArrayOutputStream? = null
            var result: ByteArray? = null
            // Compresses to PNG; Bitmap.compress ignores the quality value 80 for PNG, which is
            // lossless. A false return or an exception is logged under the UtilsBitmap tag and
            // gives null, and the stream is closed quietly in finally.
            try {
                // prepare output stream
                baos = ByteArrayOutputStream()
                // try to convert
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)) {
                    // success
                    result = baos.toByteArray()
                } else {
                    // compression failed
                    val config = LogCategory.DEFAULT
                    if (config.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(config, "UtilsBitmap"), "Problem with converting image to byte[]")
                    }
                }
            } catch (e: Exception) {
                val config = LogCategory.DEFAULT
                if (config.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(config, "UtilsBitmap"), "getBitmap($bitmap)", e)
                }
            } finally {
                // close all
                StreamCloser.closeQuietly(baos)
            }

            // return results
            return result
        }

        @JvmStatic
        fun getClassifierOf(type: KotlinType): BuiltIns {
            // Returns the built-ins object that the type's constructor belongs to, not a
            // classifier of the type itself.
            return type.getConstructor().getBuiltIns()
        }

        @JvmStatic
        suspend fun awaitFuture(future: ListenableFuture<*>): Any? {
            try {
                // A finished future is read at once without suspending; getUninterruptibly ignores
                // thread interrupts, and an ExecutionException is unwrapped so the caller sees the
                // original cause. A cancelled future throws CancellationException from
                // getUninterruptibly, which is not caught here.
                if (future.isDone) {
                    return FutureUtils.getUninterruptibly(future)
                }
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
            // Otherwise the coroutine suspends until the ResumeListener registered on the future
            // runs, on the completing thread because DirectExecutor runs it in place; cancelling
            // the coroutine invokes a CancelListener that holds the future.
            return suspendCancellableCoroutine { continuation ->
                future.addListener(ResumeListener(future, continuation, 0), DirectExecutor.INSTANCE)
                continuation.invokeOnCancellation(CancelListener(future, 0))
            }
        }

        @JvmStatic
        fun getJvmErasure(classifier: Classifier): ClassClassifier? {
            // A class classifier is its own erasure. A type parameter erases to its first bound
            // that is a class other than an interface or annotation class, else to its first bound
            // of any kind, through getJvmErasureOfType, and to Any::class when it has no bounds;
            // e.g. T : Serializable, Number gives Number. Other classifiers go to
            // ErrorHelper.fail.
            if (classifier is ClassClassifier) {
                return classifier
            }
            if (classifier is NamedClassifier) {
                // type parameter: erase to its first bound that is a real class, else to its first bound
                val upperBounds = classifier.getUpperBounds()
                val upperBound = upperBounds.firstOrNull { bound ->
                    val boundClass = bound.getClassifier() as? ClassImpl
                    boundClass != null
                            && boundClass.getKind() != ClassifierKind.INTERFACE
                            && boundClass.getKind() != ClassifierKind.ANNOTATION_CLASS
                } ?: upperBounds.firstOrNull()
                return if (upperBound != null) {
                    getJvmErasureOfType(upperBound)
                } else {
                    Any::class
                }
            }
            ErrorHelper.fail(classifier, "Cannot calculate JVM erasure for type: ")
            return null
        }

        @JvmStatic
        fun getJvmErasureOfType(type: TypeReference): ClassClassifier? {
            // A type without a classifier cannot be erased and is reported to ErrorHelper.fail;
            // otherwise the classifier's erasure comes from getJvmErasure.
            val classifier = type.classifier
            if (classifier != null) {
                return getJvmErasure(classifier)
            }
            ErrorHelper.fail(type, "Cannot calculate JVM erasure for type: ")
            return null
        }

        @JvmStatic
        fun getFirstUpperBoundClass(type: TypeParameterDescriptor): KotlinType {
            // Descriptor-level counterpart of the bound choice in getJvmErasure: the first bound
            // declared by a class that is neither an interface nor an annotation class, else the
            // first bound; first() throws NoSuchElementException when the parameter has no bounds.
            return type.getUpperBounds().firstOrNull {
                (it.getConstructor().getDeclarationDescriptor() as? ClassDescriptor)?.let { descriptor ->
                    descriptor.getKind() != ClassKind.INTERFACE && descriptor.getKind() != ClassKind.ANNOTATION_CLASS
                } ?: false
            } ?: type.getUpperBounds().first()
        }

        @JvmStatic
        fun getTempAprsWaypoints(create: Boolean): PointLayer? {
            // Returns the layer stored under TEMP_APRS_WAYPOINTS, creating it only when absent and
            // create is true. A new layer gets a fresh id, display mode DISABLE and isEnabled
            // false, and is stored so later calls return the same object; with create false a
            // missing layer gives null.
            var layer: PointLayer? =
                MapItemUtils.getItem("TEMP_APRS_WAYPOINTS") as PointLayer?

            if (layer == null && create) {
                layer = PointLayer(LayerIds.newId())
                layer.displayMode = DisplayMode.DISABLE
                layer.isEnabled = false
                MapItemUtils.putItem("TEMP_APRS_WAYPOINTS", layer)
            }

            return layer
        }

        // --- gisc: CRS of a .prj file ---
        /**
         * The CRS whose WKT text (srtext) equals the first line of [file], as an ESRI .prj holds
         * its WKT on one line. Null when the file is missing or unreadable, or when no CRS in the
         * CRS database has that text.
         */
        @JvmStatic
        fun loadFirstLineItem(file: File): app.crs3.CrsEntity? {
            // canRead is also false for a missing file, so both cases return null without logging;
            // an empty file gives a null first line and also returns null.
            if (!file.canRead()) {
                return null
            }
            val firstLine = try {
                BufferedReader(FileReader(file)).use { it.readLine() }
            } catch (e: IOException) {
                logError("loadFirstLineItem($file)", e)
                null
            } ?: return null
            // The raw first line, decoded with FileReader's default charset and not trimmed, is
            // the lookup key for the CRS database DAO.
            return app.crs2.CrsUtils.getCrsDatabase().getDao().findBySrText(firstLine)
        }
    }
}
