/*
 * Collects independent top-level helpers: view and window adjustments, intent dispatch, text
 * matching that ignores diacritics, a precise 2D orientation test, bit-array conversions,
 * type-resolution context builders, annotation proxies, a dependency cycle check and ID token
 * loading. The view visibility setters all go through setVisibilityWithCallback, which posts the
 * real change to the main thread. The text searches build on removeDiacritics. isTraceEnabled
 * shares the top-level reflection fields with handleInvocationError's unwrapping of reflective
 * failures, and fills those fields lazily on its first call below API 29. readBits produces the
 * BooleanArray form that copyBooleanRange and bitsToInt consume.
 */
package app.util10

import app.anim.ViewAnimationCallback
import app.annot.AnnotationList
import app.auth.AuthLocks
import app.auth.AuthSession
import app.auth.RestTokenLoader
import app.auth.TokenCompleteListener
import app.base.AppInitializer
import strings.StringChecks as Texts
import app.callbacks.TokenCallback
import common.Errors
import app.collect.ImmutableArraySet
import app.collections.ListUtils
import app.common.ResourceUtils
import app.common.ResumeTask
import app.common.Services
import app.compat.ViewListeners
import app.components.Component
import app.components.ComponentNode
import app.components.DependencyCycleException
import app.components.DependencyKey
import app.compose.RootVisibilityListener
import app.core.AppState
import app.cutout.CutoutCompat
import app.decl.Owner
import androidx.compose.ui.unit.Density
import app.density.FontScaleFallback
import app.emoji.EmojiFontConfig
import app.emoji.FontMetadataLoader
import app.emoji.SignatureReaderApi28
import app.entry.FragmentFlagsEntryPoint
import app.errors.Messages
import app.fab.VisibilityNotifier
import app.firebase.FirebaseApps
import androidx.compose.ui.text.font.FontWeight
import androidx.core.provider.FontRequest
import app.fontscale.FontScaleHolder
import app.format.ValueLabelFormatter
import app.func.CapturingFactory
import app.func.CapturingPredicate
import app.geo4.IntentHelper
import org.locationtech.jts.geom.Coordinate
import app.graphics.ColorOps
import app.graphics.EdgeToEdgeApi29
import app.image.MultiHandler
import app.inject.AppComponentImpl
import app.input.TextState
import app.geo3.IntentRouter
import app.io.ByteReader
import app.kit.Helpers
import app.kit.ValuesFunction
import app.layout.GlobalLayoutChangeListener
import app.lists.ListErrors
import dagger.hilt.EntryPoints as EntryPointLookup
import app.math.DoubleDouble
import app.model.PolygonFactory
import app.model.TypeClass
import app.model.TypeProjection
import app.model.Variance
import app.motion.VisibilityTask
import app.neighbors.SuperclassesProvider
import app.numbers.FloatFormat
import app.origin.ActionOrigin
import app.pairs.PackedFloats
import app.geo4.PointHelper
import app.problems.ErrorDetail
import app.proxy.AnnotationInvocationHandler
import app.reflect.TypeNames
import app.reflect.TypeParamOwner
import app.regex.RegexUtils
import kotlin.LazyThreadSafetyMode
import app.request.SynchronizedLazy
import app.resolve.ResolveContext
import app.resolver.ResolverComponents
import app.resolver.TypeResolver
import app.rest.RestTokenCallback
import app.result.ServiceError
import app.scoped.ScopedTypeResolver
import app.search.GraphSearch
import app.shapes.CornerRounding
import app.shapes.RoundedPolygon
import app.shapes.ShapeMath
import app.sig.SignatureReader
import app.tools.CompassStarter
import dagger.hilt.internal.Preconditions
import tracing.TraceSections
import app.track3.AutoStartMode
import app.track3.TrackRecordActions
import app.tracks.TrackModule
import app.typegen.TypeFactory
import app.types2.TypeParameters
import app.types2.TypeRef
import app.ui.MainThread
import app.ui4.SliderListener
import app.ui10.BaseActivity
import app.view.AttachStateListener
import app.view.GlobalLayoutCallback
import app.view.SliderChangeListener
import app.view.SliderTouchListener
import app.visibility.VisibilityStateUpdater
import app.widgets.ListItemData
import app.widgets.SliderTouchHandler
import app.window.WindowFitsCompat
import com.dradenia.android.library.logger.Logger as AndroidLogger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.slider.Slider
import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.h0_2
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzad
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.ExtractedText
import android.widget.ImageView
import android.widget.LinearLayout
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.text.Normalizer
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.regex.Pattern

/**
 * Holds the value read from Trace.TRACE_TAG_APP by reflection. It stays 0 until the first
 * isTraceEnabled call below API 29, and it is assigned before isTagEnabledMethod, so whenever that
 * method is non-null the tag is already set.
 */
@JvmField
var traceTagApp = 0L

/**
 * Cached reflective handle to Trace.isTagEnabled(long). isTraceEnabled checks whether it is null
 * to decide if the reflective lookup still has to run.
 */
@JvmField
var isTagEnabledMethod: Method? = null

@JvmField
var traceBeginMethod: Method? = null

@JvmField
var traceEndMethod: Method? = null

const val defaultFlags = 0

/**
 * Declares three hooks for subclasses: a translation animation, a size measurement from margin
 * layout params and an edge value. None of them is called in this file.
 */
abstract class ViewUtils {

    abstract fun animateTranslation(offset: Int, view: View): ViewPropertyAnimator

    abstract fun getSize(view: View, params: ViewGroup.MarginLayoutParams): Int

    abstract fun getEdge(): Int

    companion object {
        /** The top-level [hideViewWithCallback] (app.util10), for Java callers that name this class. */
        @JvmStatic
        fun hideViewWithCallback(v: View, callback: ViewAnimationCallback?): Boolean =
            app.util10.hideViewWithCallback(v, callback)
    }
}

/**
 * Routes an incoming intent in a fixed order: log, initialize the app if needed, stop track
 * recording, resume a pending task, then dispatch on the action. The first branch that matches
 * ends the handling.
 */
