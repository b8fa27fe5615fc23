/*
 * Top-level helpers for a map app, gathered into one multifile JVM class: stored file-path lists,
 * track-recording profiles and their settings rows, map drawing and visibility checks,
 * Kotlin-reflection accessor callers and metadata type lookups, and set, heap, stream and image
 * utilities. The path lists move through getFileListSetting and saveFileList, which share a
 * '|'-separated format; addAllowedPath and removeFileFromList read a list, change it and write the
 * whole list back. Profiles flow from getVisibleProfiles to getVisibleProfilesSorted and on to
 * refreshProfilePreferences. The drawing helpers read static MapItem state (cachedBounds,
 * cachedClipPolygon, tempBounds, mapView, mapScale), which must be set before they are called.
 */
@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.collections2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.location.Address
import android.os.Build
import android.view.Display
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import com.dradenia.android.library.androidCore.settings.custom.IconButtonPreference
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.settings.AddProfileClickListener
import com.dradenia.locus.settings.ProfileClickListener
import com.dradenia.locus.settings.SettingsManager
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier as ReflectModifier
import java.util.AbstractSet
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Objects
import kotlin.coroutines.coroutineContext
import app.actions.ProfileAction
import androidx.collection.FloatList as FloatArrayBuffer
import androidx.collection.MutableIntList as IntArrayBuffer
import app.clip.ClipResult
import app.clip.ClipState
import app.clip.ShapeConverter
import app.common.CommonUtils
import app.components.Dependency
import app.components.InstanceFactory
import app.components.ServiceComponent
import app.compose.ops.OperationQueue
import app.core.AppInstance
import app.core.Dimensions
import app.common.ResourceStrings
import kotlinx.coroutines.ensureActive
import app.crash.CrashFiles
import app.dirs.AppRootDirs
import app.dispatch.MultiTypeCallback
import app.display.DisplayCorner
import app.drawables.DrawableUtils
import app.enums.EnumEntryList
import app.errors.Errors
import app.factories.ContextVersionFactory
import okio.FileSystem as FileStorage
import okio.Path as StoragePath
import wms.WmsProviderFactory as FeatureFlags
import app.geometry.BoundingBox
import org.locationtech.jts.geom.Coordinate as Coord
import org.locationtech.jts.geom.LineString as LineShape
import app.geometry.PolygonShape
import app.geometry.Shape
import org.locationtech.jts.geom.GeometryFactory as ShapeFactory
import app.geometry.segments.SegmentIntersector
import app.geometry.visitors.BoxIntersectVisitor
import app.geometry.visitors.RectangleVisitor
import app.colors.IconBuilder
import app.graphics.Paints
import app.colors.ColorPalette
import coil3.BitmapImage as BitmapImageData
import coil3.asImage
import app.image.ImageExtras
import app.image.ImageLogger
import app.image.decode.DecodedImage
import coil3.request.Options as ImageOptions
import app.image.request.ImageRequestData
import app.image.request.OptionKeys
import app.image.request.RequestKeys
import coil3.size.Size as ImageSize
import coil3.size.Precision
import coil3.transform.Transformation as BitmapTransformation
import app.image.util.BitmapConfigs
import app.parse.ValueParser
import app.lazy.LazyValue
import app.main.MainApp
import geometry.ScreenPoint
import app.map.layer.MapItem
import app.maps.MapFiles
import app.reflect2.MathUtils
import app.metadata.jvm.PropertyFlags
import kotlin.reflect.jvm.internal.impl.km.ClassKind as ClassCategory
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Class as ProtoClass
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as ProtoFunction
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property as ProtoProperty
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type as ProtoType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeAlias as ProtoTypeAlias
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter as ProtoTypeParameter
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter as ProtoValueParameter
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassRef
import kotlin.reflect.jvm.internal.impl.name.FqName as QualifiedName
import app.notify.ToastBuilder
import app.toast.ToastDuration
import app.toast.NotificationLevel as ToastType
import app.autozoom.MapPaints
import app.autozoom.MapLayerType
import app.autozoom.PaintTarget as PaintKind
import app.directory.DirectoryManager
import app.picker.PickedItem
import app.veldevan.IntArrayList
import app.reflect.PropertyRef
import kotlin.reflect.KVisibility as Visibility
import app.reflect.callers.BoundFieldGetterCaller
import app.reflect.callers.BoundFieldSetterCaller
import app.reflect.callers.BoundMethodCaller
import app.reflect.callers.BoundStaticMethodCaller
import app.reflect.callers.BoundUnboxMethodCaller
import app.reflect.callers.Caller
import app.reflect.callers.FailingCaller
import app.reflect.callers.FieldGetterCaller
import app.reflect.callers.FieldSetterCaller
import app.reflect.callers.MethodCaller
import app.reflect.callers.UnboxMethodCaller
import app.reflect.checks.PropertyChecks
import app.reflect.errors.ReflectionError
import app.reflect.impl.PackageContainer
import app.reflect.impl.PropertyAccessor
import app.reflect.impl.ReflectClassImpl
import app.reflect.impl.ReflectParameter
import app.reflect.impl.ReflectUtils
import app.reflect.impl.TypeChecks
import app.reflect.inline.InlineClassSupport
import app.reflect.mapping.ClassMapping
import app.reflect.signature.SignatureResolver
import app.settingsui.SettingsHost
import app.sort.NaturalSortKey
import strings.StringChecks
import app.text.appendStyledText
import app.track3.TrackRecordProfile
import app.ui.icons.AppIcon
import app.ui.icons.IconSource
import app.ui.icons.IconStyle
import app.ui.theme.IconTints
import app.util2.AppPaths
import app.util2.AppUtils
import app.version.VersionExtractor
import app.version.VersionInfo
import app.geocache.GeocacheIcons as ScreenRect
import kotlin.jvm.internal.Intrinsics

/**
 * Returns silently when the property's container is a PackageContainer. For any other container it
 * hands the accessor to MultiTypeCallback.throwIllegalStateMessage with the message prefix.
 * createAccessorCaller calls this before it builds a static-field or static-method caller.
 */
fun checkTopLevelProperty(property: PropertyAccessor) {
    if (property.property().container is PackageContainer) {
        return
    }
    MultiTypeCallback.throwIllegalStateMessage(property, "Only top-level properties are supported for now: ")
}

/**
 * Returns an empty list when AppRootDirs.isLocked(). Otherwise it splits the stored string on '|'
 * and keeps each entry as a File, dropping empty entries and entries whose File has no parent. For
 * example, "/a/b.map||c" yields only /a/b.map. The list is new and mutable on each call, so
 * callers can edit it and pass it to saveFileList.
 */
fun getFileListSetting(key: String): ArrayList<File> {
    // Used in place of Logger.logger whenever that field is null.
    val defaultLogger: ILogger = LoggerDefault
    val result = ArrayList<File>()
    if (!AppRootDirs.isLocked()) {
        val fileVals = y8_2.prim.M0("", key) as String
        for (file in fileVals.split('|')) {
            if (file.length == 0) {
                val category = LogCategory.DEFAULT
                // The debug message is built and sent only when the category's minimum priority
                // admits this level.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: defaultLogger).d(
                        Logger.buildTag(category, null),
                        "getItems($key), file '$file' has no parent",
                        null
                    )
                }
                continue
            }
            val f = File(file)
            // A bare name such as "c" has no directory part, so parentFile is null and the entry
            // is skipped.
            if (f.parentFile == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: defaultLogger).d(
                        Logger.buildTag(category, null),
                        "getItems($key), file '$file' has no parent",
                        null
                    )
                }
                continue
            }
            result.add(f)
        }
    }
    return result
}

