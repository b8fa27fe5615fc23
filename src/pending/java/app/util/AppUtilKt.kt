/*
 * Gathers general helpers for the app: content-resolver queries for document metadata, EditText
 * number and icon setup, view elevation, coroutine start helpers, a Compose back handler,
 * Bluetooth permission and enable checks, relative time and rating images, and map bounding boxes.
 * It also turns Kotlin metadata protobuf messages into kotlin-metadata Km objects as one recursive
 * walk. readClass or readPackage build a root g7.a_2 context from the string resolver, type table
 * and version requirement table. Every declaration with its own type parameters derives a child
 * context through context.s(...) before reading types that may name them, and requirement ids
 * resolve through readVersionRequirement.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, kotlin.contracts.ExperimentalContracts::class)
@file:JvmName("AppUtilKt")
package app.util

import app.async.i_2
import app.async.l_2
import app.async.o_2

import activities.CustomActivity

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.DocumentsContract.Document
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.lifecycle.c1_2
import androidx.lifecycle.g0_2

import android.bluetooth.BluetoothAdapter

import app.ui.j3_2

import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.common.util.concurrent.t_2

import app.common.AppContext as ActivityTracker
import core.AppIntents
import app.common.ResourceStrings as Res

import coroutines.AppCoroutines

import effects.ViewEffects

import kotlin.metadata.KmPackage as b1_2
import kotlin.metadata.InconsistentKotlinMetadataException
import kotlin.metadata.KmClassifier
import kotlin.metadata.internal.ReadContext
import kotlin.metadata.internal.getClassName
import kotlin.metadata.KmFunction
import kotlin.metadata.KmType
import kotlin.metadata.KmTypeAlias
import kotlin.metadata.KmTypeParameter
import kotlin.metadata.KmTypeProjection
import kotlin.metadata.internal.metadata.deserialization.NameResolver
import kotlin.metadata.internal.metadata.deserialization.TypeTable
import kotlin.metadata.KmValueParameter as i1_2
import kotlin.metadata.KmVariance as j1_2
import kotlin.metadata.KmVersion as k1_2
import kotlin.metadata.KmVersionRequirementLevel as l1_2
import kotlin.metadata.KmVersionRequirementVersionKind as m1_2
import kotlin.metadata.KmClass as r0_2
import kotlin.metadata.KmClassifier.Class as s0_2
import kotlin.metadata.KmClassifier.TypeAlias as t0_2
import kotlin.metadata.KmConstructor as v0_2
import kotlin.metadata.KmDeclarationContainer as w0_2
import kotlin.metadata.KmEffectExpression as x0_2
import kotlin.metadata.KmEffectType as y0_2

import h80.e0_2
import h80.f2_2
import h80.l0_2
import kotlinx.coroutines.Dispatchers
import h80.v_2

import i60.j_2

import app.icons.IconGroup as IconSet
import icons.IconSource
import app.icons.SourceIcon as RecentIcon

import app.colors.IconBuilder as ImageRequest
import app.colors.ButtonStyle as ImageSize

import app.intent2.IntentHelper

import java.io.DataInputStream
import java.security.InvalidAlgorithmParameterException
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit


import locus.api.objects.geoData.Track

import m80.q_2

import app.toast.ToastPresenter as Notice
import app.toast.ToastDuration as NoticeLength
import app.toast.NotificationLevel as NoticeType
import notices.Notices



import parsing.Parser

import app.permissions.Permission
import app.classmap.PermissionUtils as PermissionChecker
import permissions.PermissionRequester
import permissions.PermissionResultHandler

import platform.DeviceInfo

import app.gps.ConnectionState as SensorDataType

import app.sensors3.SensorController
import app.sensors3.SensorManager2

import app.collections2.u_2

import app.task3.z_2

import tracking.PoleHeightWriter
import tracking.TrackingSensor

import u8.r_2

import app.units.UnitFormatter

import androidx.collection.ArrayMap as e_2
import androidx.collection.SimpleArrayMap as q0_2

import kotlin.coroutines.Continuation

import kotlin.metadata.internal.metadata.ProtoBuf
import kotlin.metadata.internal.metadata.ProtoBuf.Function as b0_2
import kotlin.metadata.internal.metadata.ProtoBuf.Package as f0_2
import kotlin.metadata.internal.metadata.ProtoBuf.VersionRequirement.VersionKind as f1_2
import kotlin.metadata.internal.metadata.ProtoBuf.VersionRequirement as g1_2
import kotlin.metadata.internal.metadata.ProtoBuf.Property as j0_2
import kotlin.metadata.internal.metadata.ProtoBuf.Type as u0_2
import kotlin.metadata.internal.metadata.ProtoBuf.TypeParameter as z0_2

import y50.k0_2
import y50.n0_2

import kotlin.metadata.internal.metadata.deserialization.VersionRequirement.Version as h_2
import kotlin.metadata.internal.metadata.deserialization.VersionRequirement
import androidx.compose.runtime.Composer

const val NO_FLAGS: Int = 0

@JvmField
var logTag: String? = null

/**
 * Intercept continuation if it supports interception.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> {
    // Only kotlin.coroutines.jvm.internal.ContinuationImpl continuations are intercepted. Any other continuation, or a null result,
    // returns the receiver unchanged.
    val impl = this as? kotlin.coroutines.jvm.internal.ContinuationImpl
    if (impl != null) {
        val intercepted = impl.intercepted()
        if (intercepted != null) {
            return intercepted as Continuation<T>
        }
    }
    return this
}

/**
 * Takes a Unicode code point, not a Char, and is true only for the seven punctuation general
 * categories listed. Symbols fall to false, so '-' (DASH_PUNCTUATION) gives true while '+'
 * (MATH_SYMBOL) and '$' (CURRENCY_SYMBOL) give false.
 */
fun Int.isPunctuation(): Boolean {
    return when (Character.getType(this)) {
        Character.CONNECTOR_PUNCTUATION.toInt(),
        Character.DASH_PUNCTUATION.toInt(),
        Character.END_PUNCTUATION.toInt(),
        Character.FINAL_QUOTE_PUNCTUATION.toInt(),
        Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
        Character.OTHER_PUNCTUATION.toInt(),
        Character.START_PUNCTUATION.toInt(),
        -> true

        else -> false
    }
}

/**
 * Creates an iterator whose next step is driven by the given suspending [block].
 */
fun createCoroutine(block: (Any?, Any?) -> Any?): d80.k {
    val iterator = d80.k()
    // The same d80.k object is passed to createCoroutineUnintercepted as both receiver and
    // completion, and the continuation is stored in its field d before the object is returned.
    iterator.d = createCoroutineUnintercepted(block, iterator, iterator)
    return iterator
}

fun executeAsync(tracer: z_2, tag: String, executor: Executor, block: () -> Any?): z_2 {
    val unit = kotlin.Unit
    val cancelled = g0_2(0)
    val completer = i_2()
    // The completer's fields c, b and a are filled before executor.execute because the t_2 task
    // receives the completer and may start on another thread at once; the l_2 future is linked
    // back through completer.b.
    completer.c = o_2()
    val future = l_2(completer)
    completer.b = future
    completer.a = d7.a_2::class.java
    try {
        executor.execute(t_2(tracer, tag, block, cancelled, completer, 2))
        completer.a = unit
    } catch (e: Exception) {
        // If the executor refuses the task, the exception goes to future.b.l instead of the
        // caller, and completer.a keeps the class value set before submission.
        future.b.l(e)
    }
    return z_2()
}

/**
 * Fraction 0 gives start and 1 gives stop, and values outside 0..1 extrapolate. For start 0, stop
 * 10 and fraction 0.25 the result is 0.25 * 10 + 0.75 * 0 = 2.5.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return fraction * stop + (1.0f - fraction) * start
}

/**
 * Retrieve a long value of a single column of the given [uri].
 */
fun queryForLong(
    context: Context,
    uri: Uri,
    column: String,
    defaultValue: Long
): Long {
    val resolver = context.contentResolver
    var cursor: Cursor? = null
    try {
        cursor = resolver.query(uri, arrayOf(column), null, null, null)
        // A null cursor fails the !! with NullPointerException, which the catch turns into
        // defaultValue. An empty cursor or a NULL in the single requested column also gives
        // defaultValue.
        if (!cursor!!.moveToFirst() || cursor.isNull(0)) {
            return defaultValue
        }
        return cursor.getLong(0)
    } catch (e: Exception) {
        Log.w("DocumentFile", "Failed query: $e")
        return defaultValue
    } finally {
        // closeQuietly runs on every path, including the early returns and the null-cursor case,
        // where it does nothing.
        closeQuietly(cursor)
    }
}

/**
 * Retrieve a String value of a single column of the given [uri].
 */
fun queryForString(
    context: Context,
    uri: Uri,
    column: String
): String? {
    val resolver = context.contentResolver
    var cursor: Cursor? = null
    try {
        cursor = resolver.query(uri, arrayOf(column), null, null, null)
        // Same handling as queryForLong with null as the default: no row, a NULL column, a null
        // cursor or any failed query all return null, and failures are logged under the
        // DocumentFile tag.
        if (!cursor!!.moveToFirst() || cursor.isNull(0)) {
            return null
        }
        return cursor.getString(0)
    } catch (e: Exception) {
        Log.w("DocumentFile", "Failed query: $e")
        return null
    } finally {
        closeQuietly(cursor)
    }
}

fun readTracksFromIntent(activity: CustomActivity, intent: Intent): List<*> {
    val empty = u_2.a
    if (intent.hasExtra("INTENT_EXTRA_TRACKS_FILE_URI")) {
        // This line is outside the try block, so an extra holding null or a value that is not a
        // Uri throws to the caller instead of returning the empty list.
        val inUri = intent.getParcelableExtra<Parcelable>("INTENT_EXTRA_TRACKS_FILE_URI")!! as Uri
        var dIn: DataInputStream? = null
        try {
            // openInputStream may return null; DataInputStream then wraps null and the read fails
            // inside the try. Any failure is logged when the logger level check passes and ends in
            // the shared empty list.
            dIn = DataInputStream(activity.contentResolver.openInputStream(inUri))
            return k90.a_2.d(Track::class.java, dIn)
        } catch (e: Exception) {
            val logger = dv.a_2.b
            if (j3_2.g(logger.a) <= 6) {
                cv.f_2.a(e, ea.a_2.E(logger, "SendToAppHelper"), "readDataFromUri($inUri)")
            }
        } finally {
            // p90.f_2.a receives dIn on every path, including null when the stream was never
            // opened.
            p90.f_2.a(dIn)
        }
        return empty
    }
    return empty
}

/**
 * Read version requirement stored under [id] in the version requirement table.
 */