fun handleIntent(
    activity: BaseActivity,
    intent: Intent
) {
    val category = LogCategory.DEFAULT
    // The message is built and logged only when the category's minimum priority admits it, so the
    // string interpolation is skipped otherwise.
    if (category.minPriority.value <= 5) {
        (Logger.logger ?: LoggerDefault)
            .logWarning(Logger.buildTag(category, null), "handle($activity, $intent)", null)
    }
    // Initializing from this intent runs before the track and intent handling below, which read
    // app services.
    if (!AppState.getInstance().isInitialized()) {
        AppInitializer.initFromIntent(intent)
    }
    try {
        TrackModule.getRecorder()
        val controller = Services.trackRecord
        // The stop action is tested before anything else, so a stop intent never schedules a
        // resume or reaches the action routing.
        if (intent.action == "com.dradenia.locus.gis.intent.action.ACTION_TRACK_RECORD_STOP") {
            TrackRecordActions.stop(controller, AutoStartMode.PROFILE, ActionOrigin.INTENT)
            return
        }
        // The extra is removed right after it is read, so handling the same Intent object again
        // does not schedule a second resume. A missing extra gives -1, and any value of 0 or less
        // is ignored.
        val resumeTo = intent.getIntExtra("EXTRA_RESUME_TO", -1)
        intent.removeExtra("EXTRA_RESUME_TO")
        if (resumeTo > 0) {
            // For example, EXTRA_RESUME_TO = 3 posts ResumeTask(3, activity) to run on the main
            // thread after 500 ms, and no action routing happens.
            MainThread.postDelayed(500L, ResumeTask(resumeTo, activity))
            return
        }
        val action = intent.action
        // Only non-empty actions on intents that IntentHelper does not classify as API intents are
        // routed. Any other action falls through, and the function returns having done nothing
        // more.
        if (!action.isNullOrEmpty() && !IntentHelper.isApiIntent(intent)) {
            if (action == "com.google.android.radar.SHOW_RADAR") {
                val location = Location()
                location.B(ResourceUtils.getString(R.string.point))
                // Missing coordinate extras default to 0.0, so a radar intent without them
                // produces a point at latitude 0, longitude 0.
                location.latitude = intent.getFloatExtra("latitude", 0.0f).toDouble()
                location.longitude = intent.getFloatExtra("longitude", 0.0f).toDouble()
                val name = intent.getStringExtra("name") ?: ""
                val point = Point(name, location)
                PointHelper.updateLocation(point, location, true, false)
                PointHelper.prepareForDisplay(point)
                CompassStarter.show(activity, point)
                return
            }
            if (action == "android.intent.action.VIEW") {
                IntentRouter.handleView(activity, intent)
                return
            }
            if (action == "android.intent.action.SEND") {
                IntentRouter.handleActionSend2(activity, intent)
                return
            }
            if (action == "android.intent.action.SHOW_POINTS") {
                IntentHelper.showPoints(intent.getByteArrayExtra("data"))
                return
            }
        }
    } catch (e: Exception) {
        // Any exception raised during the handling above is logged together with the activity and
        // intent, then swallowed, so the caller always sees a normal return.
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault)
                .logError(Logger.buildTag(category, null), "handle($activity, $intent)", e)
        }
    }
}

/**
 * Unwraps a failure from a reflective call. A RuntimeException cause is rethrown as is, and any
 * other cause of an InvocationTargetException is passed to MultiHandler.wrapRuntime.
 */
fun handleInvocationError(e: Exception) {
    if (e is InvocationTargetException) {
        val cause = e.cause
        if (cause is RuntimeException) {
            // forward runtime exception back to caller
            throw cause
        }

        // Exceptions that are not InvocationTargetException skip this block entirely, so the
        // function returns normally and its caller continues.
        MultiHandler.wrapRuntime(cause)
    }
}

/**
 * From API 29 the check goes through TraceSections. Below that, the hidden Trace.isTagEnabled is
 * called by reflection with the app trace tag, and the lookups are cached in the top-level fields.
 */
fun isTraceEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return TraceSections.isEnabled()
    } else {
        try {
            // The lookups run only while the method handle is still null. Every later call reuses
            // the cached tag and method.
            if (isTagEnabledMethod == null) {
                // init constants
                val f = Trace::class.java.getField("TRACE_TAG_APP")
                traceTagApp = f.getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod(
                    "isTagEnabled",
                    *arrayOf(java.lang.Long.TYPE)
                )
            }

            // real call
            return isTagEnabledMethod!!
                .invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            // A missing field or method, or a failed invoke, lands here. Unless
            // handleInvocationError rethrows, execution reaches the false return below.
            handleInvocationError(e)
        }
        return false
    }
}

/**
 * Resolves the entry point, then reads a flag set that may hold at most one element. An empty set
 * gives true; otherwise the single element is returned as a Boolean.
 */
fun bindFragmentFlags(context: Context): Boolean {
    // only makes sure the entry point resolves to the app component
    EntryPointLookup.get(context, FragmentFlagsEntryPoint::class.java) as AppComponentImpl
    val flags = ImmutableArraySet.EMPTY

    // We have to check to see if that annotation has been bound more than once.
    Preconditions.checkState(
        flags.elements.size <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once."
    )

    // If the flag hasn't been set in any of the bindings, fall back to the default.
    if (flags.isEmpty()) {
        return true
    }

    // Return the appropriate value based on whether or not the flag was present in the annotation.
    return flags.iterator().next() as Boolean
}

/**
 * A view that is INVISIBLE is neither gone by this property nor visible by isVisible below.
 */
val View.isGone: Boolean
    inline get() = this.visibility == View.GONE

fun MapSourceInfo.isSpecialMapSource(): Boolean {
    val mapId = id
    return mapId == 101605 || mapId == 101401
}

/**
 * Returns true at once when both are the same TypeClass. Otherwise it searches from type through
 * its superclasses, via SuperclassesProvider, for a node that the predicate built from base
 * accepts.
 */
fun isSubclassOf(type: TypeClass, base: TypeClass): Boolean {
    if (type != base) {
        val start = ListUtils.singletonListOf(type)
        if (!GraphSearch.anyMatch(start, SuperclassesProvider(), CapturingPredicate(base, 20))) {
            return false
        }
    }
    return true
}

