/*
 * A grab bag of static helpers kept in one companion object. They resolve a location from a list
 * item's tag, fetch typed extensions, and insert or remove array pairs. They also map Kotlin
 * descriptors to JVM method signatures, locate cursor columns, render attachment HTML, compute
 * ellipsis offsets and turn HTTP calls into result objects. The only shared state is a lazily
 * built CacheFileHelper and a two-flag cache of a class-load probe, both guarded by locking on the
 * AppUtils class object; getInstance consults the probe, and newInstanceOf and
 * verifyNotInitialized go through getInstance.
 */
package app.util2

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as ScopeLambda
import app.actions.ActionCollector
import app.autofill.AutofillRequest
import androidx.compose.ui.semantics.CollectionInfo as CollectionSize
import androidx.compose.ui.semantics.SemanticsProperties as NodeKeys
import app.callback.RequestCallback
import app.classmap.ClassMapper
import app.collections.ExtensionLists
import app.editor.ContentInvoker
import app.content.ContentInvokerLambda
import app.content.ContentState
import android.database.Cursor as QueryCursor
import app.datastore.DataUpdater
import androidx.compose.foundation.gestures.Orientation as EffectSpec
import app.errors.ErrorUtils
import app.exceptions.Exceptions
import errors.Failures
import app.fileio.FileOps
import app.fileio.FileRef
import app.location3.FileExtensions
import app.format.IndexFormat
import app.geo2.getValidAttachments
import app.html.HtmlAppender
import app.http.HttpErrors
import app.image.BitmapBuilder
import app.image.ImageCache
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat as ItemInfoFactory
import app.layout2.LayoutItem as PointBuffer
import app.listitem.ListItemParams
import app.geo.StreamCloser as LocationChecks
import provider.LocusProviderHelper
import app.core.LogLevels
import log.LogCategory2
import app.map.layer.MapItem
import app.map.layer.MapItemGroup
import app.map.layer.PointLayer
import app.meta.PointElement
import app.meta.RouteElement
import app.meta.TrackElement
import app.meta.WaypointElement
import app.meta.extension.PointExtension
import app.meta.extension.RouteExtension
import app.meta.extension.TrackExtension
import app.meta.extension.WaypointExtension
import retrofit2.Call as ApiCall
import app.neterror.NetworkErrors
import app.map.util.LinkType
import app.map.util.Notification2
import app.offset.OffsetProvider
import app.address.City
import app.address.Street
import app.address.StreetInfo
import app.platform.PlatformVersion
import app.position.PositionUpdater
import app.reflect.builtins.BuiltInNames
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassInfo
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as FunctionInfo
import kotlin.reflect.jvm.internal.impl.descriptors.Named as NamedInfo
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor as PropertyAccessorInfo
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode as MappingMode
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor as CallableInfo
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor as ConstructorInfo
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor as DeclarationInfo
import app.reflect.naming.FqNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils as DescriptorChecks
import app.reflect.resolve.ListItemFormat
import app.reflect.types.TypeChecks
import app.reflect.SuppressionReflection
import app.errors.ErrorReporter
import app.request.CallbackRequest
import app.resources.LocaleFormatter
import app.common.ResourceStrings
import app.result.CallFailure
import app.result.CallResult
import app.semantics.SemanticsChecks
import app.serialization.Serializer
import app.serialization.wrapper.NullableWrapper
import app.state.ErrorState
import app.strings.StringConcat
import app.text.MessageBuilder
import app.track.TrackUtils
import locus.ui.helpers.TrackUiHelpers.Companion.findNearestPointIndex
import app.util5.CacheRootImpl
import java.security.SecureRandom
import java.util.UUID
import app.version.BinaryVersion
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.Locale
import java.util.Objects
import kotlin.math.abs
import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.geocaching.GeocachingWaypoint

abstract class AppUtils {

    abstract fun onStatusChanged(value: Int)

    abstract fun onPayloadReceived(payload: Any?)

