/*
 * Bundles unrelated callback implementations and static helpers for the map app. Instance methods
 * pick system typefaces from a weight bucket, handle list selection and icon display, trim
 * oversized stack traces, detect scheme-prefixed links in text, check code points, decide whether
 * a string needs escaping, and batch per-thread samples in the shared SampleStore map. The
 * companion object turns license result codes into messages, maps zoom levels to scales and
 * resolutions, reads and publishes the app lifecycle state, and converts MountPointStr to and from
 * JSON. Font requests from the instance resolver and from k both end in createTypeface. Lifecycle
 * changes go from dispatchLifeCycleChange to the RefreshScheduler services and then to the event
 * bus.
 */
package app.ui.support

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import app.base.LifecycleState
import app.common.ResourceStrings
import app.coordinate.Coordinate
import app.document.MapDocument
import app.event.OnAppLifecycleEvent
import app.icons.IconAdapter
import app.icons.PoiIcons
import app.item.BaseItem
import app.item.MapItem
import app.log.AppLog
import app.map.MapHelper
import app.misc.MapTypes
import app.refresh.RefreshScheduler
import app.stats.SampleReporter
import app.stats.SampleStore
import app.ui.items.ItemActions
import app.listitem.ItemViewActionListener
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import app.ui4.ViewUtils
import app.util.ErrorReporter
import app.location3.FileUtils
import app.json.JsonFactory
import app.map3.ZoomValue
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

/**
 * The class has no properties of its own, so every instance behaves the same apart from the lock
 * that addSampleAndFlush takes on it.
 */