/**
 * A cheap bounding-box overlap test comes first. If the boxes overlap, three visitors run in turn
 * and the first one that reports a hit returns true: a BoxIntersectVisitor with the query box, a
 * RectangleVisitor(0) given the rectangle's shell points, and a RectangleVisitor(1) given a
 * SegmentIntersector built on the box's two diagonals.
 */
fun intersectsRectangle(rectangle: PolygonShape, geom: Shape): Boolean {
    val query: BoundingBox = rectangle.boundingBox()
    if (query.intersects(geom.boundingBox())) {
        val boxVisitor = BoxIntersectVisitor()
        // Each visitor's flag is reset before applyTo, so its value reflects only this geometry.
        boxVisitor.result = false
        boxVisitor.box = query
        boxVisitor.applyTo(geom)
        if (boxVisitor.result) return true
        val pointVisitor = RectangleVisitor(0)
        pointVisitor.found = false
        pointVisitor.helper = rectangle.shell.points
        pointVisitor.box = rectangle.boundingBox()
        pointVisitor.applyTo(geom)
        if (pointVisitor.found) return true
        val segmentVisitor = RectangleVisitor(1)
        segmentVisitor.found = false
        val box = rectangle.boundingBox()
        segmentVisitor.box = box
        segmentVisitor.helper = SegmentIntersector().apply {
            this.lineIntersector = com.google.android.gms.common.api.internal.c0_2(1)
            this.box = box
            // For a box from (0,0) to (10,10), the rising diagonal runs from (0,0) to (10,10) and
            // the falling one from (0,10) to (10,0).
            this.diagUp0 = Coord(box.minX, box.minY)
            this.diagUp1 = Coord(box.maxX, box.maxY)
            this.diagDown0 = Coord(box.minX, box.maxY)
            this.diagDown1 = Coord(box.maxX, box.minY)
        }
        segmentVisitor.applyTo(geom)
        if (segmentVisitor.found) return true
    }
    // Reached when the bounding boxes do not overlap or when none of the three visitors found a
    // hit.
    return false
}

/**
 * Returns false, after a debug log, while MapItem.cachedBounds has not been set. Both x values are
 * shifted by offsetX and both y values by offsetY, and the two corners need not be ordered.
 */
fun isRectVisible(x1: Float, y1: Float, x2: Float, y2: Float, offsetX: Float, offsetY: Float): Boolean {
    val rect: ScreenRect? = MapItem.cachedBounds
    if (rect == null) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "isRectVisible(), 'screenRect' not yet ready"
            )
        }
        return false
    }
    // the rectangle is hidden only when both corners lie beyond the same screen edge
    val left = x1 + offsetX
    val minX = rect.left
    // Example: with left 0 and right 100, x1 = -20 and x2 = -5 are both left of the screen, so the
    // result is false. x1 = -20 and x2 = 10 straddle the edge, so the check moves on to the other
    // edges.
    if (!(left < minX) || !(x2 + offsetX < minX)) {
        val maxX = rect.right
        if (!(left > maxX) || !(x2 + offsetX > maxX)) {
            val top = y1 + offsetY
            val minY = rect.top
            if (!(top < minY) || !(y2 + offsetY < minY)) {
                val maxY = rect.bottom
                if (!(top > maxY) || !(y2 + offsetY > maxY)) {
                    return true
                }
            }
        }
    }
    return false
}

fun getFeatureFlags(): FeatureFlags {
    return FeatureFlags.getInstance()
}

/**
 * True only for OOM dump files modified less than 86,400,000 ms (one day) ago. A modification time
 * in the future gives a negative difference, so such a file also counts as recent.
 */
fun isRecentOomDumpFile(file: File): Boolean {
    if (isOomDumpFile(file)) {
        val dt = System.currentTimeMillis() - file.lastModified()
        return dt < 86400000L
    }
    return false
}

/**
 * Suppliers that are already either memoizer type come back unchanged, so nothing is wrapped
 * twice. Any other Serializable supplier is wrapped in SerializableMemoizer. A non-serializable
 * supplier becomes the delegate of a new NonSerializableMemoizer.
 */
fun wrapSerializable(x: ValueSupplierAlias): ValueSupplierAlias {
    if (x !is app.supplier.NonSerializableMemoizer) {
        if (x is app.supplier.SerializableMemoizer) {
            return x
        }
        if (x is Serializable) {
            return app.supplier.SerializableMemoizer(x)
        }
        val memoizer = app.supplier.NonSerializableMemoizer()
        memoizer.delegate = x
        return memoizer
    }
    return x
}

typealias ValueSupplierAlias = app.supplier.ValueSupplier

/**
 * Calls build() on the backing before reading its size. An empty result is replaced by the shared
 * HashSetBuilder.EMPTY, so callers should not count on getting the same builder back.
 */
fun nonEmpty(builder: app.collections.builders.HashSetBuilder): app.collections.builders.HashSetBuilder {
    val backing = builder.backing
    backing.build()
    if (backing.size > 0) {
        return builder
    }
    return app.collections.builders.HashSetBuilder.EMPTY
}

/**
 * Linear search that ignores case and returns the first matching index. Blank text, whether empty
 * or only whitespace, gives -1 without scanning. For example, "ABC" in ["x", "abc", "Abc"] gives
 * 1.
 */
fun indexOfIgnoreCase(text: String, values: Array<String>): Int {
    if (!text.isBlank()) {
        values.forEachIndexed { i, value ->
            if (value.equals(text, ignoreCase = true)) {
                return i
            }
        }
    }
    return -1
}

/**
 * Always returns a new set. An empty elements set gives a plain copy. Otherwise the elements of
 * this set that are not in elements are gathered into a LinkedHashSet, keeping this set's
 * iteration order.
 */