val View.isVisible: Boolean
    inline get() = visibility == View.VISIBLE

/**
 * Scales the color's existing alpha by the multiplier, so a color at alpha 0.8 with alpha = 0.5
 * ends at 0.4. A NaN multiplier, or one of 1 or more, returns the color unchanged.
 */
fun applyAlphaMultiplier(alpha: Float, color: Long): Long {
    if (!alpha.isNaN() && alpha < 1.0f) {
        return ColorOps.withAlpha(ColorOps.alphaOf(color) * alpha, color)
    }
    return color
}

/**
 * Removes diacritic marks from the text and optionally replaces special characters by spaces.
 */
fun removeDiacritics(text: CharSequence, removeSpecialChars: Boolean): String {
    // Text that is empty or made only of whitespace returns an empty result without any
    // normalization.
    if (text.isBlank()) {
        return ""
    }
    // NFD splits accented letters into a base letter plus combining marks, and the regex then
    // deletes all marks. For example, "Žluť" becomes "Zlut".
    val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
    val result = Regex("\\p{M}+").replace(normalized, "")
    // Each listed punctuation character becomes a space, runs of two or more spaces collapse to
    // one, and the ends are trimmed. For example, "a.b, c" becomes "a b  c", then "a b c".
    if (removeSpecialChars) {
        return RegexUtils.replaceAll(
            "[ ]{2,}",
            RegexUtils.replaceAll("[~!@#$%^&*()\\-_+=`\\|\\\\:;'<>,./?]", result, " "),
            " "
        ).trim { it <= ' ' }
    }
    return result
}

/**
 * When the view is already laid out, the action runs synchronously on the calling thread.
 * Otherwise the action is deferred to a GlobalLayoutCallback, which is given the view, this
 * observer and the action.
 */
fun View.runWhenLaidOut(action: () -> Unit) {
    if (isLaidOut) {
        action.invoke()
        return
    }
    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(GlobalLayoutCallback(this, observer, action))
}

/**
 * Returns the orientation of point q relative to the segment p1-p2 (1, -1 or 0).
 */
fun orientationIndex(p1x: Double, p1y: Double, p2x: Double, p2y: Double, qx: Double, qy: Double): Int {
    // Returns 1 when q lies to the left of the directed line p1→p2, -1 when it lies to the right
    // and 0 when it is collinear. For example, p1 = (0,0), p2 = (1,0), q = (0,1) gives detLeft 0
    // and detRight -1, so det = 1 and the result is 1.
    val detLeft = (p2y - qy) * (p1x - qx)
    val detRight = (p2x - qx) * (p1y - qy)
    val det = detLeft - detRight
    val detSum: Double
    // When the two products have opposite signs or one is zero, their difference cannot suffer
    // cancellation, so the plain double determinant already has the right sign.
    if (detLeft > 0.0) {
        if (detRight <= 0.0) {
            return signum(det)
        }
        detSum = detLeft + detRight
    } else {
        if (!(detLeft < 0.0)) {
            return signum(det)
        }
        if (detRight >= 0.0) {
            return signum(det)
        }
        detSum = -detLeft - detRight
    }
    // If det is larger than the rounding error possible for this magnitude, its sign is trusted.
    // Only near-collinear inputs fall through to the slower exact path.
    val errorBound = detSum * 1e-15
    if (det >= errorBound || -det >= errorBound) {
        return signum(det)
    }

    // the fast filter could not decide, compute the determinant in double-double precision
    val dx1 = DoubleDouble(p2x)
    dx1.selfAdd(-p1x)
    val dy1 = DoubleDouble(p2y)
    dy1.selfAdd(-p1y)
    val negP2x = -p2x
    // This is an error-free two-sum of qx and -p2x. sumX is the rounded sum and errX is the exact
    // rounding error, and the pair is renormalized into hi/lo parts. The y block below repeats the
    // same steps.
    val sumX = qx + negP2x
    val bvX = sumX - qx
    val errX = qx - (sumX - bvX) + (negP2x - bvX) + 0.0
    val hiX0 = sumX + errX
    val loX0 = sumX - hiX0 + errX
    val hiX = hiX0 + loX0
    val negP2y = -p2y
    val sumY = qy + negP2y
    val bvY = sumY - qy
    val errY = qy - (sumY - bvY) + (negP2y - bvY) + 0.0
    val hiY0 = sumY + errY
    val loY0 = sumY - hiY0 + errY
    val hiY = hiY0 + loY0
    // Forms (p2x - p1x)(qy - p2y) - (p2y - p1y)(qx - p2x) in double-double precision, which is the
    // same determinant as above expressed with p2 as the origin.
    dx1.selfMultiply(hiY, hiY0 - hiY + loY0)
    dy1.selfMultiply(hiX, hiX0 - hiX + loX0)
    dx1.selfSubtract(dy1)
    val hi = dx1.hi
    // The sign comes from the high part, and the low part decides only when the high part is
    // exactly zero. For example, hi = 0 and lo = -1e-30 gives -1.
    if (!(hi > 0.0)) {
        if (!(hi < 0.0)) {
            val lo = dx1.lo
            if (lo > 0.0) {
                return 1
            }
            if (!(lo < 0.0)) {
                return 0
            }
        }
        return -1
    }
    return 1
}

/**
 * Applies orientationIndex to the x and y of three JTS coordinates; z values are ignored.
 */
fun orientationIndexOf(p1: Coordinate, p2: Coordinate, q: Coordinate): Int {
    return orientationIndex(p1.x, p1.y, p2.x, p2.y, q.x, q.y)
}

/**
 * The given executor is returned unchanged when it is the s.INSTANCE singleton. Any other executor
 * is wrapped in h0_2 together with the future.
 */
fun rejectionPropagatingExecutor(executor: Executor, future: AbstractFuture<*>): Executor {
    if (executor === com.google.common.util.concurrent.s.INSTANCE) {
        return executor
    }
    return h0_2(executor, future)
}