class MapAppHelper : m20.a_2, n3.o_2, x10.d_2,
    OnItemSelectListener, s90.i_2, sc0.a_2,
    ItemViewActionListener, u7.d_2, Continuation<Any?, Any?>,
    vp.a_2, yc0.a_2 {

    /**
     * Task continuation that ignores the finished task and always yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    override fun onItemSelect(
        holder: ItemListAdapter,
        item: ListItemParams,
        i: Int
    ) {
        // Passes the selected item with its own value; the holder and position arguments are not
        // used.
        ItemActions.select(item, item.value)
    }

    /**
     * Resolves a family name from the weight bucket, tries it, and falls back to plain sans-serif
     * when the named family gives nothing distinct.
     */
    override fun a(
        family: n3.l_2,
        weight: n3.j_2,
        style: Int
    ): Typeface {
        // Integer division buckets the weight by hundreds: weight.a of 350 gives i = 3 and picks
        // sans-serif-light, while 850 gives 8 and sans-serif-black.
        val i: Int = weight.a / 100
        // Buckets 6 and 7, and anything outside 0..10, fall through to the final plain sans-serif
        // branch.
        val string: String = if (i in 0 until 2) {
            "sans-serif-thin"
        } else if (i in 2 until 4) {
            "sans-serif-light"
        } else if (i == 4) {
            "sans-serif"
        } else if (i == 5) {
            "sans-serif-medium"
        } else if ((6 > i || i >= 8) && i in 8 until 11) {
            "sans-serif-black"
        } else {
            "sans-serif"
        }

        // generate system font
        var tf: Typeface? = null
        if (string.isNotEmpty()) {
            tf = createTypeface(
                string,
                weight,
                style
            )
            // A named family that equals the default typeface in the same derived style, or the
            // unprefixed result of createTypeface, is dropped so the fallback below runs.
            if (tf == Typeface.create(
                    Typeface.DEFAULT,
                    q50.c_2.u(weight, style)
                ) || tf == createTypeface(
                    null,
                    weight,
                    style
                )
            ) {
                tf = null
            }
        }
        if (tf == null) {
            tf = createTypeface(
                "sans-serif",
                weight,
                style
            )
        }
        return tf
    }

    override fun c(program: u7.c_2) {
    }

    /**
     * Caps traces at 1024 frames. For example, 2000 frames keep indices 0..511 and 1488..1999 and
     * drop the middle. A trace of 1024 or fewer frames is returned as the same array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun d(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // keep the first and the last 512 elements of too long stack traces
        if (stackTrace.size > 1024) {
            val output = arrayOfNulls<StackTraceElement>(1024)
            System.arraycopy(
                stackTrace,
                0,
                output,
                0,
                512
            )
            // Starting at size - 512 copies the last 512 frames into the second half of the
            // output.
            System.arraycopy(
                stackTrace,
                stackTrace.size - 512,
                output,
                512,
                512
            )
            // Both copies together fill all 1024 slots, so the cast array holds no nulls.
            return output as Array<StackTraceElement>
        }
        return stackTrace
    }

    /**
     * Returns a fixed query that reads the id, read and archived columns of the notification
     * table.
     */
    override fun f(): String {
        return "SELECT id, read, archived FROM notification"
    }

    /**
     * The tag must be a non-null String; anything else makes the cast below throw.
     */
    override fun onItemViewAction(
        adapter: IconAdapter,
        item: ListItemParams,
        iv: View
    ) {
        // extract icon reference & strip out various garbage
        val imageRef: String = item.tag as String
        // For example, the tag "ic_type_parking|0.0" becomes "parking". The stripped name only
        // feeds FileUtils.getSafeName, while the icon lookup uses the unmodified tag.
        val imageName = imageRef
            .replace(
                "ic_type_",
                "",
                false
            )
            .replace(
                "|0.0",
                "",
                false
            )

        // try to load bitmap using defined reference
        val bm: Bitmap? = PoiIcons.getIcon(
            imageRef,
            null,
            true
        )
        // When no bitmap is found, the view keeps whatever image it already shows.
        if (bm != null) {

            // display bitmap
            ViewUtils.setImage(
                iv,
                bm,
                FileUtils.getSafeName(imageName)
            )
        }
    }

    /**
     * Detects a scheme written before "//" and returns its span, or null when there is none.
     */
    override fun h(
        s: CharSequence,
        offset: Int,
        fromIndex: Int
    ): cc.e_2? {
        val limit: Int  = s.length
        val indexSlash = offset + 3
        // Requires slashes at offset + 1 and offset + 2 and at least one character after them; the
        // character at offset itself is not checked.
        if (indexSlash >= limit || s[offset + 1] != '/' || s[offset + 2] != '/') {
            return null
        }
        // The backward scan covers letters, digits, '+', '-' and '.' from offset - 1 down to
        // fromIndex and stops at any other character. Each tracker ends at the lowest index of its
        // kind.
        var lastLetterIndex = -1
        var lastNumberIndex = -1
        var index = offset - 1
        while (index >= fromIndex) {
            val curr = s[index]
            if (curr >= 'A' && curr <= 'Z' || curr >= 'a' && curr <= 'z') {
                lastLetterIndex = index
            } else if (curr in '0'..'9') {
                lastNumberIndex = index
            } else if (curr != '+' && curr != '-' && curr != '.') {
                break
            }
            --index
        }
        // A scheme whose lowest letter sits right after the lowest digit found is rejected, so
        // "9http" fails. A letter at index 0 skips this test.
        if (lastLetterIndex > 0 && lastLetterIndex - 1 == lastNumberIndex) lastLetterIndex = -1
        if (lastLetterIndex == -1) return null
        // The search starts after the slashes. A result of -1 means no match; otherwise index + 1
        // goes into the result.
        index = x9.a_2.A(s, indexSlash)
        return if (index == -1) null else cc.e_2(
            lastLetterIndex,
            rc0.c_2.URL,
            index + 1,
            4
        )
    }

    /**
     * Accepts 1..0xD7FF, 0xE000..0xFFFD and everything from 0x10000 up. Rejects 0, the surrogate
     * block 0xD800..0xDFFF, and 0xFFFE..0xFFFF. Negative input passes the second test and returns
     * true.
     */
    override fun isValid(
        c: Int// compares the given character with all surrogates
    ): Boolean {
        return if (c == 0) false
        else if (c <= 0xd7ff) true
        else if (c < 0xe000) false
        else if (c <= 0xfffd) true
        else c >= 0x10000
    }

    /**
     * Delegates directly to AnalyticsConnectorRegistrar.zza with the container.
     */
    override fun j(container: yv.y1_2): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    /**
     * Same as createTypeface with no family name, so it may return Typeface.DEFAULT itself.
     */
    override fun k(
        weight: n3.j_2,
        style: Int
    ): Typeface {
        return createTypeface(
            null,
            weight,
            style
        )
    }

    /**
     * Returns true at the first rule that matches and false for null or when nothing matches. The
     * trim comparison catches any character at or below ' ' at either end, since trimming then
     * changes the string.
     */
    override fun m(c: String?): Boolean {
        return if (c == null) {
            false
        } else {
            val n: Int  = c.length

            // an empty string needs escaping
            if (n == 0) {
                return true
            }

            // leading or trailing whitespace
            if (c.trim { it <= ' ' } != c) {
                return true
            }

            val first: Char = c[0]
            // leading digit
            if (first in '0'..'9') {
                return true
            }

            // leading hyphen
            if (first == '-') {
                return true
            }
            // Each character is tested against tab, CR, LF, space, backspace and form feed, and is
            // also passed to s90.k.b and s90.k.c.
            for (i in 0 until n) {
                val ch: Char = c[i]

                // whitespace characters
                if (ch == '\r' || ch == '\n' || ch == '\t' || ch == ' ') {
                    return true
                }
                if (s90.k.b(ch)) {
                    return true
                }

                // control characters
                if (ch == '\b' || ch == '\u000C' || ch == '\n') {
                    return true
                }
                if (s90.k.c(ch)) {
                    return true
                }
            }

            // Reached only when no single character matched, so the whole string gets one last
            // check.
            if (s90.k.a(c)) return true
            // none of the above
            false
        }
    }

    /**
     * Buffers values per thread id in SampleStore.samples and reports a batch when it reaches 100.
     * The lock covers only this instance.
     */
    @Synchronized
    fun addSampleAndFlush(
        threadId: Int,
        value: Long
    ) {
        val map = SampleStore.samples
        var samples = map[threadId]
        if (samples == null) {
            samples = ArrayList()
        }

        samples.add(value)
        // Writing the list back registers a newly created list; an existing list is stored as the
        // same object.
        map[threadId] = samples

        // report and reset collected samples once there are enough of them
        if (samples.size >= 100) {
            // For example, the 100th value for thread 7 reports key "7" with the 100 buffered
            // values passed through t40.n_2.J1. The list is then cleared in place and stays mapped
            // for the next batch.
            SampleReporter.report(
                threadId.toString(),
                t40.n_2.J1(samples)
            )
            samples.clear()
        }
    }

    companion object {

        // region support methods

        @JvmStatic
        fun getLicenseErrorMessage(
            processName: String?,
            errorCode: String
        ): String {
            // log
            val category = LogCategory.DEFAULT
            // A warning is logged first when the default category's minimum priority value is at
            // most 5. GL-200 yields an empty string, GL-621 and GL-624 share the invalid-license
            // text, and an unknown code such as GL-999 yields the unknown-problem text followed by
            // ": GL-999".
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "getLicenseResultMessage($processName, $errorCode)",
                    null
                )
            }

            // convert to string
            return when (errorCode) {
                "GL-200" -> ""
                "GL-621" -> {
                    ResourceStrings.getString(
                        R.string.license_dradenia_invalid_X,
                        processName
                    )
                }

                "GL-622" -> {
                    ResourceStrings.getString(
                        R.string.license_dradenia_expired_X,
                        processName
                    )
                }

                "GL-623" -> {
                    ResourceStrings.getString(
                        R.string.license_dradenia_no_free_devices_X,
                        processName
                    )
                }

                "GL-624" -> {
                    ResourceStrings.getString(
                        R.string.license_dradenia_invalid_X,
                        processName
                    )
                }

                "GL-652" -> {
                    ResourceStrings.getString(
                        R.string.las_check_fail_message
                    )
                }

                "GL-661" -> {
                    ResourceStrings.getString(
                        R.string.las_cannot_unregister_device_message
                    )
                }

                else -> {
                    "${ResourceStrings.getString(R.string.unknown_problem)}: $errorCode"
                }
            }
        }

        // endregion support methods

        @JvmField
        val firstInstance: MapAppHelper = MapAppHelper()
        /**
         * Together with firstInstance, these are three distinct objects. Because the class has no
         * fields, they differ only in which object addSampleAndFlush locks.
         */
        @JvmField
        val secondInstance: MapAppHelper = MapAppHelper()

        @JvmField
        val thirdInstance: MapAppHelper = MapAppHelper()

        /**
         * Both bounds are inclusive. The level's map-config scale is multiplied by baseZoomFactor,
         * so a scale of 500.0 with factor 2.0 gives 1000.0. The first ZoomValue argument is always
         * -1.
         */
        @JvmStatic
        fun createZoomLevelInfo(
            value: Int,
            baseZoomFactor: Double = 1.0
        ): ZoomValue? {
            return if (value >= MapTypes.onlineZoomMin && value <= MapTypes.onlineZoomMax) {
                ZoomValue(
                    -1,
                    MapHelper.getMapConfig(value).getScale() * baseZoomFactor
                )
            } else {
                // An out-of-range level throws IllegalArgumentException.
                throw IllegalArgumentException("Level value $value out of range")
                null
            }
        }

        @JvmStatic
        fun createTypeface(
            prefix: String?,
            weight: n3.j_2,
            variant: Int
        ): Typeface {
            // With no family name, variant 0 and weight n3.j_2.c, the shared Typeface.DEFAULT is
            // returned without computing a style.
            if (variant == 0 && weight == n3.j_2.c &&
                (prefix == null || prefix.isEmpty())
            ) {
                return Typeface.DEFAULT
            }
            val style: Int = q50.c_2.u(
                weight,
                variant
            )
            // A null or empty prefix selects the default family in the derived style; otherwise
            // the named family is created in that style.
            return if (prefix == null || prefix.isEmpty()) {
                Typeface.defaultFromStyle(style)
            } else {
                Typeface.create(
                    prefix,
                    style
                )
            }
        }

        /**
         * Each call builds a fresh JsonFactory adapter for MountPointStr; parseMountPoint reads
         * with the same adapter type.
         */
        @JvmStatic
        fun serializeMountPoint(str: MountPointStr): String {
            return JsonFactory.create().adapter(MountPointStr::class.java)
                .toJson(str)
        }

        /**
         * Goes through Coordinate.lazyInstance on every call and caches nothing here.
         */
        @JvmStatic
        fun getLazyInstance(): Coordinate {
            return Coordinate.lazyInstance.value
        }

        /**
         * Returns a document only for MapItem input. A null item, any other BaseItem type, or a
         * MapItem with null content gives null.
         */
        @JvmStatic
        fun unwrapDocument(t: BaseItem?): MapDocument? {
            return if (t is MapItem) {
                (t.content)?.document
            } else {
                null
            }
        }

        /**
         * Each entry is about twice the previous one; for example, level 8's 0.7111112916177831
         * doubles to level 9's 1.4222225832355662. Only levels 8 through 36 are listed.
         */
        @JvmStatic
        fun getResolutionForLevel(level: Int): Double {
            return when (level) {
                8 -> 0.7111112916177831
                9 -> 1.4222225832355662
                10 -> 2.8444451664711323
                11 -> 5.688890332942265
                12 -> 11.37778066588453
                13 -> 22.75556133176906
                14 -> 45.51112266353812
                15 -> 91.02224532707623
                16 -> 182.04449065415247
                17 -> 364.08898130830494
                18 -> 728.1779626166099
                19 -> 1456.3559252332198
                20 -> 2912.7118504664395
                21 -> 5825.423700932879
                22 -> 11650.847401865758
                23 -> 23301.694803731516
                24 -> 46603.38960746303
                25 -> 93206.77921492606
                26 -> 186413.55842985213
                27 -> 372827.11685970426
                28 -> 745654.2337194085
                29 -> 1.491308467438817E6
                30 -> 2.982616934877634E6
                31 -> 5.965233869755268E6
                32 -> 1.1930467739510536E7
                33 -> 2.3860935479021072E7
                34 -> 4.7721870958042145E7
                35 -> 9.544374191608429E7
                36 -> 1.9088748383216858E8
                else -> {
                    // Any other level is reported through ErrorReporter and yields 0.0 instead of
                    // throwing, so a zero resolution can reach callers.
                    ErrorReporter.report("Invalid level value $level")
                    0.0
                }
            }
        }

        /**
         * These three checks rely on LifecycleState being ordered, so each returns true for its
         * named state and for every later one.
         */
        @JvmStatic
        fun isAtLeastInitializedPrimary(): Boolean {
            return LifecycleState.observable.value >= LifecycleState.INITIALIZED_PRIMARY
        }

        @JvmStatic
        fun isAtLeastInitializedSecondary(): Boolean {
            return LifecycleState.observable.value >= LifecycleState.INITIALIZED_SECONDARY
        }

        @JvmStatic
        fun isAtLeastInitializingTertiary(): Boolean {
            return LifecycleState.observable.value >= LifecycleState.INITIALIZING_TERTIARY
        }

        /**
         * The steps run in order. The new state is stored first. The registered services are then
         * notified while RefreshScheduler.services is locked, and each receives
         * LifecycleState.observable.value rather than the argument. The event bus post comes last,
         * after the lock is released.
         */
        @JvmStatic
        fun dispatchLifeCycleChange(state: LifecycleState) {
            // log
            val logger = AppLog.logger
            logger.log(logger.tag, "setAppLifeCycle($state)")

            // update data
            LifecycleState.stateFlow.value = state

            // notify services
            synchronized(RefreshScheduler.services) {

                // propagate state
                for (ps in RefreshScheduler.services) (ps as app.refresh.PeriodicService).onRegistered(
                    LifecycleState.observable.value
                )

                // unregister all service in case that application was destroyed
                if (LifecycleState.observable.value === LifecycleState.DESTROYED) {
                    // On DESTROYED, services are unregistered from the highest index down, which
                    // keeps the remaining indices valid if unregister removes entries. refreshAll
                    // still runs afterwards inside the same lock.
                    for (index in RefreshScheduler.services.indices.reversed()) {
                        (RefreshScheduler.services[index] as app.refresh.PeriodicService).unregister()
                    }
                }

                // update already registered services
                RefreshScheduler.refreshAll()
            }

            // notify event bus
            org.greenrobot.eventbus.EventBus.getDefault().post(
                OnAppLifecycleEvent(state)
            )
        }

        @JvmStatic
        fun parseMountPoint(input: String): MountPointStr {
            var res: MountPointStr? = null
            val json = JsonFactory.create()
            // A parse failure is caught and logged as a warning when the default category's
            // minimum priority value is at most 5, and res stays null.
            try {
                res = json
                    .adapter(MountPointStr::class.java)
                    .fromJson(input)
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.createTag(category, null),
                        "fromJson($input)",
                        e
                    )
                }
            }
            return res!!
        }
    }
}