fun <T> Set<T>.subtract(elements: AbstractSet<T>): Set<T> {
    if (elements.isEmpty()) {
        return toSet()
    }
    if (elements is Set<*>) {
        return filterNotTo(LinkedHashSet<T>()) { elements.contains(it) }
    }
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    // The set is presized through HashCapacity.of for size + 1 entries. If element is already
    // present, LinkedHashSet keeps it at its original position; otherwise it goes last.
    val result = LinkedHashSet<T>(HashCapacity.of(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

fun <T> Set<T>.plus(elements: Iterable<T>): LinkedHashSet<T> {
    val otherSize: Int? = if (elements is Collection<*>) elements.size else null
    // The capacity estimate sums both sizes when elements is a Collection and guesses twice the
    // receiver's size otherwise. A 3-element set plus a 4-element list asks for 7; plus an
    // Iterable that is not a Collection it asks for 6.
    val capacity = if (otherSize != null) size + otherSize else size * 2
    val result = LinkedHashSet<T>(HashCapacity.of(capacity))
    result.addAll(this)
    result.addAll(elements)
    return result
}

fun InputStream.readAllBytes(): ByteArray {
    // The buffer starts at the larger of DEFAULT_BUFFER_SIZE and available(). Reading continues to
    // end of stream through copyStream, and the stream is not closed.
    val buffer = ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, available()))
    copyStream(this, buffer)
    return buffer.toByteArray()
}

fun onPopulatedEditorInfo(editorInfo: EditorInfo, target: InputConnection?, view: TextView) {
    if (target != null && editorInfo.hintText == null) {
        // walks up to the outermost view of the hierarchy
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Read-modify-write of the whole list. remove drops only the first entry equal to deleted by File
 * equality. The list is rewritten even when nothing was removed, so entries that
 * getFileListSetting skipped are not written back.
 */
fun removeFileFromList(deleted: File, listKey: String) {
    val recentFiles = getFileListSetting(listKey)
    recentFiles.remove(deleted)
    saveFileList(listKey, recentFiles)
}

/**
 * NaN throws through Intrinsics.throwIllegalArgument; the let { 0 } only satisfies the type.
 * Values outside the Int range clamp, so 3e9 gives Int.MAX_VALUE and -3e9 gives Int.MIN_VALUE.
 * Other values use Math.round, which rounds halves toward positive infinity: 2.5 gives 3 and -2.5
 * gives -2.
 */
fun roundToInt(value: Double): Int {
    return when {
        value.isNaN() -> Intrinsics.throwIllegalArgument("Cannot round NaN value.").let { 0 }
        value > 2.147483647E9 -> Int.MAX_VALUE
        value < -2.147483648E9 -> Int.MIN_VALUE
        else -> Math.round(value).toInt()
    }
}

/**
 * Math.round(Float) already returns an Int clamped to the Int range, so only NaN needs its own
 * check, because Math.round would turn it into 0.
 */
fun roundToInt(value: Float): Int {
    return when {
        value.isNaN() -> Intrinsics.throwIllegalArgument("Cannot round NaN value.").let { 0 }
        else -> Math.round(value)
    }
}

/**
 * Math.round(Double) saturates at the Long bounds; NaN is rejected rather than turned into 0.
 */
fun roundToLong(value: Double): Long {
    return when {
        value.isNaN() -> Intrinsics.throwIllegalArgument("Cannot round NaN value.").let { 0L }
        else -> Math.round(value)
    }
}

@Composable
fun RenderArrowIcon(angle: Double?, style: IconStyle) {
    // The layer block is remembered per angle, so recomposing with the same angle reuses the same
    // lambda. A null angle draws the arrow unrotated, and rotationZ takes degrees.
    val rotation: GraphicsLayerScope.() -> Unit = remember(angle) {
        { rotationZ = angle?.toFloat() ?: 0f }
    }
    AppIcon(
        IconSource(R.drawable.ic_small_arrow, IconTints.secondary, 4),
        style,
        modifier = Modifier.graphicsLayer(rotation),
    )
}

/**
 * Builds the Caller behind a Kotlin property's getter or setter. Local properties get
 * FailingCaller. If the resolved JVM signature names a method in the container, a method caller is
 * built: static or instance, bound or unbound. Otherwise it uses the unbox method for an internal
 * underlying property of an inline class, or else the backing field. Every path that builds a
 * caller passes it through createInlineClassAwareCaller.
 */
fun createAccessorCaller(accessor: PropertyAccessor, isGetter: Boolean): Caller? {
    val property = accessor.property()
    val isLocal = PropertyChecks.isLocalProperty(property)
    val info = property.protoProperty
    if (isLocal) {
        return FailingCaller.INSTANCE
    }
    val container = property.container
    val signature = if (isGetter) {
        SignatureResolver.resolve(info).getter
    } else {
        SignatureResolver.resolve(info).setter
    }
    var companionOwner: ReflectClassImpl? = null
    // A null getter or setter signature, or a method the container cannot find, sends control to
    // the unbox or field path below.
    val method = if (signature != null) {
        container.findMethodBySignature(signature.name, signature.descriptor)
    } else {
        null
    }
    val caller: Caller
    if (method == null) {
        // The internal underlying property of an inline class is read through the inline class's
        // unbox method. A bound accessor also captures its receiver.
        if (InlineClassSupport.isUnderlyingPropertyOfInlineClass(property) && property.visibility == Visibility.INTERNAL) {
            val inlineClass = InlineClassSupport.toInlineClass((property.parameters.single() as ReflectParameter).typeImpl())
                ?: throw ReflectionError("Underlying property of inline class $property should have a field")
            val unboxMethod = InlineClassSupport.getUnboxMethod(inlineClass, property)
            caller = if (ReflectUtils.isBound(accessor)) {
                BoundUnboxMethodCaller(unboxMethod, ReflectUtils.boundReceiver(accessor.property()))
            } else {
                UnboxMethodCaller(unboxMethod)
            }
        } else {
            val field = property.javaField()
            if (field == null) {
                // The return null is reached only if throwReflectionError returns.
                Errors.throwReflectionError(property, "No accessors or field is found for property ")
                return null
            }
            // a field of a companion object of a class is kept on the owner as an instance field
            val isCompanionOfClass: Boolean
            // For a companion object, the owner is the reflected enclosing class. If the owner is
            // neither an interface nor an annotation class, the field counts as held on the owner.
            // For an interface or annotation owner, the answer comes from a flag read out of the
            // proto property.
            if (container is ReflectClassImpl && container.kind() == ClassCategory.COMPANION_OBJECT) {
                val enclosingClass = ClassMapping.javaClassOf(container).enclosingClass
                val owner = kotlin.jvm.internal.a0_2.a.b(enclosingClass)
                if (owner is ReflectClassImpl) {
                    companionOwner = owner
                }
                isCompanionOfClass = if (companionOwner != null) {
                    if (companionOwner.kind() != ClassCategory.INTERFACE && companionOwner.kind() != ClassCategory.ANNOTATION_CLASS) {
                        true
                    } else {
                        PropertyFlags.delegate.getValue(info, PropertyFlags.properties[6])
                    }
                } else {
                    false
                }
            } else {
                isCompanionOfClass = false
            }
            // A static field that is not a companion field held on its class is treated as
            // top-level. Its callers are unbound, and the setter is told whether the property type
            // is non-nullable.
            if (!isCompanionOfClass && ReflectModifier.isStatic(field.modifiers)) {
                checkTopLevelProperty(accessor)
                caller = if (isGetter) {
                    FieldGetterCaller(field, false, 2)
                } else {
                    FieldSetterCaller(field, !TypeChecks.isNullable(property.returnType), false, 2)
                }
            } else {
                // Instance fields, including companion fields held on the owner, get bound callers
                // when the accessor is bound. The receiver is taken from accessor.property().
                caller = if (isGetter) {
                    if (ReflectUtils.isBound(accessor)) {
                        BoundFieldGetterCaller(field, ReflectUtils.boundReceiver(accessor.property()))
                    } else {
                        FieldGetterCaller(field, true, 0)
                    }
                } else {
                    if (ReflectUtils.isBound(accessor)) {
                        BoundFieldSetterCaller(
                            field,
                            !TypeChecks.isNullable(property.returnType),
                            ReflectUtils.boundReceiver(accessor.property())
                        )
                    } else {
                        FieldSetterCaller(field, !TypeChecks.isNullable(property.returnType), true, 0)
                    }
                }
            }
        }
    } else if (!ReflectModifier.isStatic(method.modifiers)) {
        caller = if (ReflectUtils.isBound(accessor)) {
            BoundMethodCaller(method, ReflectUtils.boundReceiver(accessor.property()))
        } else {
            MethodCaller(6, 0, method, false)
        }
    } else {
        // Static accessor methods are accepted only for top-level properties, so the container is
        // checked first.
        checkTopLevelProperty(accessor)
        caller = if (ReflectUtils.isBound(accessor)) {
            BoundStaticMethodCaller(method, false, ReflectUtils.boundReceiver(accessor.property()))
        } else {
            MethodCaller(6, 2, method, false)
        }
    }
    return InlineClassSupport.createInlineClassAwareCaller(CallerContext.DEFAULT, accessor, caller, false)
}

/**
 * Joins absolute paths with '|', the same separator getFileListSetting splits on. An empty list is
 * stored as an empty string, and a path must not contain '|' or it reads back as several entries.
 */
fun saveFileList(listKey: String, newItems: ArrayList<File>) {
    val builder = StringBuilder()
    for (file in newItems) {
        if (builder.length > 0) {
            builder.append("|")
        }
        builder.append(file.absolutePath)
    }
    y8_2.prim.Y0(builder.toString(), listKey)
}

/**
 * Pushes onto a max-heap kept in the IntArrayBuffer. The value is skipped when it equals the root
 * or the last element. Example: push 8 onto [9,5,7]. It is added at index 3, whose parent index 1
 * holds 5; 5 moves down and k becomes 1. The parent at index 0 holds 9, which is not below 8, so
 * the loop stops and 8 lands at index 1, giving [9,8,7,5].
 */
fun IntArrayBuffer.heapPush(value: Int) {
    if (size != 0 && (get(0) == value || get(size - 1) == value)) {
        return
    }
    val initialLength = size
    add(value)
    var k = initialLength
    while (k > 0) {
        // Equals (k - 1) / 2 for k > 0: indices 1 and 2 map to 0, and 3 and 4 map to 1.
        val iParent = ((k + 1) ushr 1) - 1
        val e = get(iParent)
        if (value <= e) break
        set(k, e)
        k = iParent
    }
    set(k, value)
}

/**
 * Removes and returns the root of the max-heap; it requires a non-empty heap, since get(0) is read
 * first. The outer loop keeps removing while the new root still equals the old one, so duplicate
 * copies of the maximum leave together.
 */
fun IntArrayBuffer.heapPop(): Int {
    val top = get(0)
    while (size != 0 && get(0) == top) {
        set(0, last())
        removeAt(size - 1)
        val count = size
        // Only indices below count / 2 have at least a left child (2i+1), so sifting stops there.
        // When the children tie, the left child is chosen.
        val half = count ushr 1
        var i = 0
        while (i < half) {
            val current = get(i)
            val right = (i + 1) * 2
            val left = right - 1
            val leftValue = get(left)
            if (right < count) {
                val rightValue = get(right)
                if (rightValue > leftValue) {
                    if (rightValue > current) {
                        set(i, rightValue)
                        set(right, current)
                        i = right
                        continue
                    }
                    break
                }
            }
            // Example: popping [9,8,7,5] moves 5 to the root, giving [5,8,7]. At i = 0 the right
            // child 7 is not above the left 8, and 8 > 5, so they swap to [8,5,7]. The function
            // returns 9.
            if (leftValue <= current) break
            set(i, leftValue)
            set(left, current)
            i = left
        }
    }
    return top
}

/**
 * A regular file whose whole name matches CrashFiles.crashFilePattern. OOM dumps use the one-day
 * window of isRecentOomDumpFile; other crash files use 432,000,000 ms, which is five days.
 */
fun isRecentCrashDump(file: File): Boolean {
    return file.isFile &&
            CrashFiles.crashFilePattern.matches(file.name) &&
            if (isOomDumpFile(file)) isRecentOomDumpFile(file) else System.currentTimeMillis() - file.lastModified() < 432000000L
}

fun isOomDumpFile(file: File): Boolean {
    // Both the prefix and the suffix checks are case-sensitive.
    return file.isFile && file.name.startsWith("crash_oom_", false) && file.name.endsWith(".hprof", false)
}

/**
 * Returns false with no change when the item has no path. For a file, its parent folder is checked
 * against the forbidden prefixes; for anything else, the path itself is checked.
 */
fun addAllowedPath(file0: PickedItem): Boolean {
    val tag = ToastDuration.SHORT
    if (file0.path() == null) {
        return false
    }

    val file = File(Objects.requireNonNull(file0.path()))
    var absPath = if (file.isFile) file.parentFile!!.absolutePath else file.absolutePath
    // The trailing slash lets a folder equal to a forbidden folder match it. For example,
    // "<root>data" becomes "<root>data/", which starts with the forbidden "<root>data/".
    if (!absPath.endsWith("/", false)) {
        absPath = absPath + "/"
    }
    val forbiddenPaths = arrayOf(
        AppPaths.rootDir,
        AppPaths.rootDir + "data/",
        AppPaths.rootDir + DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2"),
        SettingsManager.onlineMapsFolder().value().path(),
        AppPaths.rootDir + DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2"),
        SettingsManager.personalMapsFolder().value().path(),
        AppPaths.rootDir + DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR"),
        SettingsManager.vectorMapsFolder().value().path()
    )

    // Matching is by case-sensitive prefix, so subfolders of a forbidden folder are refused too.
    // Because AppPaths.rootDir is in the list, anything under it is refused.
    for (forbiddenPath in forbiddenPaths) {
        if (absPath.startsWith(forbiddenPath, false)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "isPathAllowed($file), path is not allowed. Forbidden dirs: ${Arrays.toString(forbiddenPaths)}",
                    null
                )
            }
            val pathAlreadyInUseStr = ResourceStrings.getString(R.string.path_already_in_use)
            val e = ToastBuilder(ToastType.WARNING, tag, null)
            e.message = pathAlreadyInUseStr
            e.show(0L)
            return false
        }
    }

    // A file must be of a recognised map type; getMapType returning -1 rejects it.
    if (file.isFile && MapFiles.getMapType(file, true) == -1) {
        val pathAlreadyInUseStr = ResourceStrings.getString(R.string.path_already_in_use)
        val e = ToastBuilder(ToastType.WARNING, tag, null)
        e.message = pathAlreadyInUseStr
        e.show(0L)
        return false
    }

    // Folders and files are kept in separate lists, and a duplicate entry is refused with a
    // warning. A folder must also pass isMapDirectoryValid2 before it is saved.
    return if (file.isDirectory) {
        val pathList = getFileListSetting("KEY_S_MISC_DIRS_MAPS")
        if (pathList.contains(file)) {
            val pathAlreadyInUseStr = ResourceStrings.getString(R.string.item_X_already_exist, file.name)
            val e = ToastBuilder(ToastType.WARNING, tag, null)
            e.message = pathAlreadyInUseStr
            e.show(0L)
            false
        } else {
            if (!MapFiles.isMapDirectoryValid2(file)) {
                val pathAlreadyInUseStr = ResourceStrings.getString(R.string.problem_with_X, file)
                val e = ToastBuilder(ToastType.WARNING, tag, null)
                e.message = pathAlreadyInUseStr
                e.show(0L)
                return false
            }
            // The list is written back whole, with the new folder last.
            pathList.add(file)
            saveFileList("KEY_S_MISC_DIRS_MAPS", pathList)
            true
        }
    } else if (file.isFile) {
        val pathList = getFileListSetting("KEY_S_MISC_FILES_MAPS")
        if (pathList.contains(file)) {
            val pathAlreadyInUseStr = ResourceStrings.getString(R.string.item_X_already_exist, file.name)
            val e = ToastBuilder(ToastType.WARNING, tag, null)
            e.message = pathAlreadyInUseStr
            e.show(0L)
            false
        } else {
            pathList.add(file)
            saveFileList("KEY_S_MISC_FILES_MAPS", pathList)
            true
        }
    } else {
        // A path that is neither an existing file nor a directory returns false without a toast.
        false
    }
}

/**
 * Rebuilds the category: it clears it, adds one IconButtonPreference per visible profile in name
 * order, then adds a trailing row for creating a new profile. Only the clearing step holds the
 * lock on category.
 */
fun refreshProfilePreferences(
    ctx: SettingsHost,
    screen: PreferenceScreen,
    onUpdate: (Any?) -> Any?,
    category: PreferenceCategoryEx
) {
    synchronized(category) {
        // remove previous items
        val count = category.preferenceCount
        // Removing index 0 count times empties the category however the remaining indices shift.
        for (i in count - 1 downTo 0) {
            category.removePreference(category.getPreference(0))
        }
    }

    // create profiles
    for (profile in getVisibleProfilesSorted()) {
        val pref = IconButtonPreference(ctx)
        val iconBuilder = IconBuilder()
        iconBuilder.iconRes = -1
        val iconRes: Int? = R.drawable.ic_configure
        iconBuilder.iconRes = iconRes ?: R.drawable.var_empty
        pref.setIcon(iconBuilder.build(), ProfileAction(12, onUpdate, profile))

        // create default text
        val isDefaultProfile = CommonUtils.activeTrackProfile().id == profile.id
        val defaultName = profile.name
        if (isDefaultProfile) {
            pref.title = android.text.SpannableStringBuilder().appendStyledText(defaultName, color = ColorPalette.highlight)
        } else {
            pref.title = defaultName
        }
        pref.isSingleLineTitle = false

        val summary = profile.summaryText()
        pref.summary = summary

        val bmpProfile = profile.icon()

        val margin = Dimensions.dpToPx(8.0f).toInt()

        // The new bitmap is margin pixels wider, and the profile icon is drawn offset right by
        // margin, which leaves an 8 dp gap on its left. At a density where margin is 16 px, a 48
        // px icon gives a 64 px-wide bitmap with the icon at x = 16.
        val bmp = Bitmap.createBitmap(bmpProfile.width + margin, bmpProfile.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)

        canvas.drawBitmap(bmpProfile, margin.toFloat(), 0f, MapPaints.basePaint)
        val d = app.drawing.bitmapToDrawable(bmp, null)
        pref.icon = d
        // The listener receives the same screen, category and onUpdate, so it can rebuild this
        // list.
        pref.onPreferenceClickListener = ProfileClickListener(profile, ctx, screen, onUpdate, category)
        category.addPreference(pref)
    }

    // add support for new profile
    val prefAdd = PreferenceEx(ctx, false).apply {
        title = ResourceStrings.getString(R.string.add_new_profile)
        isSingleLineTitle = false
        summary = ResourceStrings.getString(R.string.add_new_profile_desc)
        onPreferenceClickListener = AddProfileClickListener(ctx, onUpdate, screen, category, 1)
    }
    category.addPreference(prefAdd)
}

fun setStackSlot(frame: OperationQueue, slot: Int, value: Any?) {
    // Slots are relative to the newest operation's object arguments; the base index is
    // objectArgsSize minus that operation's objectCount. With objectArgsSize 10 and objectCount 3,
    // the base is 7, so slot 1 writes index 8. At least one operation must be queued.
    frame.objectArgs[frame.objectArgsSize - frame.operations[frame.operationCount - 1].objectCount + slot] = value
}

fun setStackSlotPair(
    frame: OperationQueue,
    slot1: Int,
    value1: Any?,
    slot2: Int,
    value2: Any?
) {
    // Same base as setStackSlot, computed once for both writes.
    val baseSlot = frame.objectArgsSize - frame.operations[frame.operationCount - 1].objectCount
    val stack = frame.objectArgs
    stack[slot1 + baseSlot] = value1
    stack[baseSlot + slot2] = value2
}

fun checkEntryNotNull(key: Any?, value: Any?) {
    // The key is checked first, so when both are null the message reports the key.
    if (key == null) {
        throw NullPointerException("null key in entry: null=$value")
    }
    if (value != null) {
        return
    }
    throw NullPointerException("null value in entry: $key=null")
}

fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

fun checkNotNegative(value: Int, name: String) {
    // Zero passes; only negative values throw.
    if (value >= 0) {
        return
    }
    Intrinsics.throwIllegalArgument("$name cannot be negative but was: $value")
}

/**
 * Loads the visible ids, which may create the default profiles, and makes a TrackRecordProfile for
 * each. The profiles are sorted by NaturalSortKey over their names. sortedWith is stable, so
 * profiles with equal names keep their id order.
 */
fun getVisibleProfilesSorted(): ArrayList<TrackRecordProfile> {
    val prof = getVisibleProfiles()
    val profC = prof.size
    val profA = IntArray(profC)
    // Copies exactly size entries out of the list's values array.
    System.arraycopy(prof.values, 0, profA, 0, profC)

    val profList = ArrayList<TrackRecordProfile>(profC)
    for (a in profA) {
        profList.add(TrackRecordProfile(a))
    }
    val sorted = profList
        .map { NaturalSortKey(it, it.name) }
        .sortedWith(compareBy { it })
    val result = ArrayList<TrackRecordProfile>(sorted.size)
    for (key in sorted) {
        result.add(key.value as TrackRecordProfile)
    }
    return result
}

fun findVisibleProfile(id: Int): TrackRecordProfile? {
    // Returns null when the id is not in the visible list; the call may first create the default
    // profiles.
    return if (getVisibleProfiles().contains(id)) {
        TrackRecordProfile(id)
    } else {
        null
    }
}

/**
 * Unless y8_2.prim.Q0(key) returns true, three default profiles are configured with ids 0, 1 and 2
 * and the id list is saved under key. Otherwise each value from y8_2.prim.O0(key) is parsed as an
 * int id. The defaults use minimum distance 0.1, 0.5 and 5.0 and minimum time 1, 1 and 5, in that
 * order.
 */
fun getVisibleProfiles(): IntArrayList {
    val key = ResourceStrings.getString(R.string.KEY_L_TRACK_REC_VISIBLE_PROFILES)

    if (!y8_2.prim.Q0(key)) {
        (AppInstance.get() as MainApp).components().trackRecorder()
        val ids = IntArrayList(null)

        val profile0 = TrackRecordProfile(0)
        profile0.setName(ResourceStrings.getString(R.string.track_rec_profile_detailed))
        profile0.setMinDistance(0.1f)
        profile0.setMinTime(1)
        // The accuracy resource must parse as a float, or toFloat throws NumberFormatException.
        profile0.setMinAccuracy(ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toFloat())
        ids.add(0)

        val profile1 = TrackRecordProfile(1)
        profile1.setName(ResourceStrings.getString(R.string.track_rec_profile_standard))
        profile1.setMinDistance(0.5f)
        profile1.setMinTime(1)
        profile1.setMinAccuracy(ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toFloat())
        ids.add(1)

        val profile2 = TrackRecordProfile(2)
        profile2.setName(ResourceStrings.getString(R.string.track_rec_profile_fast))
        profile2.setMinDistance(5.0f)
        profile2.setMinTime(5)
        profile2.setMinAccuracy(ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toFloat())
        ids.add(2)

        AppUtils.saveIntList(y8_2.prim, key, ids)
        return ids
    }
    val stored = y8_2.prim.O0(key)
    val ids = IntArrayList(null)
    for (value in stored) {
        ids.add(ValueParser.parseInt(0, value))
    }
    return ids
}

fun getLazyValue(value: LazyValue, property: PropertyRef): Any? {
    return value.invoke()
}

fun getRoundedCorner(display: Display, position: Int): DisplayCorner? {
    // Rounded-corner data exists only from API 31. Earlier versions, and a display with no corner
    // at the given position, return null.
    if (Build.VERSION.SDK_INT >= 31) {
        val corner = display.getRoundedCorner(position)
        if (corner != null) {
            // Copies the four RoundedCorner position values 0 to 3. Any other value throws through
            // Intrinsics.throwIllegalArgument.
            val cornerPosition = when (val raw = corner.position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> {
                    Intrinsics.throwIllegalArgument("Invalid position: $raw")
                    return null
                }
            }
            return DisplayCorner(cornerPosition, corner.radius, corner.center)
        }
    }
    return null
}

/**
 * Piecewise-linear map on circular progress. from holds breakpoints and to holds their targets,
 * paired by index. The last segment wraps back to the first breakpoint, and distances are wrapped
 * with floorMod by 1. from must be non-empty and no longer than to, and first throws if no segment
 * contains progress.
 */
fun mapProgress(from: FloatArrayBuffer, to: FloatArrayBuffer, progress: Float): Float {
    require(0.0f <= progress && progress <= 1.0f) { "Invalid progress: $progress" }
    val index = (0 until from.size).first { i ->
        val start = from.get(i)
        val end = from.get((i + 1) % from.size)
        // A segment whose end is below its start wraps past 1. It contains progress at or above
        // start, or at or below end.
        if (end >= start) start <= progress && progress <= end else progress >= start || progress <= end
    }
    val nextIndex = (index + 1) % from.size
    val span = MathUtils.floorMod(from.get(nextIndex) - from.get(index), 1.0f)
    // A span under 0.001 would make the division unstable, so the midpoint is used. Example: from
    // [0,0.5], to [0,0.25]. Progress 0.25 lies in segment 0 (span 0.5, fraction 0.5), giving
    // 0.125. Progress 0.75 lies in wrapping segment 1 (span 0.5, fraction 0.5); the to span wraps
    // to 0.75, giving 0.75 × 0.5 + 0.25 = 0.625.
    val fraction = if (span < 0.001f) 0.5f else MathUtils.floorMod(progress - from.get(index), 1.0f) / span
    return MathUtils.floorMod(
        MathUtils.floorMod(to.get(nextIndex) - to.get(index), 1.0f) * fraction + to.get(index),
        1.0f
    )
}

/**
 * Every value must lie in [0,1], and the sequence may descend at most once. [0.2,0.6,0.1,0.4]
 * passes with one descent; [0.5,0.1,0.7,0.3] has two descents and throws. The step from the last
 * value back to the first is not counted.
 */
fun validateProgressMapping(mapping: FloatArrayBuffer) {
    var allInRange = true
    val values = mapping
    for (i in 0 until mapping.size) {
        val value = values[i]
        allInRange = allInRange && 0.0f <= value && value <= 1.0f
    }
    if (!allInRange) {
        MultiTypeCallback.throwIllegalArgument("FloatMapping - Progress outside of range: " + mapping.joinToString())
        return
    }
    val wraps = (1 until mapping.size).count { mapping.get(it) < mapping.get(it - 1) }
    if (wraps <= 1) {
        return
    }
    MultiTypeCallback.throwIllegalArgument("FloatMapping - Progress wraps more than once: " + mapping.joinToString())
}

/**
 * Metadata types are stored either inline or as an index into the TypeTable, and bits of bitField
 * select which. Here 0x100 selects the inline outerType and 0x200 the table lookup. An outer type
 * is optional, so null means none.
 */
fun outerType(type: ProtoType, table: TypeTable): ProtoType? {
    val flags = type.bitField
    if ((flags and 0x100) == 256) {
        return type.outerType
    }
    if ((flags and 0x200) == 512) {
        return table.get(type.outerTypeId)
    }
    return null
}

/**
 * The receiver is optional: 0x20 selects the inline type, 0x40 the table index, and neither gives
 * null.
 */
fun functionReceiverType(function: ProtoFunction, table: TypeTable): ProtoType? {
    val flags = function.bitField
    if ((flags and 0x20) == 32) {
        return function.receiverType
    }
    if ((flags and 0x40) == 64) {
        return table.get(function.receiverTypeId)
    }
    return null
}

fun propertyReceiverType(property: ProtoProperty, table: TypeTable): ProtoType? {
    val flags = property.bitField
    if ((flags and 0x20) == 32) {
        return property.receiverType
    }
    if ((flags and 0x40) == 64) {
        return table.get(property.receiverTypeId)
    }
    return null
}

/**
 * The return type is required: 8 selects the inline type and 0x10 the table index. If neither bit
 * is set, throwIllegalState is called.
 */
fun functionReturnType(function: ProtoFunction, table: TypeTable): ProtoType? {
    val flags = function.bitField
    if ((flags and 8) == 8) {
        return function.returnType
    }
    if ((flags and 0x10) == 16) {
        return table.get(function.returnTypeId)
    }
    Intrinsics.throwIllegalState("No returnType in ProtoBuf.Function")
    return null
}

fun propertyReturnType(property: ProtoProperty, table: TypeTable): ProtoType? {
    val flags = property.bitField
    if ((flags and 8) == 8) {
        return property.returnType
    }
    if ((flags and 0x10) == 16) {
        return table.get(property.returnTypeId)
    }
    Intrinsics.throwIllegalState("No returnType in ProtoBuf.Property")
    return null
}

/**
 * The inline list wins when it is non-empty; otherwise the ids are resolved through the table.
 * Both empty gives an empty list, and the same pattern holds for the list lookups that follow.
 */
fun classSupertypes(protoClass: ProtoClass, table: TypeTable): List<ProtoType> {
    return protoClass.supertypeList.takeIf { it.isNotEmpty() }
        ?: protoClass.supertypeIdList.map { table.get(it) }
}

fun classContextReceiverTypes(protoClass: ProtoClass, table: TypeTable): List<ProtoType> {
    return protoClass.contextReceiverTypeList.takeIf { it.isNotEmpty() }
        ?: protoClass.contextReceiverTypeIdList.map { table.get(it) }
}

fun functionContextReceiverTypes(function: ProtoFunction, table: TypeTable): List<ProtoType> {
    return function.contextReceiverTypeList.takeIf { it.isNotEmpty() }
        ?: function.contextReceiverTypeIdList.map { table.get(it) }
}

fun propertyContextReceiverTypes(property: ProtoProperty, table: TypeTable): List<ProtoType> {
    return property.contextReceiverTypeList.takeIf { it.isNotEmpty() }
        ?: property.contextReceiverTypeIdList.map { table.get(it) }
}

fun typeParameterUpperBounds(parameter: ProtoTypeParameter, table: TypeTable): List<ProtoType> {
    return parameter.upperBoundList.takeIf { it.isNotEmpty() }
        ?: parameter.upperBoundIdList.map { table.get(it) }
}

/**
 * The parameter type is required: 4 selects the inline type and 8 the table index.
 */
fun parameterType(parameter: ProtoValueParameter, table: TypeTable): ProtoType? {
    val flags = parameter.bitField
    if ((flags and 4) == 4) {
        return parameter.type
    }
    if ((flags and 8) == 8) {
        return table.get(parameter.typeId)
    }
    Intrinsics.throwIllegalState("No type in ProtoBuf.ValueParameter")
    return null
}

fun aliasUnderlyingType(alias: ProtoTypeAlias, table: TypeTable): ProtoType? {
    val flags = alias.bitField
    if ((flags and 4) == 4) {
        return alias.underlyingType
    }
    if ((flags and 8) == 8) {
        return table.get(alias.underlyingTypeId)
    }
    Intrinsics.throwIllegalState("No underlyingType in ProtoBuf.TypeAlias")
    return null
}

/**
 * The expanded type is required: 0x10 selects the inline type and 0x20 the table index.
 */
fun aliasExpandedType(alias: ProtoTypeAlias, table: TypeTable): ProtoType? {
    val flags = alias.bitField
    if ((flags and 0x10) == 16) {
        return alias.expandedType
    }
    if ((flags and 0x20) == 32) {
        return table.get(alias.expandedTypeId)
    }
    Intrinsics.throwIllegalState("No expandedType in ProtoBuf.TypeAlias")
    return null
}

/**
 * A null or empty line leaves the address alone. Otherwise the line is appended after ", " to a
 * non-empty existing line at index, or set there directly. For example, "Main St 1" becomes "Main
 * St 1, Springfield".
 */
fun appendAddressLine(addr: Address, index: Int, line: String?) {
    if (line != null && line.length != 0) {
        val addressLine = addr.getAddressLine(index)
        if (addressLine != null && addressLine.length != 0) {
            addr.setAddressLine(index, "$addressLine, $line")
            return
        }
        addr.setAddressLine(index, line)
    }
}

/**
 * The item list travels through the static StoreMapPreview.previewItems rather than the intent, so it must
 * be set before the activity starts. The name extra is added only when it has text.
 */
fun openMapPreview(activity: StoreActivity, name: String?, item: StoreDataItem, maxZoomScale: Double) {
    val items = ArrayList<StoreDataItem>()
    items.add(item)
    val intent = Intent(activity, StoreMapPreview::class.java)
    if (StringChecks.hasText(name)) {
        intent.putExtra("name", name)
    }
    StoreMapPreview.previewItems = items
    // The single-item preview turns off selection and passes the zoom limit explicitly.
    intent.putExtra("allowSelection", false)
    intent.putExtra("maxZoomScale", maxZoomScale)
    activity.startActivity(intent)
}

fun topLevelClassRef(name: QualifiedName): ClassRef {
    // Splits at the last segment: "a.b.C" gives package "a.b" and class name "C".
    return ClassRef(name.parent(), name.unsafe.shortName())
}

/**
 * Parses the '/'-separated form. Only slashes before the first backtick separate the package, and
 * backticks are stripped from the class part. "kotlin/collections/Map.Entry" gives package
 * "kotlin.collections" and class "Map.Entry". "a/b/`c/d`" gives package "a.b" and class "c/d".
 * With no slash, the package name stays empty.
 */
fun parseClassRef(text: String, isLocal: Boolean): ClassRef {
    val backtick = text.indexOf('`')
    var slash = text.lastIndexOf("/", if (backtick == -1) text.length else backtick)
    var packageName = ""
    val relativeName: String
    if (slash == -1) {
        relativeName = text.replace("`", "", false)
    } else {
        packageName = text.substring(0, slash).replace('/', '.')
        slash++
        relativeName = text.substring(slash).replace("`", "", false)
    }
    return ClassRef(QualifiedName(packageName), QualifiedName(relativeName), isLocal)
}

fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): EnumEntryList<E> {
    return EnumEntryList(entries)
}