fun readVersionRequirement(id: Int, context: g7.a_2): c1_2 {
    // The result is filled at the end, either from the table entry or, when the entry is missing
    // and context.a allows it, from fallback values: UNKNOWN kind, HIDDEN level, null error code
    // and message, and the INFINITY version.
    val result = c1_2(5, false)
    val strings = context.b as NameResolver
    val table = context.d as y60.i_2
    val proto = t40.n_2.f1(id, table.a) as g1_2?
    var version = h_2.INFINITY
    val requirement: c1_2?
    if (proto == null) {
        requirement = null
    } else {
        val versionPacked: Int? = if (proto.hasVersion()) proto.version else null
        val versionFull: Int? = if (proto.hasVersionFull()) proto.versionFull else null
        // The full form holds major, minor and patch in one byte each, starting at the low end, so
        // versionFull 0x030201 reads as 1.2.3. It is preferred when both forms are present.
        val parsedVersion = if (versionFull != null) {
            h_2(versionFull and 0xff, (versionFull shr 8) and 0xff, (versionFull shr 16) and 0xff)
        } else if (versionPacked != null) {
            // The packed form uses 3 bits for major, 4 for minor and 7 for patch, from the low
            // end: versionPacked 2593 = 1 + (4 shl 3) + (20 shl 7) reads as 1.4.20.
            h_2(versionPacked and 7, (versionPacked shr 3) and 0xf, (versionPacked shr 7) and 0x7f)
        } else {
            version
        }
        // Protobuf level ordinals 0, 1 and 2 map to WARNING, ERROR and HIDDEN; any other ordinal
        // throws NoWhenBranchMatchedException.
        val level = when (proto.level.ordinal) {
            0 -> s40.b_2.WARNING
            1 -> s40.b_2.ERROR
            2 -> s40.b_2.HIDDEN
            else -> throw NoWhenBranchMatchedException()
        }
        val errorCode: Int? = if (proto.hasErrorCode()) proto.errorCode else null
        val message: String? = if (proto.hasMessage()) strings.getString(proto.message) else null
        requirement = VersionRequirement(parsedVersion, Objects.requireNonNull(proto.versionKind), level, errorCode, message)
    }
    // A missing table entry throws only when context.a is false; otherwise reading goes on with
    // the fallback values.
    if (requirement == null && !context.a) {
        throw InconsistentKotlinMetadataException("No VersionRequirement with the given id in the table", null)
    }
    val kind = if (requirement != null) requirement.c as f1_2? else null
    // Kind and level are mapped through j_2's switch tables indexed by enum ordinal. -1 marks a
    // missing requirement, and a table value outside the handled cases throws
    // NoWhenBranchMatchedException.
    val kindIndex = if (kind == null) -1 else j_2.`$SwitchMap$w60$y0_2`[kind.ordinal]
    val versionKind = when (kindIndex) {
        -1 -> m1_2.UNKNOWN
        1 -> m1_2.LANGUAGE_VERSION
        2 -> m1_2.COMPILER_VERSION
        3 -> m1_2.API_VERSION
        else -> throw NoWhenBranchMatchedException()
    }
    val deprecationLevel = if (requirement != null) requirement.d as s40.b_2? else null
    val levelIndex = if (deprecationLevel == null) -1 else j_2.`$SwitchMap$s40$b_2`[deprecationLevel.ordinal]
    val requirementLevel = when (levelIndex) {
        -1 -> l1_2.HIDDEN
        1 -> l1_2.WARNING
        2 -> l1_2.ERROR
        3 -> l1_2.HIDDEN
        else -> throw NoWhenBranchMatchedException()
    }
    result.b = versionKind
    result.c = requirementLevel
    result.d = if (requirement != null) requirement.e as Int? else null
    result.e = if (requirement != null) requirement.f as String? else null
    if (requirement != null) {
        version = requirement.b as h_2
    }
    // version still holds INFINITY unless a requirement was found, so its major, minor and patch
    // are copied into the k1_2 in both cases.
    result.f = k1_2(version.major, version.minor, version.patch)
    return result
}

/**
 * Passes content of [map] to [fetchBlock] in chunks of at most 999 entries.
 */
fun fetchInChunks(map: e_2<Any?, Any?>, fetchBlock: (Any?) -> Any?) {
    // Entries are copied in index order into one reusable map. fetchBlock gets that same map each
    // time, and it is cleared right after the call, so the block must copy whatever it keeps. For
    // 2500 entries the block sees 999, 999 and then 502 entries; an empty map never calls it.
    val tmpMap: q0_2<Any?, Any?> = e_2(999)
    val size = map.size
    var index = 0
    var count = 0
    while (index < size) {
        tmpMap.put(map.keyAt(index), map.valueAt(index))
        index++
        count++
        if (count == 999) {
            fetchBlock(tmpMap)
            tmpMap.clear()
            count = 0
        }
    }
    if (count > 0) {
        fetchBlock(tmpMap)
    }
}

/**
 * Only a background of type j00.j_2 gets the elevation through r(); any other background, or none,
 * leaves the view unchanged.
 */
fun setElevation(view: ViewGroup, elevation: Float) {
    val background = view.background
    if (background is j00.j_2) {
        background.r(elevation)
    }
}

/**
 * Set elevation of all parent views as the parent absolute elevation of [drawable].
 */
fun setParentAbsoluteElevation(view: View, drawable: j00.j_2) {
    // Runs only when drawable.b.c is non-null and its flag a is true; otherwise the drawable is
    // left as it is.
    val overlayProvider = drawable.b.c
    if (overlayProvider != null && overlayProvider.a) {
        var parent = view.parent
        var elevation = 0.0f
        // Sums the elevation of every ancestor that is a View and stops at the first parent that
        // is not, so parents with elevation 2 and 4 give 6. The parents themselves are not
        // changed.
        while (parent is View) {
            elevation += parent.elevation
            parent = parent.parent
        }
        val state = drawable.b
        // The sum is stored in drawable.b.m, and D() is called only when the value differs, so
        // repeated calls on an unchanged hierarchy do nothing.
        if (state.m != elevation) {
            state.m = elevation
            drawable.D()
        }
    }
}

fun updateParentAbsoluteElevation(view: ViewGroup) {
    // The view itself is passed on, so the ancestor walk starts from its parent.
    val background = view.background
    if (background is j00.j_2) {
        setParentAbsoluteElevation(view, background)
    }
}

fun setupNumberInput(
    text: EditText,
    value: Double,
    formatter: UnitFormatter,
    hintRes: Int,
    decimals: Int
) {
    // number, optionally signed
    val baseType = if (formatter.isSigned()) 4098 else 2
    // 0x2000 is InputType.TYPE_NUMBER_FLAG_DECIMAL and is added only when decimals is positive, so
    // a field set up with 0 decimals accepts whole numbers only.
    text.inputType = if (decimals > 0) baseType or 0x2000 else baseType
    val unit = formatter.getDefaultDecimals()
    // A non-finite value such as NaN leaves the current text untouched. Finite values are
    // formatted with the formatter's default decimals and a space separator.
    if (value.isFinite()) {
        text.setText(formatter.formatWithSeparator(unit, value, false, " "))
    }
    // hintRes -1 keeps the current hint, 0 clears it to an empty string, and any other value is
    // loaded as a string resource.
    if (hintRes != -1) {
        if (hintRes != 0) {
            text.hint = Res.getString(hintRes)
        } else {
            text.hint = ""
        }
    }
    setUnitIcon(text, formatter.getIconResId(unit))
}

fun setupNumberInputLayout(layout: InputTextLayout, value: Double, formatter: UnitFormatter) {
    // Passes hintRes -1 and mask 8. Bit 4 is not set in 8, so the layout's existing hint is kept.
    setupNumberInputWithDefaults(layout.editText, value, formatter, -1, 8)
}

fun setupNumberInputWithDefaults(
    text: EditText,
    value: Double,
    formatter: UnitFormatter,
    hintRes: Int,
    defaultsMask: Int
) {
    // Bit 4 of defaultsMask replaces hintRes with 0, which clears the hint. The decimal count
    // always comes from the formatter's getDecimals for its default format with zero values.
    setupNumberInput(
        text,
        value,
        formatter,
        if ((defaultsMask and 4) != 0) 0 else hintRes,
        formatter.getDecimals(0.0, 0.0, formatter.getDefaultFormat())
    )
}

fun setUnitIcon(text: EditText, iconRes: Int) {
    val emptyRes = R.drawable.var_empty
    // An icon equal to var_empty applies nothing at all. 0 is mapped to var_empty, which is then
    // applied.
    if (iconRes != R.drawable.var_empty) {
        val request = ImageRequest()
        request.iconRes = -1
        val res: Int? = if (iconRes == 0) null else iconRes
        request.iconRes = res ?: emptyRes
        request.applyTo(text)
    }
}

/**
 * Runs block at once on the calling thread, with coroutine as completion, then uses the outcome to
 * return a value, return the suspension marker or throw.
 */
fun runUndispatched(
    coroutine: q_2,
    rethrowAll: Boolean,
    receiver: q_2,
    block: (Any?, Any?) -> Any?
): Any? {
    var result: Any?
    try {
        // A block of type y40.a_2 is invoked directly; any other block goes through
        // invokeWithCompletion, which wraps coroutine first.
        result = if (block !is y40.a_2) {
            invokeWithCompletion(block, receiver, coroutine)
        } else {
            block.invoke(receiver, coroutine)
        }
    } catch (e: l0_2) {
        // An l0_2 carries a cause in field a: that cause is wrapped in v_2 and handed to the
        // coroutine through H, then rethrown. Any other throwable is not rethrown here; it becomes
        // a v_2 result and is handled below.
        val cause = e.a
        coroutine.H(v_2(cause, false))
        throw cause
    } catch (e: Throwable) {
        result = v_2(e, false)
    }
    val suspended = x40.a_2.COROUTINE_SUSPENDED
    // If the block suspended, the marker is returned untouched; the same happens when I(result)
    // answers with e0_2.e.
    if (result !== suspended) {
        val state = coroutine.I(result)
        if (state !== e0_2.e) {
            coroutine.Y()
            if (state is v_2) {
                if (!rethrowAll) {
                    val cause = state.a
                    // With rethrowAll false, a failure whose cause is an f2_2 pointing back at
                    // this same coroutine is settled from the original result: thrown if it was a
                    // v_2, returned otherwise. Every other failed state throws its cause.
                    if (cause is f2_2 && cause.a === coroutine) {
                        if (result is v_2) {
                            throw result.a
                        }
                        return result
                    }
                }
                throw state.a
            }
            // A successful state goes through e0_2.K before it is returned.
            return e0_2.K(state)
        }
    }
    return suspended
}