/**
 * Both strings have their diacritics stripped and are lowercased with the root locale, then the
 * word must start at a word boundary. For example, "Café Bar" contains "bar", but "crowbar" does
 * not. Only the start is checked, so "cafe" also matches inside "cafeteria".
 */
fun String.containsWordIgnoreCase(word: String): Boolean {
    val s = removeDiacritics(this, false).lowercase(Locale.ROOT)
    val w = removeDiacritics(word, false).lowercase(Locale.ROOT)

    val firstChar = w.getOrNull(0)
    // A word starting with punctuation has no letter boundary to test, so a plain substring search
    // is used instead.
    if (firstChar != null && !Character.isLetterOrDigit(firstChar)) {
        return s.contains(w, false)
    }

    val escapedWord = Pattern.quote(w)
    // The negative lookbehind rejects a match that is directly preceded by a letter or digit.
    // Pattern.quote keeps regex characters in the word literal.
    val regex = Pattern.compile("(?<![\\p{L}\\p{N}])$escapedWord")

    return regex.matcher(s).find()
}

/**
 * Delegates to WindowFitsCompat on API 35 and on API 30 to 34. Older releases edit the decor
 * view's system UI flags directly.
 */
fun setLightStatusBars(
    w: Window,
    lightIcons: Boolean
) {
    if (Build.VERSION.SDK_INT >= 35) {
        WindowFitsCompat.applyApi35(w, lightIcons)
    } else if (Build.VERSION.SDK_INT >= 30) {
        WindowFitsCompat.applyApi30(w, lightIcons)
    } else {
        val decorView: View = w.getDecorView()
        val sysUiFlags: Int = decorView.getSystemUiVisibility()
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // With lightIcons the three layout flags are cleared; otherwise they are set. All other
        // system UI bits are preserved through the bitwise and/or.
        if (lightIcons) {
            decorView.setSystemUiVisibility(sysUiFlags and layoutFlags.inv())
        } else {
            decorView.setSystemUiVisibility(sysUiFlags or layoutFlags)
        }
    }
}

/**
 * Discards the boolean result, so callers cannot tell whether a change was scheduled.
 */
fun hideView(v: View) {
    hideViewWithCallback(v, null)
}

/**
 * Like [hideView], but also gives a callback. Returns false if the view is already gone.
 */
fun hideViewWithCallback(v: View, callback: ViewAnimationCallback?): Boolean {
    return setVisibilityWithCallback(v, View.GONE, callback)
}

/**
 * Mutates the existing layout params in place, so the view must already have them. requestLayout
 * is what makes the new height take effect.
 */
fun setViewHeight(h: Int, view: View) {
    view.getLayoutParams().height = h
    view.requestLayout()
}

/**
 * Animatable drawables are started right after being set, and then Helpers.startViewAnimation runs
 * on this view whatever the drawable type.
 */
fun ImageView.setAnimatedDrawable(d: Drawable?) {
    setImageDrawable(d)
    if (d is Animatable) {
        d.start()
    }
    Helpers.startViewAnimation(0, this)
}

/**
 * Sets the bottom padding of `view` to the specified pixels.
 */
fun setBottomPadding(pixels: Int, view: View) {
    val bottomPadding: Int = view.getPaddingBottom()
    // The setPadding call is skipped when the bottom padding already matches.
    if (bottomPadding != pixels) {
        view.setPadding(
            view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixels
        )
    }
}

/**
 * Sets the top padding of `view` to the specified pixels.
 */
fun LinearLayout.setTopPadding(pixels: Int) {
    val topPadding: Int = getPaddingTop()
    // Same early exit as setBottomPadding, comparing the top padding instead.
    if (topPadding != pixels) {
        setPadding(
            getPaddingLeft(), pixels, getPaddingRight(), getPaddingBottom()
        )
    }
}

/**
 * Maps the boolean to VISIBLE or GONE, never INVISIBLE, and discards the scheduling result.
 */
fun setVisibilityAnimated(
    view: View,
    visible: Boolean,
    callback: ViewAnimationCallback?
) {
    if (visible) {
        setVisibilityWithCallback(view, View.VISIBLE, callback)
    } else {
        setVisibilityWithCallback(view, View.GONE, callback)
    }
}

/**
 * Central entry point for the visibility helpers. It compares the current state, then schedules a
 * VisibilityTask that receives the view, the target visibility and the callback.
 */
fun setVisibilityWithCallback(
    view: View, vis: Int, callback: ViewAnimationCallback?
): Boolean {
    // No task is posted and false is returned when the view already has the target visibility, for
    // example hiding a view that is GONE.
    if (view.visibility == vis) return false

    // the change itself runs on the main thread
    MainThread.postDelayed(0L, VisibilityTask(callback, view, vis, 4))
    // True means only that the task was posted. The visibility has not changed yet at this point.
    return true
}

/**
 * Like [setVisibilityWithCallback] for [View.VISIBLE]. Returns false if the view is already visible.
 */
fun showView(view: View, callback: ViewAnimationCallback?): Boolean {
    return setVisibilityWithCallback(view, View.VISIBLE, callback)
}

/**
 * Creates a density from the display metrics and font scale of the given context.
 */
fun createFontScaleMetrics(context: Context): Density {
    // The density comes from the display metrics. The font scale is used both as a value and as
    // the lookup key in FontScaleHolder, with a FontScaleFallback built when no entry exists.
    val fontScale: Float = context.getResources().getConfiguration().fontScale
    return Density(
        context.getResources().getDisplayMetrics().density,
        fontScale,
        FontScaleHolder[fontScale] ?: FontScaleFallback(fontScale)
    )
}

/**
 * Same in-place update as setViewHeight, applied to the width.
 */
fun setViewWidth(w: Int, view: View) {
    view.getLayoutParams().width = w
    view.requestLayout()
}

/**
 * Builds the JVM signature of `method`.
 */
fun methodSignature(method: Method): String {
    // Concatenates the method name, the parameter type names from TypeNames.of inside parentheses
    // with no separator, and the return type name.
    return method.getName() + method.getParameterTypes()
        .joinToString(separator = "", prefix = "(", postfix = ")") { type: Class<*>?
            ->
            TypeNames.of(
                type
            )
        } + TypeNames.of(method.getReturnType())
}