/**
 * Registers a VersionInfo component whose factory always yields the fixed name and version given
 * here.
 */
fun componentOf(name: String, version: String): ServiceComponent {
    val info = VersionInfo(name, version)
    val builder = ServiceComponent.builder(VersionInfo::class.java)
    builder.type = 1
    builder.factory = InstanceFactory(info, 0)
    return builder.build()
}

/**
 * Like componentOf, but the component declares a required Context dependency, and
 * ContextVersionFactory derives the version through extractor.
 */
fun componentFromContext(name: String, extractor: VersionExtractor): ServiceComponent {
    val builder = ServiceComponent.builder(VersionInfo::class.java)
    builder.type = 1
    builder.add(Dependency.required(Context::class.java))
    builder.factory = ContextVersionFactory(1, name, extractor)
    return builder.build()
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
/**
 * Finds the class loader of the WebView implementation. From API 28 this uses
 * WebView.getWebViewClassLoader. Earlier versions reflectively call the static getFactory and take
 * its class loader, rethrowing reflection failures through Errors.throwRuntime. The glue class is
 * then loaded without static initialization, and its static factory method's result is cast to
 * InvocationHandler. Failures in that last step propagate as declared.
 */
fun createWebViewProviderFactory(): InvocationHandler? {
    val webViewClassLoader: ClassLoader?
    if (Build.VERSION.SDK_INT >= 28) {
        webViewClassLoader = WebView.getWebViewClassLoader()
    } else {
        val factory: Any?
        try {
            val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
            declaredMethod.isAccessible = true
            factory = declaredMethod.invoke(null)
        } catch (e: NoSuchMethodException) {
            Errors.throwRuntime(e)
            return null
        } catch (e: InvocationTargetException) {
            Errors.throwRuntime(e)
            return null
        } catch (e: IllegalAccessException) {
            Errors.throwRuntime(e)
            return null
        }
        webViewClassLoader = factory!!.javaClass.classLoader
    }
    return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader)
        .getDeclaredMethod("createWebViewProviderFactory")
        .invoke(null) as InvocationHandler?
}