    companion object {

        // Cached probe result; it is meaningful only once kiwiChecked is true, because
        // isAmazonDevice writes this flag before that one.
        @Volatile
        var kiwiDetected = false

        // Written last inside the lock, so an unlocked reader that sees true through this volatile
        // field also sees the kiwiDetected value written before it.
        @Volatile
        var kiwiChecked = false

        // Lazily created helper shared by getInstance and newInstanceOf; it is a public volatile
        // var, so other code may also assign it.
        @Volatile
        var instance: CacheFileHelper? = null

        // Double-checked locking: the unlocked null test skips the lock once a helper exists, and
        // the second test inside the lock stops two racing threads from each building one. The
        // probe result picks ClassMapper when true and CacheRootImpl otherwise.
        fun getInstance(): CacheFileHelper {
            if (instance == null) {
                synchronized(AppUtils::class.java) {
                    if (instance == null) {
                        instance = if (isAmazonDevice()) {
                            ClassMapper()
                        } else {
                            CacheRootImpl()
                        }
                    }
                }
            }
            return instance!!
        }

        // Picks a location by the runtime type of the item's tag, testing the types in order; a
        // tag of any other type, or a null tag, yields null.
        fun getLocationFromItem(v: ListItemParams, currentLocation: Location?): Location? {
            val item = v.tag
            var theLocation: Location? = null
            if (item is Location) {
                theLocation = item
            } else if (item is Point) {
                theLocation = item.location
            } else if (item is Track) {
                if (currentLocation != null) {
                    // With a current location the track point nearest to it is used; without one,
                    // the first point is taken, and first() throws NoSuchElementException for a
                    // track with no points.
                    theLocation = item.points[item.findNearestPointIndex(currentLocation, 0, 0.0, 10)]
                } else {
                    theLocation = item.points.first()
                }
            } else if (item is GeocachingWaypoint) {
                // Built from the waypoint's D and C fields and dropped to null when
                // LocationChecks.isValid rejects it.
                theLocation = Location(item.D, item.C)
                if (!LocationChecks.isValid(theLocation)) {
                    theLocation = null
                }
            } else if (item is City) {
                theLocation = Location(item.latitude, item.longitude)
            } else if (item is Street) {
                theLocation = item.location
            } else if (item is StreetInfo) {
                theLocation = item.location
            }
            return theLocation
        }

        // Each of these four getters asks ExtensionLists for the single extension of the matching
        // TYPE and casts it; a null result passes through the nullable cast unchanged.
        fun getRouteExtension(r: RouteElement): RouteExtension? {
            return ExtensionLists.singleOfType(r.extensions, RouteExtension.TYPE) as RouteExtension?
        }

        fun getTrackExtension(r: TrackElement): TrackExtension? {
            return ExtensionLists.singleOfType(r.extensions, TrackExtension.TYPE) as TrackExtension?
        }

        fun getWaypointExtension(r: WaypointElement): WaypointExtension? {
            return ExtensionLists.singleOfType(r.extensions, WaypointExtension.TYPE) as WaypointExtension?
        }

        fun getPointExtension(r: PointElement): PointExtension? {
            return ExtensionLists.singleOfType(r.extensions, PointExtension.TYPE) as PointExtension?
        }

        // A serializer whose descriptor is already nullable is returned as is, so repeated calls
        // never wrap a NullableWrapper a second time.
        fun wrapIfNotMutable(serializer: Serializer): Serializer {
            if (serializer.descriptor.isNullable) {
                return serializer
            }
            return NullableWrapper(serializer)
        }

        // Tries two sources in order. When the id extra is non-negative and a version can be read
        // from the intent, the provider's answer is returned even if it is null. Otherwise the
        // serialized point bytes are read. Any exception, including the one thrown when the point
        // extra is not a byte array, is reported and turns into null.
        fun getPointFromIntent2(context: Context, intent: Intent): Point? {
            try {
                val pointId = intent.getLongExtra("INTENT_EXTRA_ITEM_ID", -1L)
                if (pointId >= 0L) {
                    val lv = app.intent.AppUtils.getLocusVersionFromIntent(context, intent)
                    if (lv != null) {
                        return LocusProviderHelper.getPoint2(context, lv, pointId)
                    }
                }
                if (intent.hasExtra("INTENT_EXTRA_POINT")) {
                    val point = Point()
                    val byteArray = intent.getByteArrayExtra("INTENT_EXTRA_POINT")
                    point.read(byteArray!!)
                    return point
                }
            } catch (e: Exception) {
                val category = LogCategory2.ENDPOINTS
                // Reporting happens only when the category's level maps to a priority of 6 or
                // below; the method returns null either way.
                if (LogLevels.priorityOf(category.level) <= 6) {
                    ErrorReporter.report(
                        e,
                        app.util5.AppUtils.createTag(category, "ResponseHelper"),
                        "getPointFromIntent($intent)"
                    )
                }
            }
            return null
        }

        // Shifts right and keeps the low five bits; for example n = 108 (binary 1101100) with
        // offset 2 gives 11011, which is 27.
        fun extractBits(n: Int, offset: Int): Int {
            return n shr offset and 0x1F
        }

        // Checks the mock-location app op for this app's own uid and package; any mode other than
        // MODE_ALLOWED, and a missing AppOpsManager, both give false.
        @JvmStatic
        fun isMockLocationEnabled(context: Context): Boolean {
            val appOps = context.getSystemService(AppOpsManager::class.java)
            if (appOps != null) {
                val mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_MOCK_LOCATION,
                    android.os.Process.myUid(), context.packageName
                )
                return mode == AppOpsManager.MODE_ALLOWED
            }
            return false
        }

        // packedSize holds two 32-bit halves: the vertical case reads the low half and the
        // horizontal case the high half. For example, a packedSize of (200L shl 32) or 80 gives 80
        // vertically and 200 horizontally.
        @JvmStatic
        fun getOrientationSize(constraints: PointBuffer, orientation: EffectSpec): Int {
            return if (orientation == EffectSpec.Vertical) {
                constraints.packedSize.toInt()
            } else {
                (constraints.packedSize shr 32).toInt()
            }
        }

        // The effect is keyed on both arguments, so replacing either one cancels the running
        // collection and starts a new one; collect suspends on each call, so emissions reach
        // colorStyle one at a time.
        @Composable
        fun RenderHeaderContent(
            state: app.dialog.EventViewModel,
            colorStyle: suspend (Any?) -> Unit
        ) {
            LaunchedEffect(state, colorStyle) { state.eventFlow.collect { colorStyle(it) } }
        }

        // A one-parameter suspend function type is seen from Java as a Function2 that takes a
        // Continuation; this overload accepts that shape and casts it back for the overload above.
        @Suppress("UNCHECKED_CAST")
        @Composable
        @JvmStatic
        fun RenderHeaderContent(state: app.dialog.EventViewModel, colorStyle: Function2<Any?, kotlin.coroutines.Continuation<Any?>, Any?>) =
            RenderHeaderContent(state, colorStyle as suspend (Any?) -> Unit)