/**
 * Sets the range to 0..max before the value, so value is expected to lie within that range.
 * Change, touch, label and raw touch listeners all report to the same SliderListener.
 */
fun setupSlider(slider: Slider, value: Float, max: Float, listener: SliderListener) {
    slider.setValueFrom(0f)
    slider.setValueTo(max)
    slider.setValue(value)
    // A step size of 0 makes the Material slider continuous instead of snapping to steps.
    slider.setStepSize(0f)
    val changeListener = SliderChangeListener(listener)
    slider.addOnChangeListener(changeListener)
    val touchListener = SliderTouchListener(listener)
    slider.addOnSliderTouchListener(touchListener)
    slider.setLabelFormatter(ValueLabelFormatter(listener, 4))
    slider.setOnTouchListener(SliderTouchHandler(slider, 5))
}

/**
 * Observes the visibility of this [View] and invokes the given callback whenever the
 * visibility changes. A view counts as visible when it is [View.VISIBLE] and has a non-zero size.
 *
 * @param onViewVisibilityChanged a callback to be invoked when the visibility changes.
 */
fun View.observeVisibility(onViewVisibilityChanged: (Boolean) -> Unit) {
    // If the view is attached, it stores the current state and registers both listeners
    // immediately. Otherwise it waits for attachment through an AttachStateListener.
    val rootVisibilityListener = RootVisibilityListener(17, this, onViewVisibilityChanged)
    val layoutChangeListener = GlobalLayoutChangeListener(1, this)
    if (isAttachedToWindow()) {
        // Stores the starting state under is_visible_tag: VISIBLE with both width and height above
        // 0. For example, a VISIBLE view of width 0 is stored as false.
        setTag(
            R.id.is_visible_tag,
            (getVisibility() == View.VISIBLE && getWidth() > 0 && getHeight() > 0)
        )
        val viewTreeObserver: ViewTreeObserver = getViewTreeObserver()
        viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
        ViewListeners.observeRootVisibility(this, rootVisibilityListener)
        // Attachment is checked again after registering. If the view detached in the meantime,
        // both registrations are undone and nothing more is added.
        if (!isAttachedToWindow()) {
            // We're no longer observing the global visibility, so be a good citizen and remove the
            // backreferences.
            ViewListeners.observeRootVisibility(this, null)
            // A ViewTreeObserver that is no longer alive cannot be used, so removal then goes
            // through the view's current observer instead of the captured one.
            if (!viewTreeObserver.isAlive()) {
                getViewTreeObserver().removeOnGlobalLayoutListener(layoutChangeListener)
            } else {
                viewTreeObserver.removeOnGlobalLayoutListener(layoutChangeListener)
            }
            return
        }
        // Hands the captured observer and layout listener to an attach-state listener on the view.
        addOnAttachStateChangeListener(
            AttachStateListener(this, this, viewTreeObserver, layoutChangeListener)
        )
    } else {
        // When not attached, the attach-state listener receives both listeners, and no tag or
        // observer registration happens yet.
        addOnAttachStateChangeListener(
            AttachStateListener(this, this, layoutChangeListener, rootVisibilityListener)
        )
    }
}

/**
 * NaN compares false both ways, so it yields 0, the same as zero.
 */
fun signum(value: Double): Int {
    return when {
        value > 0.0 -> 1
        value < 0.0 -> -1
        else -> 0
    }
}

fun observeButtonVisibility(fab: FloatingActionButton) {
    fab.observeVisibility(VisibilityNotifier(29))
}

/**
 * Creates a star shaped polygon with the given number of points and inner radius.
 */
fun createStar(numVertices: Int, innerRadius: Float, rounding: CornerRounding): RoundedPolygon? {
    // Builds numVertices outer points on radius 1 alternating with inner points on innerRadius.
    // innerRadius must lie strictly between 0 and 1.
    if (!(innerRadius <= 0.0f)) {
        if (!(innerRadius >= 1.0f)) {
            // Each star point contributes four floats: outer x, outer y, inner x, inner y. For
            // example, 5 points need 20 floats.
            val vertices = FloatArray(numVertices * 4)
            var index = 0
            for (i in 0 until numVertices) {
                // Outer vertices sit at even multiples of PI/numVertices and inner vertices at the
                // odd multiples between them. With 5 points, outer angles step by 2·PI/5 and each
                // inner angle is PI/5 further on.
                val angleStep = ShapeMath.PI / numVertices
                val outer = ShapeMath.radialToCartesian(1.0f, 2.0f * angleStep * i)
                // Adding 0.0f turns a -0.0f coordinate into +0.0f. Any other value is unchanged.
                vertices[index] = PackedFloats.first(outer) + 0.0f
                vertices[index + 1] = PackedFloats.second(outer) + 0.0f
                val inner = ShapeMath.radialToCartesian(innerRadius, angleStep * (i * 2 + 1))
                vertices[index + 2] = PackedFloats.first(inner) + 0.0f
                vertices[index + 3] = PackedFloats.second(inner) + 0.0f
                index += 4
            }
            return PolygonFactory.fromVertices(vertices, rounding, null, 0.0f, 0.0f)
        }
        // The null return is reached only if Errors.illegalArgument returns instead of throwing.
        // The same holds for the check below.
        Errors.illegalArgument("innerRadius must be less than radius")
        return null
    }
    Errors.illegalArgument("Star radii must both be greater than 0")
    return null
}

fun trackVisibility(view: View) {
    view.observeVisibility(VisibilityStateUpdater(view, false))
}

/**
 * Copies a range of a [BooleanArray].
 *
 * @param from  the start of the range (inclusive)
 * @param array the [BooleanArray] containing the range
 * @param length  the length of the range
 * @return a new [BooleanArray] containing the values in the specified range
 * @throws ArrayIndexOutOfBoundsException if the range does not fit into `array`
 */