/**
 * An empty file is created by opening a sink and closing it at once. The exists check keeps an
 * existing file's contents from being truncated. On close, RuntimeExceptions are rethrown and
 * other exceptions are ignored.
 */
fun createFileIfMissing(storage: FileStorage, path: StoragePath) {
    if (!storage.exists(path)) {
        val closeable: Closeable = storage.sink(path, false)
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
        }
    }
}

/**
 * Deletes everything inside dir but not dir itself, and a missing dir returns quietly.
 * Subdirectories are emptied before their own delete. Deletion keeps going past failures, and the
 * first IOException is thrown only after every child has been tried.
 */
fun deleteRecursively(storage: FileStorage, dir: StoragePath) {
    val children = try {
        storage.list(dir)
    } catch (e: FileNotFoundException) {
        return
    }
    var failure: IOException? = null
    for (child in children) {
        try {
            if (storage.metadata(child).isDirectory) {
                deleteRecursively(storage, child)
            }
            storage.delete(child)
        } catch (e: IOException) {
            if (failure == null) {
                failure = e
            }
        }
    }
    if (failure != null) {
        throw failure
    }
}

/**
 * Translates to point, scales by the map's draw scale, and rotates by rotation degrees about
 * point. The bitmap is drawn at minus half its width and height so its centre sits on point; a
 * 40×20 bitmap is drawn at (-20,-10). save and restore return the canvas matrix unchanged, and
 * MapItem.mapView must be set.
 */