        // Fills 16 bytes from SecureRandom, then forces the version nibble of byte 6 to 4 and the
        // top two bits of byte 8 to 10. For example, 0xAB becomes 0x4B and 0xFF becomes 0xBF. The
        // big-endian longs at offsets 0 and 8 become the high and low halves.
        @JvmStatic
        fun newUuid(): UUID {
            val randomBytes = ByteArray(16)
            SecureRandom().nextBytes(randomBytes)
            randomBytes[6] = ((randomBytes[6].toInt() and 0x0f) or 0x40).toByte()
            randomBytes[8] = ((randomBytes[8].toInt() and 0x3f) or 0x80).toByte()

            val msb = java.nio.ByteBuffer.wrap(randomBytes).getLong(0)
            val lsb = java.nio.ByteBuffer.wrap(randomBytes).getLong(8)

            if (msb == 0L && lsb == 0L) return UUID(0L, 0L)

            return UUID(msb, lsb)
        }

        // Reads a 4-byte big-endian count and then that many ints; a count of zero or less makes
        // 1..aSize empty and gives an empty version. A stream that ends early throws EOFException,
        // and the stream is left open.
        @Throws(IOException::class)
        fun readIntArray(inputStream: InputStream): BinaryVersion {
            val ds = DataInputStream(inputStream)
            val aSize = ds.readInt()
            return BinaryVersion(*(1..aSize).map { ds.readInt() }.toIntArray())
        }

        /*
        * Recursively checks whether the item, or an item of a group, matches the given items;
        * a matching list is cleared.
        */
        fun containsMatchingItem(mapItem: MapItem, itemsToClear: List<*>): Boolean {
            // Only a PointLayer is tested directly; groups are searched depth first and the search
            // stops at the first match. Clearing requires the caller's list to be mutable, since
            // clear() on a read-only list throws UnsupportedOperationException.
            if (mapItem is PointLayer) {
                if (mapItem.containsItems(itemsToClear)) {
                    (itemsToClear as MutableList<*>).clear()
                    return true
                }
            } else if (mapItem is MapItemGroup) {
                val items = mapItem.items
                for (i in items.indices) {
                    if (containsMatchingItem(items[i], itemsToClear)) {
                        return true
                    }
                }
            }
            return false
        }