fun copyBooleanRange(
    from: Int,
    array: BooleanArray,
    length: Int
): BooleanArray {
    // The range must fit inside the array. For example, from = 2 with length 3 on a 5-element
    // array copies indices 2 to 4, while from = 5 fails even when length is 0.
    if (from >= array.size || from + length > array.size) {
        throw ArrayIndexOutOfBoundsException(
            """
                    Invalid subset: exceeds length of ${array.size}:
                    start of subset: $from, length of subset: $length
                    """.trimIndent()
        )
    }
    val b = BooleanArray(length)
    for (i in 0..<length) b[i] = array[from + i]
    return b
}

/**
 * Converts bits, the most significant first, to an integer.
 *
 * @param bits the bits to convert
 * @return an integer
 */
fun bitsToInt(bits: BooleanArray): Int {
    // The last element is the least significant bit. For example, [true, false, true] gives 1 + 4
    // = 5, and an empty array gives 0.
    var value = 0
    var factor = 1
    var i = bits.size - 1
    while (i >= 0) {
        if (bits[i]) {
            value += factor
        }
        // factor doubles each step as an Int, so entries earlier than the last 31 get wrapped
        // weights and can make the result negative.
        factor *= 2
        i--
    }
    return value
}

/**
 * Reports the whole current text with its selection converted to character offsets.
 */
fun TextState.toExtractedText(): ExtractedText {
    return ExtractedText().also {
        it.text = annotatedString.text
        it.startOffset = 0
        it.partialEndOffset = annotatedString.text.length
        // A partialStartOffset of -1 marks the content as the full text rather than a partial
        // change.
        it.partialStartOffset = -1
        val selection = selectionInChars
        it.selectionStart = TextRanges.startOf(selection)
        it.selectionEnd = TextRanges.endOf(selection)
        // FLAG_SINGLE_LINE is set only when the text contains no newline.
        it.flags = if (!annotatedString.text.contains('\n')) {
            ExtractedText.FLAG_SINGLE_LINE
        } else {
            0
        }
    }
}

/**
 * Builds a child context that shares the parent's components. Its resolver is scoped to a
 * type-parameter owner when one is kept, and its default qualifiers are computed lazily from the
 * context and owner.
 */
fun childContext(
    context: ResolveContext,
    owner: Owner,
    typeParamOwner: TypeParamOwner?,
    mask: Int
): ResolveContext {
    var paramOwner = typeParamOwner
    // When bit 2 of mask is set, the given type-parameter owner is dropped, which forces the
    // parent's resolver to be reused.
    if ((mask and 2) != 0) {
        paramOwner = null
    }
    // LazyThreadSafetyMode.NONE applies no synchronization, so the qualifiers are computed on
    // first access by whichever thread reads them.
    val defaultQualifiers = IntentHelper.createLazy(LazyThreadSafetyMode.NONE, CapturingFactory(8, context, owner))
    val components = context.components as ResolverComponents
    val resolver = if (paramOwner != null) {
        ScopedTypeResolver(context, owner, paramOwner, 0)
    } else {
        context.typeResolver as TypeResolver
    }
    return ResolveContext(components, resolver, defaultQualifiers)
}

/**
 * The high 32 bits hold the x radius as float bits and the low 32 bits hold the y radius. For
 * example, x = 4 and y = 4 print as circular(4.0), and x = 4, y = 2 print as elliptical.
 */
fun cornerRadiusToString(packed: Long): String {
    val xBits = (packed shr 32).toInt()
    val x = Float.fromBits(xBits)
    val yBits = (packed and 0xffffffffL).toInt()
    // Because NaN != NaN, a NaN radius always takes the elliptical form.
    if (x == Float.fromBits(yBits)) {
        return "CornerRadius.circular(" + FloatFormat.toFixed(Float.fromBits(xBits)) + ")"
    }
    return "CornerRadius.elliptical(" + FloatFormat.toFixed(Float.fromBits(xBits)) + ", " +
            FloatFormat.toFixed(Float.fromBits(yBits)) + ")"
}

/**
 * Uses 8 vertices when bit 1 of mask is set and 10 otherwise. The vertex radius 1/cos(PI/n) puts
 * the edge midpoints at distance 1; for n = 8 that radius is about 1.0824.
 */
fun createCircle(mask: Int): RoundedPolygon {
    val numVertices = if ((mask and 1) != 0) 8 else 10
    return PolygonFactory.create(
        numVertices,
        1.0f / Math.cos((ShapeMath.PI / numVertices).toDouble()).toFloat(),
        CornerRounding(2),
        null
    )
}

/**
 * Returns the first 127 characters at most. Text of 127 characters or fewer is returned as is.
 */
fun limitLength(text: String): String {
    if (text.length <= 127) {
        return text
    }
    return text.substring(0, 127)
}

/**
 * Searches the query in the text from its end, ignoring case; an empty query is never found.
 */
fun containsText(text: String, query: String, normalize: Boolean): Boolean {
    // Scans candidate start positions from the end toward 0. A first-character test filters
    // positions before the full case-insensitive regionMatches runs.
    var index = -1
    if (normalize) {
        // With normalize, both strings lose diacritics and punctuation first. A query made only of
        // punctuation therefore becomes empty and is never found.
        val normText = removeDiacritics(text, true)
        val normQuery = removeDiacritics(query, true)
        val length = normQuery.length
        if (length != 0) {
            val lower = Character.toLowerCase(normQuery[0])
            val upper = Character.toUpperCase(normQuery[0])
            // The scan starts at the last position where the whole query still fits. For example,
            // text "Hello" with query "LL" starts at index 3, fails there and matches at 2.
            var i = normText.length - length
            while (-1 < i) {
                val ch = normText[i]
                if ((ch == lower || ch == upper) &&
                    normText.regionMatches(i, normQuery, 0, length, ignoreCase = true)
                ) {
                    index = i
                    break
                }
                i--
            }
        }
        if (index < 0) {
            return false
        }
    } else {
        val length = query.length
        if (length != 0) {
            val lower = Character.toLowerCase(query[0])
            val upper = Character.toUpperCase(query[0])
            var i = text.length - length
            while (-1 < i) {
                val ch = text[i]
                if ((ch == lower || ch == upper) &&
                    text.regionMatches(i, query, 0, length, ignoreCase = true)
                ) {
                    index = i
                    break
                }
                i--
            }
        }
        if (index < 0) {
            return false
        }
    }
    return true
}