fun drawCenteredBitmap(bitmap: Bitmap, rotation: Float, canvas: Canvas, point: ScreenPoint) {
    canvas.save()
    canvas.translate(point.x, point.y)
    val scale = MapItem.mapView!!.getDrawScale()
    canvas.scale(scale, scale)
    if (rotation != 0.0f) {
        canvas.rotate(rotation)
    }
    val left = bitmap.width * -1.0f / 2.0f
    val top = bitmap.height * -1.0f / 2.0f
    val kind = PaintKind.IMAGE
    canvas.drawBitmap(bitmap, left, top, MapPaints.getPaintForType2(MapLayerType.MAP, kind, null))
    canvas.restore()
}

/**
 * MapItem.tempBounds is shared, hence the lock around its use.
 */
fun drawClippedLine(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float, paint: Paint) {
    val rect = MapItem.tempBounds
    val isVisible = synchronized(rect) {
        rect.set(x1 + 0.0f, y1 + 0.0f, x2 + 0.0f, 0.0f + y2)
        // The line's bounding rectangle is tested against the cached clip polygon; a line whose
        // rectangle misses the screen is not drawn.
        MapItem.cachedClipPolygon!!.intersects(ShapeConverter.toShape(rect))
    }
    if (isVisible) {
        val dx = x1 - x2
        val dy = y1 - y2
        val maxLength = MapItem.mapScale
        // Lines longer than sqrt(2) times MapItem.mapScale are clipped to the screen polygon before
        // drawing. With a maximum of 1000 the threshold is about 1414 px. Shorter visible lines
        // are drawn as given.
        if (!(dy * dy + dx * dx > 2.0 * maxLength * maxLength)) {
            canvas.drawLine(x1, y1, x2, y2, paint)
            return
        }
        // long lines are clipped to the visible screen area first
        val screenPolygon = MapItem.cachedClipPolygon!!
        val factory = ShapeFactory()
        val line = factory.createLineString(
            arrayOf(Coord(x1.toDouble(), y1.toDouble()), Coord(x2.toDouble(), y2.toDouble()))
        ).intersection(screenPolygon)
        // An empty intersection means the line lies outside, and nothing is drawn. Otherwise the
        // first two coordinates of the clipped line are drawn.
        val clip = if (!line.isEmpty()) {
            val coordinates = (line as LineShape).coordinates
            ClipResult(ClipState.INTERSECTION, coordinates[0].x, coordinates[0].y, coordinates[1].x, coordinates[1].y)
        } else {
            ClipResult(ClipState.LIES_OUTSIDE, 0.0, 0.0, 0.0, 0.0)
        }
        if (clip.state != ClipState.LIES_OUTSIDE) {
            canvas.drawLine(clip.x1.toFloat(), clip.y1.toFloat(), clip.x2.toFloat(), clip.y2.toFloat(), paint)
        }
    }
}