        /*
         * Set proper item info based on selectable neighbours
         */
        fun updateNeighbourLabels(
            item: AutofillRequest,
            action: ScopeLambda
        ) {
            // Work is done only when the item has no CollectionItemInfo yet, its parent is a
            // selectable group, the parent's CollectionInfo is absent or has non-negative counts,
            // and the item has a Selected value. This branch always returns here, so
            // onItemInfoPresent runs only for items that already carry item info.
            if (item.configuration().props.get(NodeKeys.CollectionItemInfo) == null) {
                val parent = item.parent()
                if (parent != null) {
                    if (parent.configuration().props.get(NodeKeys.SelectableGroup) != null) {
                        val collectionSize =
                            parent.configuration().props.get(NodeKeys.CollectionInfo) as CollectionSize?
                        if (collectionSize == null ||
                            collectionSize.rowCount >= 0 && collectionSize.columnCount >= 0
                        ) {
                            if (item.configuration().props.contains(NodeKeys.Selected)) {

                                // collection with items which contains this information
                                val list = ArrayList<AutofillRequest>()

                                // count neighbours placed before this item
                                var previousCount = 0
                                val elements = AutofillRequest.children(4, parent)
                                val size = elements.size
                                for (i in 0 until size) {
                                    val node = elements[i] as AutofillRequest

                                    // skip nodes without required information
                                    if (node.configuration().props.contains(NodeKeys.Selected)) {
                                        list.add(node)

                                        // check also relative placement
                                        if (node.layoutNode.placeOrder() < item.layoutNode.placeOrder()) {
                                            previousCount += 1
                                        }
                                    }
                                }
                                if (!list.isEmpty()) {
                                    // A true result means the siblings spread more horizontally
                                    // than vertically, so the position goes in the column index.
                                    // For example, three tabs side by side with this item second
                                    // give row 0 and column 1; otherwise the position becomes the
                                    // row index with column 0.
                                    val betterTop = isSpreadNarrow(list)
                                    val topCount = if (betterTop) 0 else previousCount
                                    val botCount = if (betterTop) previousCount else 0
                                    // An absent Selected value counts as not selected.
                                    val selected = item.configuration().props.get(NodeKeys.Selected) ?: false
                                    action.setCollectionItemInfo(
                                        ItemInfoFactory.obtain(
                                            topCount,
                                            1,
                                            botCount,
                                            1,
                                            false,
                                            selected as Boolean
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                return
            }
            SemanticsChecks.onItemInfoPresent()
        }

        // Scans the first len entries and reports only the first null, then stops. The builder's
        // capacity is the digit count plus 9, the length of "at index ". A len larger than the
        // array size throws ArrayIndexOutOfBoundsException.
        fun removePairArray(len: Int, src: Array<out Any?>) {
            for (i in 0 until len) {
                if (src[i] == null) {
                    val length = i.toString().length
                    ErrorUtils.reportNull(IndexFormat.appendIndex(i, "at index ", StringBuilder(length + 9)))
                    break
                }
            }
        }

        @Composable
        fun RenderItemContent(
            state: ContentInvoker,
            item: Any,
            paddings: Modifier,
            isSelected: Boolean,
            enableClick: Boolean,
            specs: @Composable (ContentInvokerLambda, Boolean) -> Unit
        ) {
            // The offset state survives recomposition; PositionUpdater writes into it on each
            // global positioning pass, and OffsetProvider reads the same state, so the invoker
            // sees the latest position without being recreated.
            val position = remember { mutableStateOf(Offset.Zero) }
            val onPositioned = remember { PositionUpdater(position, 2) }
            Box(paddings.onGloballyPositioned(onPositioned)) {
                // The invoker is rebuilt only when the state or the item changes, not when the
                // position moves.
                val invoker = remember(state, item) {
                    ContentInvokerLambda(state, item, OffsetProvider(position, 4))
                }
                specs(invoker, enableClick)
            }
            // The ContentState is passed as the effect block, so it restarts whenever the selected
            // items, the selection flag or the remembered block itself change.
            val selectionEffect = remember(isSelected, state, item) {
                ContentState(isSelected, state, item, null)
            }
            LaunchedEffect(state.selectedItems, isSelected, selectionEffect)
        }

        // Asks the shared helper for a constructor of clazz and calls it with no arguments; any
        // failure is logged and gives null, so callers cannot tell a failure from a missing
        // instance.
        fun newInstanceOf(clazz: Class<*>): Any? {
            try {
                val constructor = getInstance().getConstructor(clazz)
                return constructor.newInstance()
            } catch (e: Exception) {
                Log.e("ca.e", "error getting instance for $clazz", e)
            }
            return null
        }

        // The unlocked fast path reads the volatile flag; inside the lock the check repeats, so
        // the class load is tried at most once per process. A successful load stores false and any
        // Throwable stores true.
        fun isAmazonDevice(): Boolean {
            if (kiwiChecked) {
                return kiwiDetected
            }
            synchronized(AppUtils::class.java) {
                if (kiwiChecked) {
                    return kiwiDetected
                }

                // true when the Kiwi class can't be loaded
                try {
                    AppUtils::class.java.classLoader!!
                        .loadClass("com.amazon.android.Kiwi")
                    kiwiDetected = false
                } catch (e: Throwable) {
                    kiwiDetected = true
                }
                kiwiChecked = true
            }
            return kiwiDetected
        }

        // Returns a new array two slots longer with the pair placed at index and the old tail
        // shifted right. For example, [a, b, c] with index 1 gives [a, L, R, b, c]. An index
        // outside 0..src.size throws IndexOutOfBoundsException.
        fun insertPair(
            src: Array<out Any?>,
            index: Int,
            leftItem: Any?,
            rightItem: Any?
        ): Array<out Any?> {
            val result = arrayOfNulls<Any>(src.size + 2)
            src.copyInto(result, 0, 0, index)
            src.copyInto(result, index + 2, index, src.size)
            result[index] = leftItem
            result[index + 1] = rightItem
            return result
        }

        // The reverse of insertPair: [a, L, R, b, c] with index 1 gives [a, b, c]. It requires
        // index + 2 <= src.size.
        fun removePair(index: Int, src: Array<out Any?>): Array<out Any?> {
            val result = arrayOfNulls<Any?>(src.size - 2)
            src.copyInto(result, 0, 0, index)
            src.copyInto(result, index, index + 2, src.size)
            return result
        }

        // Copies everything except the element at index; for example, [a, b, c] with index 1 gives
        // [a, c].
        fun removeAt(index: Int, src: Array<out Any?>): Array<out Any?> {
            val result = arrayOfNulls<Any>(src.size - 1)
            src.copyInto(result, 0, 0, index)
            src.copyInto(result, index, index + 1, src.size)
            return result
        }

        suspend fun forEachSuspend(
            colors: List<*>,
            updater: DataUpdater
        ) {
            // The list is handed to ActionCollector together with colors; whatever the list holds
            // after update returns is run in insertion order.
            val list = ArrayList<suspend () -> Unit>()
            updater.update(ActionCollector(colors, list, null, 5))
            var finallyException: Throwable? = null

            // run all collected actions, keeping the first failure and suppressing the others
            for (item in list) {
                // Every action runs even after an earlier one fails, and any Throwable,
                // cancellation included, is held back until the loop ends. The first failure is
                // rethrown and later ones are attached to it as suppressed.
                try {
                    item()
                } catch (t: Throwable) {
                    if (finallyException == null) {
                        finallyException = t
                    } else {
                        addSuppressedException(finallyException, t)
                    }
                }
            }
            if (finallyException != null) {
                throw finallyException
            }
        }

        // For each valid attachment link, b is the target and a the label. Images are written
        // straight into sb as linked img tags. Other files gather in sbOthers and are appended
        // after all images under a files heading, so images always come first.
        @JvmStatic
        fun appendPhotoHtml(
            gt: GeoData, attachmentRoot: File,
            externalAttFolder: String?, sb: StringBuilder, width: Int
        ) {
            // get links to files
            val links = gt.e.getValidAttachments(null, false)

            // iterate through all links
            val sbOthers = StringBuilder()
            for (linkHolder in links) {
                var href = linkHolder.b
                var label: String? = linkHolder.a

                // export the linked file if possible and use its new path
                exportAttachment2(
                    attachmentRoot,
                    href,
                    externalAttFolder
                )?.let {
                    href = it
                }

                // append file to links or others
                var isImage = false
                // Only the first seven entries of imageExtensions are tested, as a
                // case-insensitive suffix after a dot; an array shorter than seven throws.
                for (i in 0 until 7) {
                    val ext = FileExtensions.imageExtensions[i]
                    if (href.endsWith(".$ext", ignoreCase = true)) {
                        isImage = true
                        break
                    }
                }
                val hrefAttr = TextUtils.htmlEncode(href)
                if (isImage) {
                    HtmlAppender.appendAll(sb, "<a href=\"", hrefAttr, "\" target=\"_blank\">", "<img src=\"")
                    sb.append(hrefAttr)
                    // Width picks the spacing. Above the resource default and below 500 gives 50;
                    // 500 to 899 gives 100; 900 and up gives 25; anything else floats right with
                    // no spacing. For example, a width of 600 gets hspace and vspace of 100.
                    if (width > ResourceStrings.getInteger(R.integer.DEFAULT_EXPORT_DESC_PHOTO_WIDTH)
                        && width < 500
                    ) {
                        sb.append("\" width=\"")
                        sb.append(width)
                        sb.append("px\" align=\"top\" hspace=\"50\" vspace=\"50\" ")
                    } else if (width in 500..899) {
                        sb.append("\" width=\"")
                        sb.append(width)
                        sb.append("px\" align=\"top\" hspace=\"100\" vspace=\"100\" ")
                    } else if (width >= 900) {
                        sb.append("\" width=\"")
                        sb.append(width)
                        sb.append("px\" align=\"top\" hspace=\"25\" vspace=\"25\" ")
                    } else {
                        sb.append("\" width=\"")
                        sb.append(width)
                        sb.append("px\" align=\"right\" ")
                    }
                    sb.append("style=\"border: 3px white solid;")

                    // append rotation
                    app.util5.AppUtils.getMetadata(File(attachmentRoot, File(href).name))?.let { exif ->
                        val rotation = exif.orientation
                        if (rotation != 0f) {
                            val rotationText = LocaleFormatter.formatNumber(0, rotation)
                            sb.append(
                                String.format(
                                    " -webkit-transform: rotate(%sdeg); -moz-transform: rotate(%sdeg); " +
                                            "-o-transform: rotate(%sdeg); -ms-transform: rotate(%sdeg); " +
                                            "transform: rotate(%sdeg);",
                                    rotationText,
                                    rotationText,
                                    rotationText,
                                    rotationText,
                                    rotationText
                                )
                            )
                        }
                    }
                    sb.append("\">")
                    sb.append("</a>")

                    // append title
                    if (!label.isNullOrBlank()) {
                        MessageBuilder.appendWrapped(sb, "<br /><i>", TextUtils.htmlEncode(label), "</i>")
                    }
                    sb.append("<br /><br />")
                } else {
                    sbOthers.append("<a href=\"")
                    sbOthers.append(hrefAttr)
                    sbOthers.append("\" target=\"_blank\">")
                    // Blank labels fall back to the link's file name as the visible text.
                    if (label.isNullOrBlank()) {
                        label = null
                    }
                    sbOthers.append(TextUtils.htmlEncode(label ?: File(href).name))
                    sbOthers.append("</a><br />")
                }
            }

            // append other types of files
            if (sbOthers.isNotEmpty()) {
                // The zero-height div clears the right-floating images so the file list starts
                // below them.
                sb.append("<div style=\"width:100%; height: 0px; clear:both;\"></div>")
                sb.append("<b>")
                    .append(ResourceStrings.getString(R.string.files))
                    .append("</b>")
                sb.append(":<br />")
                sb.append(sbOthers)
            }
        }

        /*
        * Adds a suppressed exception, by reflection on old platform versions.
        */
        fun addSuppressedException(main: Throwable, suppressed: Throwable) {
            // Self-suppression is skipped because Throwable.addSuppressed throws
            // IllegalArgumentException when given itself. Below KITKAT the reflected method is
            // used, and nothing happens if it is null. An unknown SDK level is treated as modern.
            if (main !== suppressed) {
                val sdkInt = PlatformVersion.sdkInt
                if (sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT) {
                    val m = SuppressionReflection.addSuppressedMethod
                    m?.invoke(main, suppressed)
                } else {
                    main.addSuppressed(suppressed)
                }
            }
        }

        @JvmStatic
        fun applyLightSystemBars(theme: Resources.Theme, view: View, tempValue: TypedValue) {
            // tempValue is reused for both lookups; a flag is added only when the attribute
            // resolves and its data is non-zero.
            var dir = 0
            if (theme.resolveAttribute(android.R.attr.windowLightStatusBar, tempValue, true)
                && tempValue.data != 0
            ) {
                dir = dir or WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            }
            if (theme.resolveAttribute(android.R.attr.windowLightNavigationBar, tempValue, true)
                && tempValue.data != 0
            ) {
                dir = dir or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            }
            // Both light flags are passed as the mask, so a flag missing from dir is cleared; a
            // theme with only a light status bar turns light navigation bars off. The !! throws
            // NullPointerException when the view has no controller.
            view.windowInsetsController!!.let {
                it.setSystemBarsAppearance(dir, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
        }

        // Setting 2 maps to 900, setting 1 to 480, and every other value to 0.
        fun getDialogWidth(layoutSetting: Int): Float {
            return when (layoutSetting) {
                2 -> 900.0f
                1 -> 480.0f
                else -> 0.0f
            }
        }

        fun verifyNotInitialized() {
            // Under the class lock, constructing a CoroutineHolder that succeeds makes this throw
            // ClassCastException, while a failed construction returns normally.
            synchronized(AppUtils::class.java) {
                if (newInstanceOf(CoroutineHolder::class.java) != null) {
                    throw ClassCastException()
                }
            }
        }

        /*
        *  Sums distances between neighbouring centers and compares vertical with horizontal spread.
        */
        fun isSpreadNarrow(requests: ArrayList<AutofillRequest>): Boolean {
            // Fewer than two requests count as narrow. The absolute x and y gaps between
            // consecutive centers are summed, and the result is false unless the vertical total is
            // strictly below the horizontal one. For example, centers (0,0), (100,10) and (200,0)
            // sum to (200,20), giving true; equal totals give false.
            if (requests.size >= 2) {
                val differences: List<Offset>
                if (requests.size <= 1) {
                    differences = emptyList()
                } else {
                    val result = ArrayList<Offset>()
                    var previousElement = requests[0]
                    for (index in 1 until requests.size) {
                        val element = requests[index]
                        val xDiff = abs(previousElement.bounds().center.x - element.bounds().center.x)
                        val yDiff = abs(previousElement.bounds().center.y - element.bounds().center.y)
                        result.add(Offset(xDiff, yDiff))
                        previousElement = element
                    }
                    differences = result
                }

                val total: Offset
                if (differences.size == 1) {
                    total = differences.first()
                } else {
                    if (differences.isEmpty()) {
                        Exceptions.throwUnsupported("Empty collection can't be reduced.")
                    }
                    var accumulated = differences.first()
                    for (index in 1 until differences.size) {
                        accumulated = accumulated + differences[index]
                    }
                    total = accumulated
                }
                if (!(total.y < total.x)) {
                    return false
                }
            }
            return true
        }

        // Up to three passes, with the first match winning. First comes an exact name, then the
        // name as built by StringConcat.join with backticks. On API 25 and below, a non-empty name
        // is also matched as a suffix after a qualifier. -1 means no column matched.
        fun findColumnIndex(c: QueryCursor, columnName: String): Int {
            var index = -1
            val columns = c.getColumnCount()
            for (i in 0 until columns) {
                if (columnName == c.getColumnName(i)) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                return index
            }
            val quotedName = StringConcat.join('`', "`", columnName)
            val quotedColumns = c.getColumnCount()
            for (i in 0 until quotedColumns) {
                if (quotedName == c.getColumnName(i)) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                return index
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && columnName.isNotEmpty()) {
                val columnCount = c.getColumnCount()
                val endsWithOne = ".$columnName"
                val endsWithTwo = StringConcat.join('`', ".", columnName)
                for (i in 0 until columnCount) {
                    val result = c.getColumnName(i)
                    // A name must be at least two characters longer than the column name, so
                    // "t.name" matches "name" but a bare ".name" does not.
                    if (result.length >= columnName.length + 2) {
                        if (result.endsWith(endsWithOne) ||
                            result[0] == '`' && result.endsWith(endsWithTwo)
                        ) {
                            return i
                        }
                    }
                }
            }
            return -1
        }

        // Bit 1 of flags appends the return type and bit 2 prepends the name; the receiver type
        // comes first inside the parentheses, then each value parameter. Flags 0 yields only the
        // parenthesised parameter list, and flags 2 on a constructor gives "<init>(...)" with no
        // return part.
        fun getMethodDescriptor(
            descriptor: CallableInfo,
            flags: Int
        ): String {
            val hasRetVal = flags and 1 != 0
            val hasName = flags and 2 != 0
            val methodDescriptor = StringBuilder()

            // if this is a constructor, the name is <init>
            if (hasName) {
                methodDescriptor.append(
                    if (descriptor is ConstructorInfo)
                        "<init>"
                    else
                        (descriptor as NamedInfo).name.asString()
                )
            }

            methodDescriptor.append("(")
            val receiver = descriptor.extensionReceiverParameter
            if (receiver != null) {
                methodDescriptor.append(
                    MethodSignatureMappingKt.mapToJvmType(receiver.type)
                )
            }
            for (parameter in descriptor.valueParameters) {
                // A parameter without a type throws NullPointerException here.
                val type = parameter.type!!
                methodDescriptor.append(MethodSignatureMappingKt.mapToJvmType(type))
            }
            methodDescriptor.append(")")

            if (hasRetVal) {
                if (descriptor !is ConstructorInfo) {
                    val returnType = descriptor.returnType!!
                    // A plain non-nullable Unit return maps to V; a nullable Unit or a property
                    // accessor keeps its mapped type instead.
                    if (KotlinBuiltIns.isUnit(returnType)) {
                        if (!TypeUtils.isNullableType(descriptor.returnType!!) && descriptor !is PropertyAccessorInfo) {
                            methodDescriptor.append("V")
                        } else {
                            methodDescriptor.append(
                                MethodSignatureMappingKt.mapToJvmType(descriptor.returnType!!)
                            )
                        }
                    } else {
                        methodDescriptor.append(
                            MethodSignatureMappingKt.mapToJvmType(descriptor.returnType!!)
                        )
                    }
                } else {
                    methodDescriptor.append("V")
                }
            }
            return methodDescriptor.toString()
        }

        /*
        * Get JVM signature of a function declared in a class
        */
        fun getSignature(descriptor: DeclarationInfo): String? {
            // Only non-local declarations whose container is a class with a non-special name, and
            // whose original is a function, produce a signature; everything else gives null. Flags
            // 3 requests both the name and the return type.
            if (!DescriptorChecks.isLocal(descriptor)) {
                val container = descriptor.containingDeclaration
                val classInfo = container as? ClassInfo
                if (classInfo != null && !classInfo.name.isSpecial) {
                    val function = descriptor.original as? FunctionInfo
                    if (function != null) {
                        val methodDescriptor = getMethodDescriptor(function, 3)
                        // A Kotlin class that maps to a Java class uses that class's internal
                        // name; any other class has its internal name computed from the
                        // descriptor.
                        val classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(DescriptorChecks.getFqName(classInfo))
                        val jvmName = if (classId != null) {
                            JvmClassName.byClassId(classId).internalName
                        } else {
                            DescriptorBasedTypeSignatureMappingKt.computeInternalName(classInfo, TypeMappingConfigurationImpl.INSTANCE)
                        }
                        return "$jvmName.$methodDescriptor"
                    }
                }
            }
            return null
        }

        // Builds a fresh request that copies source, title, payload, extras and options from the
        // given one, while the two callbacks come from the arguments. The second and fourth
        // constructor values are fixed here rather than copied, and the given request is only
        // read.
        fun copyWithCallbacks(
            callbacks: CallbackRequest,
            prePromptCounterCallback: RequestCallback?,
            resultCallback: RequestCallback?
        ): CallbackRequest {
            val newRequest = CallbackRequest(
                callbacks.source,
                2,
                callbacks.title,
                0,
                callbacks.payload,
                callbacks.extras,
                prePromptCounterCallback,
                callbacks.options,
                resultCallback
            )

            return newRequest
        }

        fun exportAttachment2(
            fileRoot: File?, link: String,
            externalAttFolder: String?
        ): String? {
            // The debug line is built only when the NET category's minimum priority is 3 or less,
            // so the string work is skipped otherwise.
            val category = LogCategory.NET
            if (category.minPriority.value <= 3) {
                val logger = Logger.instance
                (logger ?: LoggerDefault).logDebug(
                    Logger.createTag(category, null),
                    MessageBuilder.appendAndBuild(
                        StringBuilder("exportAttachment(").append(link).append(", ").append(fileRoot)
                            .append(", "),
                        externalAttFolder,
                        ")"
                    ),
                    null
                )
            }
            val inputFile = FileRef(link)
            // A copy happens only when the linked file exists and both the root and the external
            // folder are non-null; otherwise null tells the caller to keep the original link.
            if (inputFile.exists(false) && fileRoot != null && externalAttFolder != null) {
                val outputFile = FileRef(
                    File(
                        fileRoot,
                        Objects.requireNonNull(inputFile.fileName().lowercase(Locale.ROOT))
                    )
                )
                FileOps.copy(
                    inputFile,
                    outputFile
                )
                // The folder is joined by plain concatenation with the lower-cased name, so "att/"
                // and "/x/IMG.JPG" give "att/img.jpg"; a folder without a trailing separator runs
                // straight into the name.
                return (externalAttFolder + inputFile.fileName().lowercase(Locale.ROOT))
            }
            return null
        }

        @JvmStatic
        fun executeCall(
            call: ApiCall<*>,
            mapper: (Any) -> CallResult?
        ): CallResult {
            // The call runs synchronously on the calling thread. A result comes back only for an
            // HTTP success with a non-null body that the mapper turns into a non-null result.
            // Every other outcome becomes a CallFailure built from the raw response.
            return try {
                val response = call.execute()
                val successful = if (response.raw().isSuccessful) response else null
                if (successful != null) {
                    val body = successful.body()
                    if (body != null) {
                        val result = mapper.invoke(body)
                        if (result != null) {
                            return result
                        }
                    }
                }
                CallFailure(HttpErrors.buildErrorInfo(null, response.raw()))
            } catch (e: Exception) {
                // Any exception from the call or the mapper is logged when the NET priority allows
                // and is turned into a CallFailure instead of being thrown.
                val category = LogCategory.NET
                if (category.minPriority.value <= 6) {
                    val logger = Logger.instance
                    (logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null),
                        "executeSE($call, $mapper)",
                        e
                    )
                }
                CallFailure(NetworkErrors.httpResultFromException(e))
            }
        }

        @JvmStatic
        fun getColumnIndexOrThrow(c: QueryCursor, columnName: String): Int {
            // Uses the same three-pass lookup as findColumnIndex; the available column names are
            // gathered only on a miss, for the failure message.
            val index = findColumnIndex(c, columnName)
            if (index >= 0) {
                return index
            }
            val columnCount = c.getColumnCount()
            val columnNames = ArrayList<String>(columnCount)
            for (column in 0 until columnCount) {
                columnNames.add(c.getColumnName(column))
            }
            Failures.illegalArgument(
                "Column '",
                columnName,
                "' does not exist. Available columns: [",
                columnNames.joinToString(),
                93
            )
            // Reached only if Failures.illegalArgument returns instead of throwing.
            return 0
        }

        // looks up a declared field in the class hierarchy of the object
        fun findDeclaredField(
            o: Any,
            fieldName: String
        ): Field? {
            // Walks from the runtime class up through its superclasses. getDeclaredField sees
            // private fields but not inherited or interface fields, so each level is asked
            // separately, and a subclass field shadows one of the same name higher up. The field
            // is not made accessible here.
            var clazz: Class<*>? = o.javaClass
            while (clazz != null) {
                try {
                    return clazz.getDeclaredField(fieldName)
                } catch (e: NoSuchFieldException) {
                    clazz = clazz.superclass
                }
            }

            // After the walk finds nothing, ErrorState.fail is called, and null is returned if
            // that call returns.
            ErrorState.fail(
                ListItemFormat.join(
                    "Couldn't find field '",
                    fieldName,
                    "' in object of type ",
                    o.javaClass.name
                )
            )

            return null
        }

        // Non-zero only for an ellipsized LTR line whose left edge sits at a negative x. For
        // example, left -20, width 300, ellipsis at 250 and an ellipsis glyph of 10 give 20 + 40 =
        // 60. Centered alignment halves only the trailing space, giving 20 + 20 = 40.
        fun getEllipsisOffsetLeft(layout: Layout, line: Int, textPaint: Paint): Float {
            val left = layout.getLineLeft(line)
            val ellipsisCount = layout.getEllipsisCount(line)
            if (ellipsisCount <= 0) {
                // No ellipsis
                return 0.0f
            }
            val paragraphDirection = layout.getParagraphDirection(line)
            if (paragraphDirection != 1) {
                // Only LTR supported here
                return 0.0f
            }
            if (!(left < 0.0f)) {
                // Line does not start off screen
                return 0.0f
            }
            val lineStart = layout.getLineStart(line)
            val ellipsisStart = layout.getEllipsisStart(line)
            val ellipsisLeft = layout.getPrimaryHorizontal(lineStart + ellipsisStart) - left
            val ellipsisRight = ellipsisLeft + textPaint.measureText("\u2026")
            val alignment = layout.getParagraphAlignment(line)
            return when (alignment) {
                Layout.Alignment.ALIGN_CENTER -> {
                    // Centered alignment
                    (Math.abs(left) + (layout.width - ellipsisRight) / 2.0f)
                }
                else ->
                    Math.abs(left) + (layout.width - ellipsisRight)
            }
        }

        // The RTL mirror of the left case, non-zero only when an ellipsized RTL line reaches past
        // the layout width. For example, width 300, line right 320, ellipsis at 280 and a glyph of
        // 10 give ellipsisRight 50 and a result of -20 - 250 = -270. Centered alignment halves the
        // second term to give -145, and a null alignment behaves like the default.
        fun getEllipsisOffsetRight(layout: Layout, line: Int, textPaint: Paint): Float {
            val ellipsisCount = layout.getEllipsisCount(line)
            if (ellipsisCount <= 0) {
                // No ellipsis
                return 0.0f
            }
            val paragraphDirection = layout.getParagraphDirection(line)
            if (paragraphDirection != -1) {
                // Only RTL supported here
                return 0.0f
            }
            if (!(layout.width < layout.getLineRight(line))) {
                // Line does not extend off screen
                return 0.0f
            }
            val lineStart = layout.getLineStart(line)
            val ellipsisStart = layout.getEllipsisStart(line)
            val ellipsisLeft = layout.getPrimaryHorizontal(lineStart + ellipsisStart)
            val ellipsisRight = layout.getLineRight(line) - ellipsisLeft + textPaint.measureText(
                "\u2026"
            )
            val alignment = layout.getParagraphAlignment(line)
            return when (alignment) {
                null ->
                    (layout.width - layout.getLineRight(line)) - (layout.width - ellipsisRight)

                Layout.Alignment.ALIGN_CENTER -> {
                    // Centered alignment
                    (layout.width - layout.getLineRight(line)) - (layout.width - ellipsisRight) / 2.0f
                }
                else -> {
                    (layout.width - layout.getLineRight(line)) - (layout.width - ellipsisRight)
                }
            }
        }

        /*
        * Get notification bitmap
        */
        @JvmStatic
        fun getNotificationBitmap(d: Notification2): Bitmap? {
            // A cache miss builds a bitmap from the notification icon resource; the result may
            // still be null if the build fails.
            var bitmap = ImageCache.getBitmap(d.icon)
            if (bitmap == null) {
                val builder = BitmapBuilder()
                builder.iconRes = -1
                val icon: Int? = R.drawable.ic_notification_icon
                builder.iconRes = icon ?: R.drawable.var_empty
                bitmap = builder.build()
            }
            return bitmap
        }

        /*
        * Create action intent
        */
        @JvmStatic
        fun createActionIntent(
            context: Context,
            type: LinkType,
            data: ByteArray?
        ): Intent? {
            // Only a URI link produces an intent. Its bytes are decoded as UTF-8 and parsed, and
            // null data gives a VIEW intent with no data. A link with the custom actions scheme
            // prefix is pinned to this app's package, so no other app can resolve it.
            return when (type) {
                // No link produces no intent.
                LinkType.NONE -> null

                LinkType.URI -> {
                    val strData = data?.let { it.decodeToString() }
                    // create intent
                    Intent(Intent.ACTION_VIEW, strData?.let { Uri.parse(it) }).apply {
                        if (strData != null && strData.startsWith("locus-actions://")) {
                            setPackage(context.packageName)
                        }
                    }
                }
            }
        }
    }
}