/**
 * An empty annotation list returns the same context object. Otherwise a new context reuses the
 * components and resolver and computes its qualifiers lazily from the annotations.
 */
fun withAnnotations(context: ResolveContext, annotations: AnnotationList): ResolveContext {
    if (annotations.isEmpty()) {
        return context
    }
    val components = context.components as ResolverComponents
    val resolver = context.typeResolver as TypeResolver
    val defaultQualifiers = IntentHelper.createLazy(LazyThreadSafetyMode.NONE, CapturingFactory(9, context, annotations))
    return ResolveContext(components, resolver, defaultQualifiers)
}

/**
 * Finds the first content provider that answers the emoji font action and matches the system
 * check, then builds a font request bound to that package's signing certificates. The result is
 * null when no provider matches or the package cannot be found.
 */
fun createEmojiFontConfig(context: Context): EmojiFontConfig? {
    val reader: SignatureReader = if (Build.VERSION.SDK_INT >= 28) SignatureReaderApi28(9) else SignatureReader(9)
    val packageManager = context.packageManager
    Helpers.requireNonNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    val iterator = packageManager.queryIntentContentProviders(intent, 0).iterator()
    var info: ProviderInfo?
    // find the first provider that belongs to a system application
    while (true) {
        if (!iterator.hasNext()) {
            info = null
            break
        }
        info = iterator.next().providerInfo
        // Entries without provider info are skipped. If iteration ends without a match, info is
        // reset to null.
        if (info == null) {
            continue
        }
        val applicationInfo = info.applicationInfo
        if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
            break
        }
    }
    val request: FontRequest? = if (info != null) {
        try {
            val authority = info.authority
            val packageName = info.packageName
            val signatures = reader.getSignatures(packageManager, packageName)
            // All signatures of the package go into one list, which is wrapped as the single
            // certificate set of the request.
            val list = ArrayList<ByteArray>()
            for (signature in signatures) {
                list.add(signature.toByteArray())
            }
            val certificates = Collections.singletonList(list)
            FontRequest(authority, packageName, "emojicompat-emoji-font", certificates, null, null)
        } catch (e: PackageManager.NameNotFoundException) {
            // A NameNotFoundException is logged and turns into a null request, so the function
            // returns null instead of throwing.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    return if (request != null) EmojiFontConfig(FontMetadataLoader(context, request)) else null
}

/**
 * Creates a dynamic proxy that implements the annotation interface. Its handler gets the element
 * values, the element methods, and lazily computed hash code and toString values.
 */
fun createAnnotationProxy(type: Class<*>, values: Map<String, Any>, methods: List<Method>): Any {
    val hashCodeValue = SynchronizedLazy(ValuesFunction(values, 9))
    val toStringValue = SynchronizedLazy(CapturingFactory(24, type, values))
    return Proxy.newProxyInstance(
        type.classLoader,
        arrayOf(type),
        AnnotationInvocationHandler(type, values, toStringValue, hashCodeValue, methods)
    )
}

fun createAnnotation(type: Class<*>, values: Map<String, Any>): Any {
    // Looks up one declared method per key in map order. A key that names no element of type makes
    // getDeclaredMethod throw NoSuchMethodException.
    val methods = values.keys.map { type.getDeclaredMethod(it) }
    return createAnnotationProxy(type, values, methods)
}

/**
 * Produces a reference to type with one invariant argument per declared type parameter, each
 * argument built from that parameter. A type without parameters gets an empty argument list.
 */
fun createDefaultType(type: TypeClass): TypeRef {
    val parameters = TypeParameters.of(type)
    val arguments = parameters.map {
        TypeProjection(TypeFactory.createType(it, null, 7), Variance.INVARIANT)
    }
    return TypeFactory.createType(type, arguments, 6)
}

fun createTitleItem(resId: Int): ListItemData {
    val title = ResourceUtils.getString(resId)
    return createTitleItemFromText(title)
}

/**
 * Every title item created here uses the same fixed id, and only the title differs.
 */
fun createTitleItemFromText(title: String): ListItemData {
    val item = ListItemData(-9223372036854775807L)
    item.setTitle(title)
    return item
}

/**
 * Checks that no interface is provided twice and that the dependencies contain no cycle.
 */
fun checkForCycles(components: ArrayList<Component>) {
    // Indexes one shared node per component under each interface it provides. The key's second
    // part is true for components whose type is not 0.
    val map = HashMap<DependencyKey, MutableSet<ComponentNode>>(components.size)
    for (component in components) {
        val node = ComponentNode(component)
        for (anInterface in component.providedInterfaces) {
            val isValue = component.type == 0
            val key = DependencyKey(anInterface, !isValue)
            if (!map.containsKey(key)) {
                map[key] = HashSet()
            }
            val set = map[key]!!
            // When the set for a key already has a provider and the new component has type 0, the
            // duplicate is reported through Messages.throwWithValue.
            if (set.isNotEmpty() && isValue) {
                Messages.throwWithValue(anInterface, ".", "Multiple components provide ")
                return
            }
            set.add(node)
        }
    }

    // link every node with the nodes providing its direct dependencies
    for (nodes in map.values) {
        for (node in nodes) {
            for (dependency in node.component.dependencies) {
                // Only dependencies whose injection is 0 create edges. The key uses
                // dependency.type == 2 to select the provider group, and interfaces with no
                // provider are skipped.
                if (dependency.injection == 0) {
                    val providers = map[DependencyKey(dependency.anInterface, dependency.type == 2)] ?: continue
                    for (provider in providers) {
                        node.dependencies.add(provider)
                        provider.dependents.add(node)
                    }
                }
            }
        }
    }

    // Nodes can sit in several sets when a component provides several interfaces, so the HashSet
    // keeps each node once.
    val nodes = HashSet<ComponentNode>()
    for (set in map.values) {
        nodes.addAll(set)
    }
    // Roots are nodes that no other node depends on, which are the starting points of the
    // topological peeling below.
    val roots = HashSet<ComponentNode>()
    for (node in nodes) {
        if (node.dependents.isEmpty()) {
            roots.add(node)
        }
    }
    var processed = 0
    // Removes roots one at a time and releases each dependency's back-edge. A dependency whose
    // dependents set becomes empty turns into a new root, so nodes on a cycle are never reached.
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        processed++
        for (dependency in node.dependencies) {
            dependency.dependents.remove(node)
            if (dependency.dependents.isEmpty()) {
                roots.add(dependency)
            }
        }
    }
    // All components were peeled without a cycle. For example, three components where A depends on
    // B and B on C process 3 nodes and return here.
    if (processed == components.size) {
        return
    }

    // Reports the nodes that still have both dependents and dependencies, which includes every
    // node left on a cycle.
    val cycle = ArrayList<Component>()
    for (node in nodes) {
        if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
            cycle.add(node.component)
        }
    }
    throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()), 18)
}