/**
 * Text size and the offsets are multiplied by the map's draw scale, while x and y are not. The
 * size is divided back afterwards so the shared paint keeps its size. For size 12 and scale 2, the
 * text is drawn at 24 at x + offsetX × 2, and the paint returns to 12.
 */
fun drawScaledText(
    canvas: Canvas,
    text: String,
    x: Float,
    offsetX: Float,
    y: Float,
    offsetY: Float,
    paint: Paint
) {
    val scale = MapItem.mapView!!.getDrawScale()
    paint.textSize = paint.textSize * scale
    canvas.drawText(text, x + offsetX * scale, y + offsetY * scale, paint)
    paint.textSize = paint.textSize / scale
}

/**
 * Copies in 8 KiB chunks until read returns -1 and returns the number of bytes written. Neither
 * stream is closed or flushed.
 */
fun copyStream(input: InputStream, output: OutputStream): Long {
    val buffer = ByteArray(8192)
    var read = input.read(buffer)
    var total = 0L
    while (read >= 0) {
        output.write(buffer, 0, read)
        total += read.toLong()
        read = input.read(buffer)
    }
    return total
}

/**
 * Returns result unchanged when there are no transformations, or when the image is not a bitmap
 * and transformAllImages is off. A bitmap whose config is in validTransformConfigs is used
 * directly, with a null config treated as ARGB_8888. Any other image is rendered to a new bitmap
 * using the options' config, size, scale, maximum size and precision.
 */