fun readClass(
    proto: ProtoBuf.Class,
    strings: NameResolver,
    ignoreUnknownRequirements: Boolean,
    defaultsMask: Int
): r0_2 {
    // Bit 2 of defaultsMask forces ignoreUnknown to false, so a missing version requirement then
    // throws; without that bit the caller's ignoreUnknownRequirements is used.
    val ignoreUnknown = if ((defaultsMask and 2) != 0) false else ignoreUnknownRequirements
    val kmClass = r0_2()
    val rootTypeTable = TypeTable(Objects.requireNonNull(proto.typeTable))
    val versionTable = ky.e_2.k(proto.Y)
    val rootContext = g7.a_2(strings, rootTypeTable, versionTable, ignoreUnknown, u_2.a, 16)
    // The class type parameters are registered through s() before anything else is read, so
    // supertypes, constructors and members can resolve their names. From here on, strings, type
    // table and extensions come from this child context.
    val context = rootContext.s(proto.C as List<*>)
    val extensions = context.h as List<*>
    val typeTable = context.c as TypeTable
    kmClass.a = proto.d
    val classStrings = context.b as NameResolver
    kmClass.name = classStrings.getClassName(proto.fqName)
    for (typeParameter in proto.C as Iterable<z0_2>) {
        kmClass.typeParameters.add(readTypeParameter(typeParameter, context))
    }
    for (supertype in t40.e0_2.h0(proto, typeTable)) {
        kmClass.supertypes.add(readType(supertype as u0_2, context))
    }
    // Each constructor collects value parameters, version requirements and compiler plugin data
    // before it is added; plugin data maps the resolved key string to entry.d.s().
    for (constructorProto in proto.constructorList) {
        val constructor = v0_2(constructorProto.d)
        for (parameter in constructorProto.valueParameterList) {
            constructor.valueParameters.add(readValueParameter(parameter, context))
        }
        for (requirementId in constructorProto.f as Iterable<Int>) {
            constructor.c.add(readVersionRequirement(requirementId, context))
        }
        for (entry in constructorProto.compilerPluginDataList) {
            constructor.d.put(classStrings.getString(entry.c), entry.d.s())
        }
        // Constructor annotations and the a70.g_2.a signature are read inside this loop, so they
        // are read once for each entry in context.h and not at all when the list is empty. A null
        // signature leaves the extension's field a null.
        for (extension in extensions) {
            extension as l60.d_2
            val constructorExtension = ca.e_2.C(constructor)
            for (annotation in constructorProto.annotationList) {
                constructor.e.add(z00.p_2.c0(annotation, classStrings))
            }
            val signature = a70.g_2.a(constructorProto, classStrings, typeTable)
            constructorExtension.a = if (signature != null) {
                k60.e_2(signature.g, signature.h)
            } else {
                null
            }
        }
        kmClass.constructors.add(constructor)
    }
    // Functions, properties and type aliases are read with the class context, so their types can
    // name the class type parameters.
    visitDeclarations(kmClass, proto.functionList, proto.propertyList, proto.typeAliasList, context)
    if (proto.hasCompanionObjectName()) {
        classStrings.getString(proto.f)
    }
    for (nestedId in proto.G as Iterable<Int>) {
        kmClass.i.add(classStrings.getString(nestedId))
    }
    // An enum entry without a name throws InconsistentKotlinMetadataException. Each named entry
    // goes into j as a plain name and into k as an fa.h_2 object.
    for (entryProto in proto.enumEntryList) {
        if (!entryProto.hasName()) {
            throw InconsistentKotlinMetadataException("No name for EnumEntry", null)
        }
        kmClass.j.add(classStrings.getString(entryProto.d))
        val enumEntry = fa.h_2(classStrings.getString(entryProto.d))
        for (extension in extensions) {
            extension as l60.d_2
            for (annotation in entryProto.annotationList) {
                enumEntry.c.add(z00.p_2.c0(annotation, classStrings))
            }
        }
        kmClass.k.add(enumEntry)
    }
    for (subclassId in proto.Q as Iterable<Int>) {
        kmClass.l.add(z00.p_2.B(classStrings, subclassId))
    }
    if (proto.hasInlineClassUnderlyingPropertyName()) {
        kmClass.inlineClassUnderlyingPropertyName = classStrings.getString(proto.inlineClassUnderlyingPropertyName)
    }
    // Bits 0x10 and 0x20 of ProtoBuf.Class are hasInlineClassUnderlyingType() and hasInlineClassUnderlyingTypeId().
    val bits: Int = (if (proto.hasInlineClassUnderlyingType()) 0x10 else 0) or (if (proto.hasInlineClassUnderlyingTypeId()) 0x20 else 0)
    // The underlying type is taken from the class proto itself first, then from the type table by
    // id. Only when both are absent is it derived from the properties below.
    var underlyingType: u0_2? = if ((bits and 0x10) == 16) {
        proto.T
    } else if ((bits and 0x20) == 32) {
        typeTable[proto.inlineClassUnderlyingTypeId]
    } else {
        null
    }
    // Fallback: the property must have no receiver, must have the same name as
    // inlineClassUnderlyingPropertyName, and must be the only such property. A second match resets
    // match to null, so an ambiguous class ends with kmClass.n null.
    if (underlyingType == null) {
        if (proto.hasInlineClassUnderlyingPropertyName()) {
            // the only property without receiver named as the underlying property
            var match: j0_2? = null
            var found = false
            for (property in proto.N as Iterable<j0_2>) {
                if (t40.e0_2.T(property, typeTable) != null
                    || classStrings.getString(property.name) != classStrings.getString(proto.inlineClassUnderlyingPropertyName)
                ) {
                    continue
                }
                if (found) {
                    match = null
                    break
                }
                found = true
                match = property
            }
            underlyingType = if (match != null) t40.e0_2.W(match, typeTable) else null
        } else {
            underlyingType = null
        }
    }
    kmClass.n = if (underlyingType != null) readType(underlyingType, context) else null
    for (contextReceiver in t40.e0_2.j(proto, typeTable)) {
        kmClass.p.add(readType(contextReceiver as u0_2, context))
    }
    for (requirementId in proto.X as Iterable<Int>) {
        kmClass.q.add(readVersionRequirement(requirementId, context))
    }
    for (entry in proto.compilerPluginDataList) {
        kmClass.r.put(classStrings.getString(entry.c), entry.d.s())
    }
    for (extension in extensions) {
        extension as l60.d_2
        val classExtension = ca.e_2.B(kmClass)
        for (annotation in proto.annotationList) {
            kmClass.o.add(z00.p_2.c0(annotation, classStrings))
        }
        val anonymousNameId = k10.b_2.C(proto, z60.j_2.i) as Int?
        if (anonymousNameId != null) {
            classStrings.getString(anonymousNameId)
        }
        for (property in proto.k(z60.j_2.h) as List<j0_2>) {
            classExtension.a.add(readProperty(property, context))
        }
        // The module name falls back to "main" when the extension field is absent.
        val moduleNameId = k10.b_2.C(proto, z60.j_2.g) as Int?
        classExtension.b = if (moduleNameId != null) classStrings.getString(moduleNameId) else "main"
        k10.b_2.C(proto, z60.j_2.j) as Int?
    }
    return kmClass
}

fun readEffectExpression(proto: ProtoBuf.Expression, context: ReadContext): x0_2 {
    val expression = x0_2()
    // Only constant ordinals 0, 1 and 2 are accepted and any other throws
    // NoWhenBranchMatchedException; a constant flag with no value throws IllegalStateException.
    if (proto.hasConstantValue()) {
        val constantValue = proto.e ?: throw IllegalStateException("Required value was null.")
        when (constantValue.ordinal) {
            0, 1, 2 -> {}
            else -> throw NoWhenBranchMatchedException()
        }
    }
    val typeTable = context.types
    val bits = proto.b
    // The instance type is taken directly when present, otherwise from the type table when bit
    // 0x10 of proto.b is set.
    val instanceType: u0_2? = if (proto.hasIsInstanceType()) {
        proto.f
    } else if ((bits and 0x10) == 16) {
        typeTable[proto.isInstanceTypeId]
    } else {
        null
    }
    if (instanceType != null) {
        readType(instanceType, context)
    }
    // And and or arguments are read recursively with the same context, so nested expressions keep
    // their proto order in andArguments and orArguments.
    for (andArgument in proto.D as Iterable<w60.z_2>) {
        expression.andArguments.add(readEffectExpression(andArgument, context))
    }
    for (orArgument in proto.E as Iterable<w60.z_2>) {
        expression.orArguments.add(readEffectExpression(orArgument, context))
    }
    return expression
}