/**
 * Makes both system bars transparent, extends layout into the display cutout on API 28 and above,
 * and applies the API 29 bar adjustments.
 */
fun enableEdgeToEdge(window: Window) {
    Objects.requireNonNull(window)
    // Reading decorView makes the window create its decor view before the bar settings below are
    // applied.
    window.decorView
    setLightStatusBars(window, false)
    window.statusBarColor = 0
    window.navigationBarColor = 0
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 28) {
        // The cutout mode value differs between API 30+ and API 28 to 29.
        val cutoutMode = if (sdk >= 30) 3 else 1
        val attributes = window.attributes
        // The attributes are written back only when the cutout mode actually changes.
        if (attributes.layoutInDisplayCutoutMode != cutoutMode) {
            CutoutCompat.setMode(attributes, cutoutMode)
            window.attributes = attributes
        }
    }
    if (sdk >= 29) {
        EdgeToEdgeApi29.applyStatusBar(window)
        EdgeToEdgeApi29.applyNavigationBar(window)
    }
}

fun equalsPacked(first: Long, second: Long): Boolean {
    return first == second
}

/**
 * A null second string gives false.
 */
fun equalsIgnoringCase(first: String, second: String?): Boolean {
    return first.equals(second, ignoreCase = true)
}

/**
 * Returns style bits where bold is 1, italic is 2 and both are 3. Bold means a weight of at least
 * FontWeight.Bold, so weight 600 with fontStyle 1 gives 2.
 */
fun resolveTypefaceStyle(fontWeight: FontWeight, fontStyle: Int): Int {
    val bold = FontWeight.Bold
    val isBold = fontWeight.weight >= bold.weight
    val isItalic = fontStyle == 1
    if (isItalic && isBold) {
        return 3
    }
    if (isBold) {
        return 1
    }
    if (isItalic) {
        return 2
    }
    return 0
}

/**
 * Expands each byte into 8 booleans, most significant bit first. For example, byte 0x05 yields
 * five false values, then true, false, true.
 */
fun readBits(reader: ByteReader, count: Int): BooleanArray {
    val bytes = reader.readBytes(count)
    val bits = BooleanArray(bytes.size * 8)
    var index = 0
    for (b in bytes) {
        // Masking with 0xff treats the byte as unsigned, so negative bytes such as -1 decode as
        // 255, which is eight true bits.
        var value = b.toInt() and 0xff
        val byteBits = BooleanArray(8)
        for (i in 7 downTo 0) {
            byteBits[i] = value % 2 == 1
            value /= 2
        }
        for (i in 0 until 8) {
            bits[index] = byteBits[i]
            index++
        }
    }
    return bits
}

/**
 * Returns the cached token directly when it is non-empty and not yet expired. Otherwise it starts
 * a Firebase refresh, or a REST load on a new thread, and blocks until the lock is notified.
 */
fun getIdToken(session: AuthSession, callback: TokenCallback) {
    if (Texts.hasText(session.idToken) && session.expiresAt > System.currentTimeMillis()) {
        callback.onSuccess(session.idToken)
        return
    }
    try {
        val lock = AuthLocks.tokenLock
        // Object.wait inside this block releases the tokenLock monitor while waiting, so other
        // code can take the lock and call notify.
        synchronized(lock) {
            val user = session.firebaseUser
            var started = false
            if (user != null) {
                val task = FirebaseAuth.getInstance(FirebaseApps.getInstance((user as zzad).c)).f(user, false)
                if (task != null) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        val logger = Logger.logger ?: LoggerDefault
                        val tag = Logger.getTag(category, null)
                        val existing = Texts.hasText(session.idToken)
                        val expired = session.expiresAt < System.currentTimeMillis()
                        logger.logD(
                            tag,
                            "getIdToken(false, $callback), existing: $existing, expired: $expired, starting FIREBASE")
                    }
                    // started is set only when a Firebase task exists and registering the
                    // completion listener returns non-null.
                    if (task.addOnCompleteListener(TokenCompleteListener(0, session, callback)) != null) {
                        started = true
                    }
                }
            }
            // With no user, no task or a failed registration, the REST path runs instead, so
            // exactly one of the two loaders is started.
            if (!started) {
                val restCallback = RestTokenCallback(7, callback, session)
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault)
                        .logDebug(Logger.buildTag(category, null), "getIdToken(), starting REST")
                }
                Thread(RestTokenLoader(session, restCallback)).start()
            }
            // block until notified on the lock
            try {
                (lock as java.lang.Object).wait()
            } catch (e: Exception) {
                // ignored
            }
        }
    } catch (e: Exception) {
        // Any exception outside the wait is logged and reported to the callback as a ServiceError
        // built from the exception and the current log info.
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault)
                .logError(Logger.buildTag(category, null), "getIdToken()", e)
        }
        val logInfo = AndroidLogger.getLogInfo()
        val detail = ErrorDetail(0, e, "T:Exception during load of token")
        callback.onFailed(ServiceError(11305, detail, logInfo))
    }
}

/**
 * Returns the last element. For an empty list ListErrors.throwEmpty is called, and null is
 * returned only if that call returns.
 */
fun <T> lastOf(list: ArrayList<T>): T? {
    if (list.isNotEmpty()) {
        return list[list.size - 1]
    }
    ListErrors.throwEmpty()
    return null
}