suspend fun applyTransformations(
    result: DecodedImage,
    request: ImageRequestData,
    options: ImageOptions,
    logger: ImageLogger
): DecodedImage {
    val transformations = ImageExtras.getRequestExtra(request, RequestKeys.transformations) as List<*>
    if (transformations.isEmpty()) {
        return result
    }
    val image = result.image
    val isBitmapImage = image is BitmapImageData
    if (!isBitmapImage && !(ImageExtras.getRequestExtra(request, RequestKeys.transformAllImages) as Boolean)) {
        return result
    }
    var source: Bitmap? = null
    if (isBitmapImage) {
        val bitmap = (image as BitmapImageData).bitmap
        val config = bitmap.config
        if ((config ?: Bitmap.Config.ARGB_8888) in BitmapConfigs.validTransformConfigs) {
            source = bitmap
        }
    }
    var output = source ?: CommonUtils.toBitmap(
        ImageExtras.toDrawable(image, options.context.resources),
        ImageExtras.getOptionsExtra(options, OptionKeys.bitmapConfig) as Bitmap.Config,
        options.size,
        options.scale,
        ImageExtras.getOptionsExtra(options, RequestKeys.maxBitmapSize) as ImageSize,
        options.precision == Precision.INEXACT
    )
    // Transformations run in list order, each getting the previous output and the target size.
    // ensureActive between steps stops the chain as soon as the coroutine is cancelled.
    for (transformation in transformations) {
        output = (transformation as BitmapTransformation).transform(output, options.size)
        coroutineContext.ensureActive()
    }
    // Only the image changes; isSampled, source and cacheKey carry over from the decoded result.
    return DecodedImage(output.asImage(), result.isSampled, result.source, result.cacheKey)
}

/** Visible track recording profiles, sorted by name; see [getVisibleProfilesSorted]. */
fun getRecordingProfiles(): ArrayList<TrackRecordProfile> = getVisibleProfilesSorted()

/** Visible track recording profiles, sorted by name; see [getVisibleProfilesSorted]. */
fun getVisibleProfileIds(): ArrayList<TrackRecordProfile> = getVisibleProfilesSorted()

/** Visible track recording profiles, sorted by name; see [getVisibleProfilesSorted]. */
val visibleProfiles: ArrayList<TrackRecordProfile>
    @JvmName("getVisibleProfilesValue") get() = getVisibleProfilesSorted()

/** Ids of the visible track recording profiles; see [getVisibleProfiles]. */
fun loadVisibleProfileIds(): IntArrayList = getVisibleProfiles()

/** Rounds [value] to the nearest int; see [roundToInt]. */
fun roundFloatToInt(value: Float): Int = roundToInt(value)

/** Opens the map preview of a store item; see [openMapPreview]. */
fun openStoreMapPreview(activity: StoreActivity, name: String?, item: StoreDataItem, maxZoomScale: Double) =
    openMapPreview(activity, name, item, maxZoomScale)

// --- maps: the map preview of several store items ---
/**
 * Opens the map preview of several store items at once. The list travels through the static
 * StoreMapPreview.previewItems like the one-item form; the name extra is added only when it has
 * text, and the activity keeps its own defaults for selection and zoom.
 */
fun openStoreMapPreview(activity: StoreActivity, name: String?, items: List<StoreDataItem>) {
    val intent = Intent(activity, StoreMapPreview::class.java)
    if (StringChecks.hasText(name)) {
        intent.putExtra("name", name)
    }
    // The items are copied into a new list, so later changes to the caller's list do not reach the
    // preview.
    StoreMapPreview.previewItems = ArrayList(items)
    activity.startActivity(intent)
}

/** Draws [bitmap] rotated about [point]; see [drawCenteredBitmap]. */
fun drawRotatedBitmap(bitmap: Bitmap, rotation: Float, canvas: Canvas, point: ScreenPoint) =
    drawCenteredBitmap(bitmap, rotation, canvas, point)

/** Adds the track recording profiles to [category]; see [refreshProfilePreferences]. */
fun addProfilePreferences(
    ctx: SettingsHost,
    screen: PreferenceScreen,
    onUpdate: (Any?) -> Any?,
    category: PreferenceCategoryEx
) = refreshProfilePreferences(ctx, screen, onUpdate, category)