fun readFunction(proto: b0_2, context: ReadContext): KmFunction {
    val name = context.strings.getString(proto.name)
    val function = KmFunction(proto.flags, name)
    // The function's own type parameters go into a child context first, so the receiver,
    // parameters and return type can name them.
    val functionContext = context.s(proto.typeParameterList as List<*>)
    val strings = functionContext.b as NameResolver
    val typeTable = functionContext.c as TypeTable
    for (typeParameter in proto.typeParameterList as Iterable<z0_2>) {
        function.typeParameters.add(readTypeParameter(typeParameter, functionContext))
    }
    val receiverType = t40.e0_2.S(proto, typeTable)
    function.d = if (receiverType != null) readType(receiverType, functionContext) else null
    val contextReceivers = function.g
    for (parameter in proto.K as Iterable<w60.c1_2>) {
        contextReceivers.add(readValueParameter(parameter, functionContext))
    }
    // Context receivers come from the full value parameters in K when it has any. Only an empty K
    // lets the bare type ids in H be used, each turned into a parameter with flags 0 and the name
    // "_".
    if (proto.K.isEmpty()) {
        val typeIds = proto.H as Collection<*>
        if (!typeIds.isEmpty()) {
            for (type in t40.e0_2.k(proto, typeTable)) {
                val kmType = readType(type as u0_2, functionContext)
                val parameter = i1_2(0, "_")
                parameter.c = kmType
                contextReceivers.add(parameter)
            }
        }
    }
    for (parameter in proto.L as Iterable<w60.c1_2>) {
        function.valueParameters.add(readValueParameter(parameter, functionContext))
    }
    // The return type as kotlin-metadata's ProtoTypeTableUtil returnType(typeTable) reads it.
    val returnTypeProto = when {
        proto.hasReturnType() -> proto.returnType
        proto.hasReturnTypeId() -> typeTable[proto.returnTypeId]
        else -> error("No returnType in ProtoBuf.Function")
    }
    // A function with neither returnType nor returnTypeId fails with IllegalStateException from
    // error().
    function.returnType = readType(returnTypeProto, functionContext)
    if (proto.hasContract()) {
        val contract = proto.contract
        val effects = ArrayList<Any?>(1)
        for (effectProto in contract.b as List<w60.u_2>) {
            // Effects without bit 1 in effectProto.b are skipped. For the rest, the type ordinal
            // picks RETURNS_CONSTANT, CALLS or RETURNS_NOT_NULL, an unset type throws
            // IllegalStateException, and an unknown ordinal throws. Bit 4 checks the invocation
            // kind the same way.
            if ((effectProto.b and 1) == 1) {
                val effectType = effectProto.c ?: throw IllegalStateException("Required value was null.")
                val kind = when (effectType.ordinal) {
                    0 -> y0_2.RETURNS_CONSTANT
                    1 -> y0_2.CALLS
                    2 -> y0_2.RETURNS_NOT_NULL
                    else -> throw NoWhenBranchMatchedException()
                }
                if ((effectProto.b and 4) == 4) {
                    val invocationKind = effectProto.f ?: throw IllegalStateException("Required value was null.")
                    when (invocationKind.ordinal) {
                        0, 1, 2 -> {}
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                val effect = a10.p_2(kind)
                val constructorArguments = effect.b
                for (argument in effectProto.d as Iterable<w60.z_2>) {
                    constructorArguments.add(readEffectExpression(argument, functionContext))
                }
                if ((effectProto.b and 2) == 2) {
                    readEffectExpression(effectProto.e, functionContext)
                }
                effects.add(effect)
            }
        }
    }
    for (requirementId in proto.N as Iterable<Int>) {
        function.i.add(readVersionRequirement(requirementId, functionContext))
    }
    for (entry in proto.P as Iterable<w60.l_2>) {
        function.j.put(strings.getString(entry.c), entry.d.s())
    }
    // Both annotation lists and the signature are read once for each entry in functionContext.h. A
    // null signature from a70.g_2.c leaves functionExtension.a null.
    for (extension in functionContext.h as List<*>) {
        extension as l60.d_2
        val functionExtension = ca.e_2.D(function)
        for (annotation in proto.Q as Iterable<w60.h_2>) {
            function.k.add(z00.p_2.c0(annotation, strings))
        }
        for (annotation in proto.R as Iterable<w60.h_2>) {
            function.e.add(z00.p_2.c0(annotation, strings))
        }
        val signature = a70.g_2.c(proto, strings, typeTable)
        functionExtension.a = if (signature != null) {
            k60.e_2(signature.g, signature.h)
        } else {
            null
        }
        val lambdaClassId = k10.b_2.C(proto, z60.j_2.c) as Int?
        if (lambdaClassId != null) {
            strings.getString(lambdaClassId)
        }
    }
    return function
}

fun readPackage(
    proto: f0_2,
    strings: NameResolver,
    ignoreUnknownRequirements: Boolean,
    defaultsMask: Int
): b1_2 {
    // Same setup as readClass, with no class-level child context: bit 2 of defaultsMask forces
    // ignoreUnknown to false, and package members see only the root context.
    val ignoreUnknown = if ((defaultsMask and 2) != 0) false else ignoreUnknownRequirements
    val kmPackage = b1_2()
    val typeTable = TypeTable(Objects.requireNonNull(proto.typeTable))
    val versionTable = ky.e_2.k(proto.D)
    val context = g7.a_2(strings, typeTable, versionTable, ignoreUnknown, u_2.a, 16)
    visitDeclarations(kmPackage, proto.functionList, proto.propertyList, proto.typeAliasList, context)
    // For each entry in context.h, the package-level properties stored under z60.j_2.l are read
    // into the extension object taken from kmPackage.d.
    for (extension in context.h as List<*>) {
        extension as l60.d_2
        val packageExtension = dt.b_2.T(kmPackage.d, l60.e_2.b) as l60.e_2
        for (property in proto.k(z60.j_2.l) as List<j0_2>) {
            packageExtension.a.add(readProperty(property, context))
        }
        val moduleNameId = k10.b_2.C(proto, z60.j_2.k_2) as Int?
        if (moduleNameId != null) {
            (context.b as NameResolver).getString(moduleNameId)
        }
    }
    return kmPackage
}

fun readProperty(proto: j0_2, context: g7.a_2): h60.c1_2 {
    val name = (context.b as NameResolver).getString(proto.name)
    // When the proto has no explicit getter or setter flags, each is derived from the property
    // flags through getDefaultAccessorFlags.
    val getterFlags = if (proto.hasGetterFlags()) proto.getterFlags else getDefaultAccessorFlags(proto.flags)
    val setterFlags = if (proto.hasSetterFlags()) proto.setterFlags else getDefaultAccessorFlags(proto.flags)
    val property = h60.c1_2(name, proto.d, getterFlags, setterFlags)
    val propertyContext = context.s(proto.E as List<*>)
    val strings = propertyContext.b as NameResolver
    val typeTable = propertyContext.c as TypeTable
    for (typeParameter in proto.E as Iterable<z0_2>) {
        property.e.add(readTypeParameter(typeParameter, propertyContext))
    }
    val receiverType = t40.e0_2.T(proto, typeTable)
    property.f = if (receiverType != null) readType(receiverType, propertyContext) else null
    val contextReceivers = property.h
    for (parameter in proto.K as Iterable<w60.c1_2>) {
        contextReceivers.add(readValueParameter(parameter, propertyContext))
    }
    // Same context receiver rule as readFunction: value parameters in K win, and only an empty K
    // lets the type ids in H become "_" parameters.
    if (proto.K.isEmpty()) {
        val typeIds = proto.H as Collection<*>
        if (!typeIds.isEmpty()) {
            for (type in t40.e0_2.l(proto, typeTable)) {
                val kmType = readType(type as u0_2, propertyContext)
                val parameter = i1_2(0, "_")
                parameter.c = kmType
                contextReceivers.add(parameter)
            }
        }
    }
    // The setter parameter is read only when present; otherwise property.i is not set.
    if (proto.hasSetterValueParameter()) {
        property.i = readValueParameter(proto.L, propertyContext)
    }
    // The return type is required and is read through t40.e0_2.W with the child type table.
    property.j = readType(t40.e0_2.W(proto, typeTable), propertyContext)
    for (requirementId in proto.O as Iterable<Int>) {
        property.k.add(readVersionRequirement(requirementId, propertyContext))
    }
    for (entry in proto.P as Iterable<w60.l_2>) {
        property.l.put(strings.getString(entry.c), entry.d.s())
    }
    for (extension in propertyContext.h as List<*>) {
        extension as l60.d_2
        val propertyExtension = ca.e_2.E(property)
        for (annotation in proto.Q as Iterable<w60.h_2>) {
            property.m.add(z00.p_2.c0(annotation, strings))
        }
        val getterAnnotations = property.c.b
        for (annotation in proto.R as Iterable<w60.h_2>) {
            getterAnnotations.add(z00.p_2.c0(annotation, strings))
        }
        val setter = property.d
        if (setter != null) {
            val setterAnnotations = setter.b
            for (annotation in proto.S as Iterable<w60.h_2>) {
                setterAnnotations.add(z00.p_2.c0(annotation, strings))
            }
        }
        for (annotation in proto.T as Iterable<w60.h_2>) {
            property.g.add(z00.p_2.c0(annotation, strings))
        }
        for (annotation in proto.U as Iterable<w60.h_2>) {
            property.n.add(z00.p_2.c0(annotation, strings))
        }
        for (annotation in proto.V as Iterable<w60.h_2>) {
            property.o.add(z00.p_2.c0(annotation, strings))
        }
        val fieldSignature = a70.g_2.b(proto, strings, typeTable, true)
        // Accessor and delegate methods come from one signature object. The getter is used when
        // i() is true, the setter on bit 8, the synthetic method on bit 2 and the delegate method
        // on bit 0x10 of signature.b. Each becomes a k60.e_2 of the strings at ids c and d, or
        // null when its condition fails.
        val signature = k10.b_2.C(proto, z60.j_2.d) as z60.d_2?
        val getterMethod = if (signature != null && signature.i()) signature.e else null
        val setterMethod = if (signature != null && (signature.b and 8) == 8) signature.f else null
        // proto.k(z60.j_2.e) must be a Number; its Int value is stored in propertyExtension.a.
        propertyExtension.a = (proto.k(z60.j_2.e) as Number).toInt()
        propertyExtension.b = if (fieldSignature != null) {
            k60.c_2(fieldSignature.g, fieldSignature.h)
        } else {
            null
        }
        propertyExtension.c = if (getterMethod != null) {
            k60.e_2(strings.getString(getterMethod.c), strings.getString(getterMethod.d))
        } else {
            null
        }
        propertyExtension.d = if (setterMethod != null) {
            k60.e_2(strings.getString(setterMethod.c), strings.getString(setterMethod.d))
        } else {
            null
        }
        val syntheticMethod = if (signature != null && (signature.b and 2) == 2) signature.d else null
        propertyExtension.e = if (syntheticMethod != null) {
            k60.e_2(strings.getString(syntheticMethod.c), strings.getString(syntheticMethod.d))
        } else {
            null
        }
        val delegateMethod = if (signature != null && (signature.b and 0x10) == 16) signature.C else null
        propertyExtension.f = if (delegateMethod != null) {
            k60.e_2(strings.getString(delegateMethod.c), strings.getString(delegateMethod.d))
        } else {
            null
        }
    }
    return property
}

fun readType(proto: u0_2, context: ReadContext): KmType {
    val typeTable = context.types
    val strings = context.strings
    // Bit 0 holds nullability and the proto flags are shifted up one bit, so a nullable type with
    // proto.flags 1 gets 1 + 2 = 3.
    val flags = (if (proto.nullable) 1 else 0) + (proto.flags shl 1)
    val type = KmType(flags)
    val noName: String? = null
    var abbreviation: h60.z0_2? = null
    val classifier: r_2
    // Classifier priority: class name, then type alias name, then numeric type parameter id, then
    // a type parameter name resolved through the context. A type with none of these, or a name the
    // context cannot resolve, throws InconsistentKotlinMetadataException.
    if (proto.hasClassName()) {
        classifier = s0_2(strings.getClassName(proto.className))
    } else {
        if (proto.hasTypeAliasName()) {
            classifier = t0_2(strings.getClassName(proto.typeAliasName))
        } else if (proto.hasTypeParameter()) {
            classifier = KmClassifier.TypeParameter(proto.typeParameter)
        } else {
            if (!proto.hasTypeParameterName()) {
                throw InconsistentKotlinMetadataException("No classifier (class, type alias or type parameter) recorded for Type", null)
            }
            val typeParameterId = context.getTypeParameterId(proto.typeParameterName)
                ?: throw InconsistentKotlinMetadataException("No type parameter id for " + strings.getString(proto.typeParameterName), null)
            classifier = KmClassifier.TypeParameter(typeParameterId)
        }
    }
    type.classifier = classifier
    for (argument in proto.d as List<w60.s0_2>) {
        val projection = argument.c ?: throw IllegalStateException("Required value was null.")
        val variance = when (projection.ordinal) {
            0 -> j1_2.IN
            1 -> j1_2.OUT
            2 -> j1_2.INVARIANT
            3 -> null
            else -> throw NoWhenBranchMatchedException()
        }
        val arguments = type.c
        // Ordinal 3 is the star projection and needs no type. The other three need an argument
        // type, taken directly on bit 2 or from the table on bit 4 of argument.b, and throw when
        // neither bit is set.
        if (variance != null) {
            val argumentBits: Int = argument.b
            val argumentType: u0_2? = if ((argumentBits and 2) == 2) {
                argument.d
            } else if ((argumentBits and 4) == 4) {
                typeTable.a(argument.e)
            } else {
                null
            }
            if (argumentType == null) {
                throw InconsistentKotlinMetadataException("No type argument for non-STAR projection in Type", null)
            }
            arguments.add(KmTypeProjection(variance, readType(argumentType, context)))
            continue
        }
        arguments.add(KmTypeProjection.STAR)
    }
    // Bits 0x400 and 0x800 of ProtoBuf.Type are hasAbbreviatedType() and hasAbbreviatedTypeId().
    val bits: Int = (if (proto.hasAbbreviatedType()) 0x400 else 0) or (if (proto.hasAbbreviatedTypeId()) 0x800 else 0)
    val outerType: u0_2? = if ((bits and 0x400) == 1024) {
        proto.K
    } else if ((bits and 0x800) == 2048) {
        typeTable.a(proto.L)
    } else {
        null
    }
    type.d = if (outerType != null) readType(outerType, context) else null
    val upperBound = t40.e0_2.O(proto, typeTable)
    type.e = if (upperBound != null) readType(upperBound, context) else null
    // Bits 4 and 8 of ProtoBuf.Type are hasFlexibleUpperBound() and hasFlexibleUpperBoundId().
    val abbreviationBits: Int = (if (proto.hasFlexibleUpperBound()) 4 else 0) or (if (proto.hasFlexibleUpperBoundId()) 8 else 0)
    val abbreviatedType: u0_2? = if ((abbreviationBits and 4) == 4) {
        proto.C
    } else if ((abbreviationBits and 8) == 8) {
        typeTable.a(proto.D)
    } else {
        null
    }
    if (abbreviatedType != null) {
        val kmAbbreviatedType = readType(abbreviatedType, context)
        val abbreviationName = if ((proto.c and 2) == 2) strings.getString(proto.f) else noName
        abbreviation = h60.z0_2()
        abbreviation.a = kmAbbreviatedType
        abbreviation.b = abbreviationName
    }
    type.f = abbreviation
    // typeExtension.a takes proto.k(z60.j_2.f), which must be a Boolean; type annotations are read
    // once for each extension entry.
    for (extension in context.h as List<*>) {
        extension as l60.d_2
        val typeExtension = dt.b_2.T(type.g, l60.g_2.c) as l60.g_2
        typeExtension.a = proto.k(z60.j_2.f) as Boolean
        for (annotation in proto.N as List<w60.h_2>) {
            typeExtension.b.add(z00.p_2.c0(annotation, strings))
        }
    }
    return type
}

fun readTypeParameter(proto: z0_2, context: ReadContext): KmTypeParameter {
    val strings = context.strings
    val variance = proto.C ?: throw IllegalStateException("Required value was null.")
    val kmVariance = when (variance.ordinal) {
        0 -> j1_2.IN
        1 -> j1_2.OUT
        2 -> j1_2.INVARIANT
        else -> throw NoWhenBranchMatchedException()
    }
    // Flags are 1 when reified and 0 otherwise. An unset variance throws IllegalStateException,
    // and only ordinals 0 to 2 are accepted.
    val typeParameter = KmTypeParameter(if (proto.reified) 1 else 0, strings.getString(proto.name), proto.id, kmVariance)
    // Upper bounds come from the inline list when it has entries, otherwise from upperBoundIdList
    // through context.types, so a parameter with neither gets no bounds.
    for (upperBound in proto.upperBoundList.ifEmpty { proto.upperBoundIdList.map { context.types[it] } }) {
        typeParameter.upperBounds.add(readType(upperBound as u0_2, context))
    }
    for (extension in context.h as List<*>) {
        extension as l60.d_2
        val typeParameterExtension = dt.b_2.T(typeParameter.f, l60.h_2.b) as l60.h_2
        for (annotation in proto.G as List<w60.h_2>) {
            typeParameterExtension.a.add(z00.p_2.c0(annotation, strings))
        }
    }
    return typeParameter
}

fun readValueParameter(proto: w60.c1_2, context: g7.a_2): i1_2 {
    val strings = context.b as NameResolver
    val parameter = i1_2(proto.d, strings.getString(proto.e))
    val typeTable = context.c as TypeTable
    // The parameter type is required. The vararg element type is optional: it is taken directly on
    // bit 0x10 or from the table on bit 0x20 of proto.c, and stays null when neither bit is set.
    parameter.c = readType(t40.e0_2.l0(proto, typeTable), context)
    val bits: Int = proto.c
    val varargElementType: u0_2? = if ((bits and 0x10) == 16) {
        proto.D
    } else if ((bits and 0x20) == 32) {
        typeTable.a(proto.E)
    } else {
        null
    }
    parameter.d = if (varargElementType != null) readType(varargElementType, context) else null
    if ((proto.c and 0x40) == 64) {
        z00.p_2.d0(proto.G, strings)
    }
    for (extension in context.h as List<*>) {
        extension as l60.d_2
        for (annotation in proto.F as Iterable<w60.h_2>) {
            parameter.e.add(z00.p_2.c0(annotation, strings))
        }
    }
    return parameter
}

/**
 * Back handler bound to the navigation event or back pressed dispatcher owner.
 */
@Suppress("UNCHECKED_CAST")
fun BackHandler(
    enabled: Boolean,
    onBack: () -> Unit,
    composer: Composer,
    changed: Int,
    defaultsMask: Int
) {
    // The composable keeps the Compose runtime's restart group and positional remembered slots.
    // The order of startRestartGroup, each rememberedValue/updateRememberedValue pair and
    // endRestartGroup must stay fixed across recompositions.
    var isEnabled = enabled
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-361453782)
    val enabledDefault = defaultsMask and 1
    var dirty: Int
    // Bit 1 of defaultsMask means enabled was not passed: it is marked unchanged in dirty and
    // forced to true below. Otherwise, when the caller gave no change state in the bits of mask 6,
    // the composer is asked whether enabled changed.
    if (enabledDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = changed or (if (composerImpl.changed(isEnabled)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        // onBack is compared by instance, so a new lambda object on each recomposition counts as a
        // change.
        dirty = dirty or (if (composerImpl.changedInstance(onBack)) 32 else 16)
    }
    // The body is skipped only when dirty marks both arguments as unchanged and the composer
    // allows skipping; skipToGroupEnd then keeps the previous slots.
    if ((dirty and 0x13) != 18 || !composerImpl.skipping) {
        if (enabledDefault != 0) {
            isEnabled = true
        }
        // The owner comes from x6.a_2.a, or from d.l_2.a when that is null. Each case opens a
        // replace group with its own key, so the slot table keeps the two cases apart.
        var owner: Any? = x6.a_2.a(composerImpl)
        if (owner == null) {
            composerImpl.startReplaceGroup(535274673)
            owner = d.l_2.a(composerImpl)
        } else {
            composerImpl.startReplaceGroup(535271790)
        }
        composerImpl.endReplaceGroup()
        if (owner == null) {
            a1.e0_2.q("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.")
            return
        }
        val ownerChanged = composerImpl.changed(owner)
        // Remembered values are read by position: dispatcher holder, handler, back callback,
        // enabled callback, then registration. A new value is stored only when its inputs changed
        // or the slot still holds Composer.Empty.
        var dispatchers = composerImpl.rememberedValue()
        val emptySlot = Composer.Empty
        // The holder pairs the dispatchers the owner offers as w6.c_2 and as c.y_2; either one is
        // null when the owner is not of that type.
        if (ownerChanged || dispatchers === emptySlot) {
            val eventOwner = owner as? w6.c_2
            val eventDispatcher = if (eventOwner != null) eventOwner.c() else null
            val backOwner = owner as? c.y_2
            val backDispatcher = if (backOwner != null) backOwner.b() else null
            dispatchers = e.b_2(eventDispatcher, backDispatcher)
            composerImpl.updateRememberedValue(dispatchers)
        }
        val dispatcherHolder = dispatchers as e.b_2
        val keyHash = composerImpl.compoundKeyHash
        val holderChanged = composerImpl.changed(dispatcherHolder) or composerImpl.changed(keyHash)
        var handlerSlot = composerImpl.rememberedValue()
        // The handler is rebuilt when the holder or the compound key hash changes, so each call
        // site in the composition keeps its own handler.
        if (holderChanged || handlerSlot === emptySlot) {
            val handlerInfo = d.b_2(owner, keyHash)
            val newHandler = d.g_2(handlerInfo)
            handlerSlot = newHandler
            newHandler.c = com.dradenia.locus.settings.j_2(16)
            composerImpl.updateRememberedValue(handlerSlot)
        }
        val handler = handlerSlot as d.g_2
        composerImpl.startReplaceGroup(-585307852)
        val backChanged = composerImpl.changedInstance(handler) or ((dirty and 0x70) == 32)
        var backEffect = composerImpl.rememberedValue()
        if (backChanged || backEffect === emptySlot) {
            // The callback built from handler and onBack is rebuilt when the handler instance
            // changes or onBack was marked changed (bits 0x70 equal 32). It is passed to k1.r_2.j
            // on every composition.
            backEffect = a0.v_2(22, handler, onBack)
            composerImpl.updateRememberedValue(backEffect)
        }
        k1.r_2.j(backEffect as () -> Unit, composerImpl)
        val enabledValue: Boolean = isEnabled
        val handlerChanged = composerImpl.changedInstance(handler)
        val enabledBits = dirty and 0xe
        val enabledChanged = (enabledBits == 4) or handlerChanged
        var enabledEffect = composerImpl.rememberedValue()
        if (enabledChanged || enabledEffect === emptySlot) {
            // enabledEffect captures isEnabled when it is built and is rebuilt when enabled was
            // marked changed (bits 0xe equal 4) or the handler changed. t00.b_2.c also receives
            // the current value and those change bits.
            enabledEffect = d.c_2(handler, isEnabled, 0)
            composerImpl.updateRememberedValue(enabledEffect)
        }
        t00.b_2.c(enabledValue, handler, null, enabledEffect as (Any?) -> Any?, composerImpl, enabledBits)
        val registrationChanged = composerImpl.changedInstance(dispatcherHolder) or composerImpl.changedInstance(handler)
        var registration = composerImpl.rememberedValue()
        if (registrationChanged || registration === emptySlot) {
            // registration is rebuilt when the holder or handler instance changes and is passed to
            // k1.r_2.d with both as keys.
            registration = c1.p_2(18, dispatcherHolder, handler)
            composerImpl.updateRememberedValue(registration)
        }
        k1.r_2.d(dispatcherHolder, handler, registration as (Any?) -> Any?, composerImpl)
        composerImpl.endReplaceGroup()
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart lambda captures isEnabled, onBack and the original changed and defaultsMask,
        // so a recomposition of this scope calls back with the same arguments.
        scope.d = d.d_2(isEnabled, onBack, changed, defaultsMask, 0)
    }
}

fun visitDeclarations(
    container: w0_2,
    functions: List<*>,
    properties: List<*>,
    typeAliases: List<*>,
    context: g7.a_2
) {
    // Declarations are appended in proto list order: functions first, then properties, then type
    // aliases, all read with the container's context.
    val kmFunctions = container.functions
    for (function in functions) {
        kmFunctions.add(readFunction(function as b0_2, context))
    }
    val kmProperties = container.a()
    for (property in properties) {
        kmProperties.add(readProperty(property as j0_2, context))
    }
    val kmTypeAliases = container.b()
    for (aliasProto in typeAliases as List<w60.w0_2>) {
        val name = (context.b as NameResolver).getString(aliasProto.e)
        val typeAlias = KmTypeAlias(aliasProto.d, name)
        // Each type alias gets its own child context from its type parameters, so its types,
        // annotations, requirements and plugin data can resolve those names.
        val aliasContext = context.s(aliasProto.f as List<*>)
        val strings = aliasContext.b as NameResolver
        val typeTable = aliasContext.c as TypeTable
        for (typeParameter in aliasProto.f as Iterable<z0_2>) {
            typeAlias.b.add(readTypeParameter(typeParameter, aliasContext))
        }
        readType(t40.e0_2.m0(aliasProto, typeTable), aliasContext)
        readType(t40.e0_2.u(aliasProto, typeTable), aliasContext)
        for (annotation in aliasProto.G as Iterable<w60.h_2>) {
            typeAlias.c.add(z00.p_2.c0(annotation, strings))
        }
        for (requirementId in aliasProto.H as Iterable<Int>) {
            typeAlias.d.add(readVersionRequirement(requirementId, aliasContext))
        }
        for (entry in aliasProto.I as Iterable<w60.l_2>) {
            typeAlias.e.put(strings.getString(entry.c), entry.d.s())
        }
        for (extension in aliasContext.h as List<*>) {
            extension as j60.e_2
        }
        kmTypeAliases.add(typeAlias)
    }
}

fun packFloats(first: Float, second: Float): Long {
    // first goes in the high 32 bits and second in the low 32. The mask is needed because toLong
    // sign-extends: -1.0f has raw bits 0xBF800000, which would become 0xFFFFFFFFBF800000 and
    // overwrite the high half.
    val high = first.toRawBits().toLong()
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

fun invokeWithCompletion(block: (Any?, Any?) -> Any?, receiver: Any?, completion: Continuation<*>): Any? {
    val context = completion.context
    // The identity check on kotlin.coroutines.EmptyCoroutineContext picks x40.d_2, which is given no context; any other context
    // goes into x40.e_2.
    val continuation: kotlin.coroutines.jvm.internal.BaseContinuationImpl = if (context === kotlin.coroutines.EmptyCoroutineContext) {
        x40.d_2(completion)
    } else {
        x40.e_2(completion, context)
    }
    // The block is invoked with receiver and the wrapper, and its return value is passed back to
    // the caller unchanged.
    return block.invoke(receiver, continuation)
}

fun canEditDocument(context: Context, uri: Uri): Boolean {
    // Requires write permission on the URI for the caller or this app; without it the provider is
    // not queried at all.
    if (context.checkCallingOrSelfUriPermission(
            uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        val mimeType = queryForString(context, uri, Document.COLUMN_MIME_TYPE)
        // Each value comes from its own query, and a failed flags query gives 0. A document counts
        // as editable only with a non-empty MIME type and at least one of delete support,
        // directory create support or write support. A directory with only FLAG_SUPPORTS_WRITE
        // also passes the last clause.
        val flags = queryForLong(context, uri, Document.COLUMN_FLAGS, 0L).toInt()

        // Ignore document without MIME.
        if (!TextUtils.isEmpty(mimeType)
            && ((flags and Document.FLAG_SUPPORTS_DELETE) != 0
                    || Document.MIME_TYPE_DIR == mimeType && (flags and Document.FLAG_DIR_SUPPORTS_CREATE) != 0
                    || !TextUtils.isEmpty(mimeType) && (flags and Document.FLAG_SUPPORTS_WRITE) != 0)
        ) {
            return true
        }
    }
    return false
}

fun writePoleHeightChangeToSensors() {
    val category = LogCategory.GENERAL
    if (category.minPriority.value <= 3) {
        val logger = Logger.instance
        (logger ?: LoggerDefault).d(Logger.getTag(category, null), "writePoleHeightChangeToSensors()", null)
    }
    // Works on a copy of the sensor list. Each sensor is mapped to its connector, only connectors
    // reporting TRACKING_DATA are kept, and only TrackingSensor devices with a non-null pole
    // height writer are used.
    val sensors = SensorManager2.getSensorsCopy()
    val controllers = ArrayList<SensorController>()
    for (info in sensors as ArrayList<SensorInfo>) {
        val controller = SensorManager2.findConnectorFor(info)
        if (controller != null) {
            controllers.add(controller)
        }
    }
    val trackingControllers = ArrayList<SensorController>()
    for (controller in controllers) {
        if (controller.getConnectionStatus() == SensorDataType.TRACKING_DATA) {
            trackingControllers.add(controller)
        }
    }
    val writers = ArrayList<PoleHeightWriter>()
    for (controller in trackingControllers) {
        val device = controller.getDevice() as? TrackingSensor
        val writer = if (device != null) device.getPoleHeightWriter() else null
        if (writer != null) {
            writers.add(writer)
        }
    }
    for (writer in writers) {
        val task = a1.t_2(23, writer, null)
        // One coroutine is launched per writer on Dispatchers.Default, so this returns before any
        // write finishes and the writes do not wait for each other.
        AppCoroutines.launch(AppCoroutines.instance, Dispatchers.Default, task)
    }
}

/**
 * Returns true only when the adapter is already enabled; every path that asks the user, or cannot
 * ask, returns false.
 */
fun requestBluetoothEnable(context: Context): Boolean {

    // check if it is enabled
    if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
        val helper = AppIntents.helper
        // When no activity can handle the enable action, a not-supported notice is shown and
        // nothing is started.
        if (!IntentHelper.canResolveAction(context, "android.bluetooth.adapter.action.REQUEST_ENABLE")) {
            Notices.instance.showNotSupported()
            return false
        }

        // bluetooth inactive, ask the user to enable it
        val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
        // Contexts of type androidx.fragment.app.FragmentActivity start the request with request code 31500; others go through
        // IntentHelper.
        if (context is androidx.fragment.app.FragmentActivity) {
            // A FragmentActivity receives the user's answer in its onActivityResult under request
            // code 31500.
            context.startActivityForResult(intent, 31500)
            return false
        }
        helper.startActivitySafely(context, intent)
        return false
    }
    return true
}

fun Context.checkBluetoothPermissions(): Boolean {
    // Below Android 12 no runtime Bluetooth permissions are checked, and only the enable step
    // runs.
    if (!DeviceInfo.isAndroid12) {
        return requestBluetoothEnable(this)
    }
    val required = arrayOf(
        Permission.BLUETOOTH_CONNECT,
        Permission.BLUETOOTH_SCAN,
        Permission.ACCESS_FINE_LOCATION
    )
    // All three permissions must be granted. With a current activity, the request starts with a
    // PermissionResultHandler and false is returned at once; without one, only a short warning
    // notice is shown.
    if (!PermissionChecker.hasAllPermissions(required, this)) {
        val activity = ActivityTracker.currentActivity
        if (activity != null) {
            PermissionRequester.request(activity, required, PermissionResultHandler(1, activity))
            return false
        }
        val message = Res.getString(R.string.sen_bluetooth_permission_not_granted)
        val notice = Notice(NoticeType.WARNING, NoticeLength.SHORT, null)
        notice.text = message
        notice.show(0L)
        return false
    }

    // permissions are available, check if Bluetooth is enabled
    return requestBluetoothEnable(this)
}

fun closeResource(closeable: AutoCloseable?, cause: Throwable?) {
    if (closeable != null) {
        // With a pending cause, a failure in close() is added to cause as suppressed and not
        // thrown, so the original exception stays primary. Without a cause, close() is called and
        // its exceptions propagate.
        if (cause != null) {
            try {
                closeable.close()
                return
            } catch (e: Throwable) {
                cause.addSuppressed(e)
                return
            }
        }
        if (closeable is AutoCloseable) {
            closeable.close()
        } else if (closeable is ExecutorService) {
            val service = closeable
            if (service !== ForkJoinPool.commonPool()) {
                var terminated = service.isTerminated
                if (!terminated) {
                    service.shutdown()
                    var interrupted = false
                    while (!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                service.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        } else if (closeable is TypedArray) {
            closeable.recycle()
        } else if (closeable is MediaMetadataRetriever) {
            closeable.release()
        } else {
            if (closeable !is MediaDrm) {
                throw IllegalArgumentException()
                return
            }
            closeable.release()
        }
    }
}

fun closeQuietly(cursor: Cursor?) {
    if (cursor != null) {
        // A RuntimeException from close() is rethrown; only checked exceptions are swallowed.
        try {
            cursor.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (ignore: Exception) {
        }
    }
}

/**
 * Create edge ends for all intersections of the given edges.
 */
fun computeEdgeEnds(edges: Iterator<*>): ArrayList<Any?> {
    // For each edge, the points in the TreeMap behind intersections.b are walked in key order.
    // Each point adds an end toward the previous point and an end toward the next point to one
    // shared list.
    val list = ArrayList<Any?>()
    while (edges.hasNext()) {
        val edge = edges.next() as sa0.c_2
        val intersections = edge.g
        val points = edge.f
        val intersectionEdge = intersections.c as sa0.c_2
        val edgePoints = intersectionEdge.f
        val lastIndex = edgePoints.size - 1
        // The first and last vertices of intersections.c's points are added with distance 0.0
        // first, so every edge is also split at both ends.
        intersections.b(0.0, 0, edgePoints[0])
        intersections.b(0.0, lastIndex, intersectionEdge.f[lastIndex])
        val iterator = (intersections.b as TreeMap<*, *>).values.iterator()
        if (!iterator.hasNext()) {
            continue
        }
        var current: sa0.e_2? = iterator.next() as sa0.e_2
        var previous: sa0.e_2? = null
        // current, previous and next each move one step per turn, and the loop ends after the last
        // point, once current becomes null.
        while (true) {
            val next: sa0.e_2? = if (iterator.hasNext()) iterator.next() as sa0.e_2 else null
            if (current != null) {
                val coordinate = current.a
                val segmentIndex = current.b

                // edge end towards the previous point, none before the first vertex
                if (current.c != 0.0 || segmentIndex != 0) {
                    // A point exactly on a vertex (c == 0.0) in segment 3 looks back at vertex 2,
                    // while a point inside segment 3 looks back at vertex 3. A previous
                    // intersection at or past that vertex replaces it as the far coordinate.
                    val previousIndex = if (current.c == 0.0) segmentIndex - 1 else segmentIndex
                    var previousCoordinate = points[previousIndex]
                    if (previous != null && previous.b >= previousIndex) {
                        previousCoordinate = previous.a
                    }
                    // Each edge end gets a fresh sa0.i_2 built from edge.a; only the end toward
                    // the previous point has a() called on it.
                    val label = sa0.i_2(edge.a)
                    label.a()
                    list.add(sa0.d_2(edge, coordinate, previousCoordinate, label))
                }

                // edge end towards the next point
                val nextIndex = segmentIndex + 1
                if (nextIndex < points.size || next != null) {
                    var nextCoordinate = points[nextIndex]
                    // The next intersection replaces vertex segmentIndex + 1 when it lies in the
                    // same segment, so the end points to whichever comes first.
                    if (next != null && next.b == segmentIndex) {
                        nextCoordinate = next.a
                    }
                    list.add(sa0.d_2(edge, coordinate, nextCoordinate, sa0.i_2(edge.a)))
                }
            }
            if (current == null) {
                break
            }
            previous = current
            current = next
        }
    }
    return list
}

fun createInvokeFunction(functionClass: w50.c_2, isSuspend: Boolean): w50.e_2 {
    val typeParameters = functionClass.G as List<*>
    val function = w50.e_2(functionClass, null, 1, isSuspend)
    val thisReceiver = functionClass.i0()
    val parameterTypes = ArrayList<Any?>()
    val iterator = typeParameters.iterator()
    while (iterator.hasNext()) {
        val typeParameter = iterator.next()
        // Only the leading type parameters with IN_VARIANCE become value parameters. The first
        // parameter with another variance stops the scan, so later IN parameters are not used.
        if ((typeParameter as n0_2).x() != r70.a1_2.IN_VARIANCE) {
            break
        }
        parameterTypes.add(typeParameter)
    }
    val indexed = parameterTypes.withIndex()
    val valueParameters = ArrayList<Any?>(t40.o_2.F0(indexed, 10))
    val indexedIterator = indexed.iterator()
    while (indexedIterator.hasNext()) {
        val indexedValue = indexedIterator.next() as IndexedValue<Any?>
        val index = indexedValue.index
        val typeParameter = indexedValue.value as n0_2
        val typeName = typeParameter.name.b()
        // Names come from the type parameter name: T becomes instance, E becomes receiver, and any
        // other name is lower-cased with Locale.ROOT. So P1 and P2 give parameters p1 and p2 at
        // indices 0 and 1.
        val parameterName = if (typeName == "T") {
            "instance"
        } else if (typeName == "E") {
            "receiver"
        } else {
            typeName.lowercase(Locale.ROOT)
        }
        val identifier = b70.e_2.e(parameterName)
        val type = typeParameter.V()
        val source = k0_2.B
        val annotations = z50.g_2.a
        valueParameters.add(
            b60.y0_2(function, null, index, annotations, identifier, type, false, false, false, null, source)
        )
    }
    // The return type comes from t40.n_2.k1 applied to the full type parameter list, not only to
    // the ones used as parameters.
    val returnType = (t40.n_2.k1(typeParameters) as n0_2).V()
    val emptyList = u_2.a
    // O1 receives thisReceiver, the value parameters, the return type and ABSTRACT; S is set only
    // after that call.
    function.O1(null, thisReceiver, emptyList, emptyList, valueParameters, returnType, y50.w_2.ABSTRACT, y50.n_2.e)
    function.S = true
    return function
}

fun createCornerTreatment(cornerFamily: Int): z00.p_2 {
    // cornerFamily 1 gives j00.e_2(11); 0 and every other value give j00.o_2(11).
    if (cornerFamily != 0) {
        if (cornerFamily != 1) {
            return j00.o_2(11)
        }
        return j00.e_2(11)
    }
    return j00.o_2(11)
}

fun createCoroutineUnintercepted(
    block: (Any?, Any?) -> Any?,
    receiver: Continuation<*>,
    completion: Continuation<*>
): Continuation<*> {
    // A block implementing y40.a_2 creates its own continuation. Other blocks are wrapped, and the
    // context is kept only when it is not exactly kotlin.coroutines.EmptyCoroutineContext.a (identity check).
    if (block is y40.a_2) {
        return block.create(receiver, completion)
    }
    val context = completion.context
    if (context === kotlin.coroutines.EmptyCoroutineContext) {
        return x40.b_2(block, completion, receiver)
    }
    return x40.c_2(completion, context, block, receiver)
}

fun logDebug(tag: String, format: String, arg: Any?) {
    if (Log.isLoggable(getLogTag(tag), Log.DEBUG)) {
        String.format(format, arg)
    }
}

/**
 * Distance from the given point to the most distant corner of the area.
 */
fun distanceToFurthestCorner(pointX: Float, pointY: Float, width: Float, height: Float): Float {
    // All four corner distances are computed and the largest is returned, with ties going to the
    // later corner. For the point (0, 0) in a 3 by 4 area the distances are 0, 3, 5 and 4, so the
    // result is 5; points outside the area work the same way.
    val toLeft = (0.0f - pointX).toDouble()
    val toTop = (0.0f - pointY).toDouble()
    val topLeft = Math.hypot(toLeft, toTop).toFloat()
    val toRight = (width - pointX).toDouble()
    val topRight = Math.hypot(toRight, toTop).toFloat()
    val toBottom = (height - pointY).toDouble()
    val bottomRight = Math.hypot(toRight, toBottom).toFloat()
    val bottomLeft = Math.hypot(toLeft, toBottom).toFloat()
    if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
        return topLeft
    }
    if (topRight > bottomRight && topRight > bottomLeft) {
        return topRight
    }
    if (bottomRight > bottomLeft) {
        return bottomRight
    }
    return bottomLeft
}

fun logError(e: Exception, tag: String, text: String) {
    val tagI = getLogTag(tag)
    // getLogTag keeps the tag within the length Log.isLoggable accepts before Android O. The
    // exception is logged only when ERROR is enabled for that tag.
    if (Log.isLoggable(tagI, Log.ERROR)) {
        Log.e(tagI, text, e)
    }
}

fun documentExists(context: Context, uri: Uri): Boolean {
    val resolver = context.contentResolver
    var cursor: Cursor? = null
    try {
        cursor = resolver.query(uri, arrayOf("document_id"), null, null, null)
        // Only the document_id column is requested, and at least one row means the document
        // exists. A null cursor or a failed query gives false and is logged.
        return cursor!!.count > 0
    } catch (e: Exception) {
        Log.w("DocumentFile", "Failed query: $e")
        return false
    } finally {
        closeQuietly(cursor)
    }
}

fun collectGeometries(geometry: org.locationtech.jts.geom.Geometry): ArrayList<Any?> {
    // Copies the JTS segment strings extracted from the geometry into a new ArrayList.
    return ArrayList(org.locationtech.jts.noding.SegmentStringUtil.extractSegmentStrings(geometry))
}

fun findKotlinClass(finder: d60.d_2, classId: b70.b_2, metadataVersion: y60.e_2): d60.c_2? {
    // Nested class names are joined with '$', so Outer.Inner becomes Outer$Inner. The package name
    // and a dot go in front unless packageName.a.c() is true. The result's field b is returned, or
    // null when the finder returns nothing.
    val relativeName = classId.b.a.a.replace('.', '$')
    val packageName = classId.a
    val result = finder.b(if (!packageName.a.c()) "$packageName.$relativeName" else relativeName)
    if (result != null) {
        return result.b as d60.c_2
    }
    return null
}

fun formatTimeAgo(from: Date, to: Date): String {
    // Bands are in milliseconds: under one minute shows now, then minutes, hours, days, weeks,
    // 30-day months and 365-day years, each count rounded down. 90 minutes (5,400,000 ms) uses
    // hours_ago_X with 1, and 45 days uses months_ago_X with 1. A negative difference also shows
    // now.
    val diff = to.time - from.time
    if (diff < 60000L) {
        return Res.getString(R.string.now)
    }
    if (diff < 3600000L) {
        val count = (diff / 60000L).toInt()
        return Res.getQuantityString(R.plurals.minutes_ago_X, count, arrayOf<Any>(count))
    }
    if (diff < 86400000L) {
        val count = (diff / 3600000L).toInt()
        return Res.getQuantityString(R.plurals.hours_ago_X, count, arrayOf<Any>(count))
    }
    if (diff < 604800000L) {
        val count = (diff / 86400000L).toInt()
        return Res.getQuantityString(R.plurals.days_ago_X, count, arrayOf<Any>(count))
    }
    if (diff < 2592000000L) {
        val count = (diff / 604800000L).toInt()
        return Res.getQuantityString(R.plurals.weeks_ago_X, count, arrayOf<Any>(count))
    }
    if (diff < 31536000000L) {
        val count = (diff / 2592000000L).toInt()
        return Res.getQuantityString(R.plurals.months_ago_X, count, arrayOf<Any>(count))
    }
    val count = (diff / 31536000000L).toInt()
    return Res.getQuantityString(R.plurals.years_ago_X, count, arrayOf<Any>(count))
}

fun getApplication(context: Context): Application? {
    // Follows baseContext through every ContextWrapper and returns the first Application. A chain
    // that ends without one is reported through l9.j_2.e and gives null.
    if (context is Application) {
        return context
    }

    // search up the context chain until we find it or run out
    var current = context
    while (current is ContextWrapper) {
        current = current.baseContext
        if (current is Application) {
            return current
        }
    }
    l9.j_2.e(context, "Could not find an Application in the given context: ")
    return null
}

/**
 * Bounding box of the area visible around the given map position.
 */
fun getBoundingBox(
    position: vb0.f_2,
    rotation: vb0.i_2,
    tileSize: Int,
    dimension: vb0.b_2,
    pivotX: Float,
    pivotY: Float
): vb0.a_2 {
    val center = position.a
    // Works in pixel coordinates: mapSize comes from tileSize and position.b, and centerX and
    // centerY come from center.b and center.a through wb0.d_2.
    val mapSize = wb0.d_2.a(tileSize, position.b)
    val centerX = wb0.d_2.f(mapSize, center.b)
    val centerY = wb0.d_2.d(mapSize, center.a)
    val width = dimension.b
    val height = dimension.a
    val halfWidth = (width * 0.5f).toDouble()
    // Pivot 0.5 centers the box on the position. For width 1000 and pivotX 0.75 the offset is 250,
    // so the box runs from centerX - 750 to centerX + 250.
    val offsetX = ((pivotX - 0.5f) * width).toDouble()
    val left = centerX - halfWidth - offsetX
    val halfHeight = (height * 0.5f).toDouble()
    val offsetY = ((pivotY - 0.5f) * height).toDouble()
    val top = centerY - halfHeight - offsetY
    val right = centerX + halfWidth - offsetX
    val bottom = halfHeight + centerY - offsetY
    // The unrotated box is clamped to 0..mapSize on both axes.
    val minX = Math.max(0.0, left)
    val minY = Math.max(0.0, top)
    val mapSizeD = mapSize.toDouble()
    val maxX = Math.min(mapSizeD, right)
    val maxY = Math.min(mapSizeD, bottom)
    val minLatitude: Double
    val minLongitude: Double
    val maxLatitude: Double
    val maxLongitude: Double
    // When vb0.i_2.a(rotation) is false, the four corners are rotated around the center, and the
    // box spans their extremes, each clamped to 0..mapSize before conversion.
    if (!vb0.i_2.a(rotation)) {
        val pivoted = vb0.i_2(rotation.a, centerX.toFloat(), centerY.toFloat())
        val bottomRight = pivoted.b(right, bottom, false)
        val topLeft = pivoted.b(left, top, false)
        val bottomLeft = pivoted.b(left, bottom, false)
        val topRight = pivoted.b(right, top, false)
        val x1 = bottomLeft.a
        var x2 = topLeft.a
        var x3 = bottomRight.a
        var x4 = topRight.a
        // rotatedMinX takes the smallest x; the chained comparisons that follow carry the largest
        // x into x4.
        var rotatedMinX = if (x2 < x1) x2 else x1
        if (x3 < rotatedMinX) {
            rotatedMinX = x3
        }
        if (x4 < rotatedMinX) {
            rotatedMinX = x4
        }
        if (!(x2 > x1)) {
            x2 = x1
        }
        if (!(x3 > x2)) {
            x3 = x2
        }
        if (!(x4 > x3)) {
            x4 = x3
        }
        var y1 = bottomLeft.b
        val y2 = topLeft.b
        var y3 = bottomRight.b
        var y4 = topRight.b
        var rotatedMaxY = if (y2 > y1) y2 else y1
        if (y3 > rotatedMaxY) {
            rotatedMaxY = y3
        }
        if (y4 > rotatedMaxY) {
            rotatedMaxY = y4
        }
        // Mirrors the x step: rotatedMaxY is the largest y, and the chain leaves the smallest y in
        // y4.
        if (y2 < y1) {
            y1 = y2
        }
        if (!(y3 < y1)) {
            y3 = y1
        }
        if (!(y4 < y3)) {
            y4 = y3
        }
        vb0.h_2.a(rotatedMinX, y4, x4, rotatedMaxY)
        // The largest y feeds minLatitude and the smallest y feeds maxLatitude, the same pairing
        // as in the unrotated branch.
        minLatitude = wb0.d_2.i(mapSize, Math.max(0.0, Math.min(mapSizeD, rotatedMaxY)))
        minLongitude = wb0.d_2.h(mapSize, Math.max(0.0, Math.min(mapSizeD, rotatedMinX)))
        maxLatitude = wb0.d_2.i(mapSize, Math.max(0.0, Math.min(mapSizeD, y4)))
        maxLongitude = wb0.d_2.h(mapSize, Math.max(0.0, Math.min(mapSizeD, x4)))
    } else {
        // maxY, the bottom edge, becomes minLatitude and minY becomes maxLatitude, while the x
        // values convert in direct order.
        minLatitude = wb0.d_2.i(mapSize, maxY)
        minLongitude = wb0.d_2.h(mapSize, minX)
        maxLatitude = wb0.d_2.i(mapSize, minY)
        maxLongitude = wb0.d_2.h(mapSize, maxX)
    }
    return vb0.a_2(minLatitude, minLongitude, maxLatitude, maxLongitude)
}

fun getDefaultAccessorFlags(flags: Int): Int {
    // Used by readProperty when the proto has no explicit getter or setter flags.
    return kotlin.metadata.internal.getDefaultPropertyAccessorFlags(flags)
}

fun getRatingStars(rating: Float): Bitmap {
    // The rating is doubled, rounded at .51 and multiplied by 5, giving 0 to 50 in steps of 5: 3.7
    // gives 7.89, then 7, then 35 and var_stars_35. A value of 5 (ratings from about 0.26 up to
    // 0.75), negative values and values above 50 have no branch and use var_stars_unknown.
    val value = ((rating * 2.0f + 0.49f).toInt() * 5).toFloat().toInt()
    val iconRes = when (value) {
        0 -> R.drawable.var_stars_00
        10 -> R.drawable.var_stars_10
        15 -> R.drawable.var_stars_15
        20 -> R.drawable.var_stars_20
        25 -> R.drawable.var_stars_25
        30 -> R.drawable.var_stars_30
        35 -> R.drawable.var_stars_35
        40 -> R.drawable.var_stars_40
        45 -> R.drawable.var_stars_45
        50 -> R.drawable.var_stars_50
        else -> R.drawable.var_stars_unknown
    }
    val request = ImageRequest()
    request.iconRes = -1
    val res: Int? = iconRes
    request.iconRes = res ?: R.drawable.var_empty
    request.style = ImageSize.RATING
    return request.buildBitmap()
}

/**
 * Load list of recently used icons stored for the given map.
 *
 * @param mapId requested map
 */
fun loadRecentlyUsedIcons(mapId: String): ArrayList<RecentIcon> {
    // The preference key is built from mapId.hashCode(), so two map ids with the same hash share
    // one list.
    val hash = mapId.hashCode().toLong()
    val imagesTxt = PrefString("PREF_RECENTLY_USED_ICON2_$hash", "").getList(";")
    val imagesOut = ArrayList<RecentIcon>()
    for (txt in imagesTxt as ArrayList<String>) {
        val data = txt.split("|")
        var icon: RecentIcon? = null
        // Each stored item has the form set|source. Items without exactly two parts, or whose
        // source IconSource.parse rejects, are dropped without notice.
        if (data.size == 2 && IconSource.parse(data[1], null, true) != null) {
            // An unknown set name falls back to IconSet.CUSTOM, and the source is kept.
            val iconSet = Parser.parseEnum(IconSet::class.java, data[0]) as IconSet? ?: IconSet.CUSTOM
            icon = RecentIcon(iconSet, data[1])
        }
        if (icon != null) {
            imagesOut.add(icon)
        }
    }
    return imagesOut
}

@Throws(InvalidAlgorithmParameterException::class)
fun createAlgorithmParameters(type: Int): app.shape.handler.ShapeHandler {
    // Only the twelve listed types produce a ShapeHandler; any other type leaves spec null, so the
    // !! below throws NullPointerException.
    val spec: app.shape.handler.ShapeHandler?
    when (type) {
        // Types 1, 3, 5 and 8 use the three-argument constructor and then set shapeType to the
        // same number; the higher types pass it to the two-argument constructor.
        1 -> {
            spec = app.shape.handler.ShapeHandler(8, false, 0.toByte())
            spec.shapeType = 1
        }
        3 -> {
            spec = app.shape.handler.ShapeHandler(6, false, 0.toByte())
            spec.shapeType = 3
        }
        5 -> {
            spec = app.shape.handler.ShapeHandler(9, false, 0.toByte())
            spec.shapeType = 5
        }
        8 -> {
            spec = app.shape.handler.ShapeHandler(7, false, 0.toByte())
            spec.shapeType = 8
        }
        11 -> spec = app.shape.handler.ShapeHandler(11, 8)
        13 -> spec = app.shape.handler.ShapeHandler(13, 6)
        15 -> spec = app.shape.handler.ShapeHandler(15, 9)
        18 -> spec = app.shape.handler.ShapeHandler(18, 7)
        21 -> spec = app.shape.handler.ShapeHandler(21, 8)
        23 -> spec = app.shape.handler.ShapeHandler(23, 6)
        25 -> spec = app.shape.handler.ShapeHandler(25, 9)
        28 -> spec = app.shape.handler.ShapeHandler(28, 7)
        else -> spec = null
    }
    return spec!!
}

/**
 * Gets correct logging TAG
 * @param tag tag
 * @return correct TAG
 */
fun getLogTag(tag: String): String {
    // Before Android O, Log.isLoggable rejects tags longer than 23 characters, so the prefixed tag
    // is cut to 23: SensorController becomes TRuntime.SensorControll. From O on, the full tag is
    // returned.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val s = "TRuntime.$tag"
        return if (s.length > 23) s.substring(0, 23) else s
    }
    return "TRuntime.$tag"
}

/**
 * Read number from [text], convert it by [formatter] and check it by [validator].
 *
 * @return converted value or NaN if not valid
 */
fun getNumber(text: EditText, formatter: UnitFormatter, validator: (Any?) -> Any?): Double {
    // Any non-finite parse result is replaced by NaN, and the validator is still called with the
    // converted value.
    var value = Parser.parseDouble(text.text.toString())
    if (!value.isFinite()) {
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 3) {
            val logger = Logger.instance
            (logger ?: LoggerDefault).d(
                Logger.getTag(category, null),
                "getText($formatter, $validator), invalid number, not tested, converted to 0.0",
                null
            )
        }
        value = Double.NaN
    }
    val converted = formatter.convertFromUnit(formatter.getDefaultDecimals(), value)
    // The validator must return a Boolean. On false the field is highlighted and NaN is returned;
    // otherwise the converted value is returned.
    if (!(validator(converted) as Boolean)) {
        ViewEffects.highlightError(text, 1)
        return Double.NaN
    }
    return converted
}
