/*
 * Packs many unrelated callbacks into one Function1, and the kind field picks which one runs. Each
 * branch casts the five stored arguments and the call argument to the types it expects, then does
 * one job. The jobs include registering result listeners, feeding drag samples to velocity
 * trackers, laying out bitmaps on PDF pages, drawing a text cursor, parsing OpenAir airspace
 * lines, configuring an input session and running batched SQL updates. If kind and the stored
 * argument types do not match, the first cast throws ClassCastException. State shared with the
 * creator lives in Ref holders, so a value written in one call is seen by the next call and by the
 * creator.
 */
package app.dashboard.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.actions.LayerClickAction
import app.adapters.ContentTypeLambda
import app.backup.ActionRunnable
import app.bitmap.BitmapUtils
import app.columns.ColumnType
import app.compose.PageScroller
import app.composition.ComposableBlock
import app.contract.ResultContract
import app.data.SerializableObject
import app.delegate.DelegatingCallback
import app.dispatch.ComposableLambda2
import app.dispatch.DispatchLambda
import app.draw.ContentDrawer
import app.draw.NodeLocals
import app.field.FieldState
import app.focus.FocusHandle
import app.geometry.Bounds
import app.gesture.DragController
import app.gesture.DragMath
import app.gesture.DragSample
import app.gesture.ScrollLogic
import app.gis.AirspaceClass
import app.gis.AirspaceItem
import app.route.draw.ArcPoint
import app.route.draw.CirclePoint
import app.route.draw.CoordinateParser
import app.route.draw.LinePoint
import app.route.draw.LineStyle2 as LineStyle
import app.graphics.CursorBrush
import app.graphics.PaintFactory
import app.indexing.ItemKeyLambda
import app.input.CursorState
import app.input.InputSession
import app.input.NodeHolder
import app.input.VelocityTrackers
import app.keys.KeyLambda
import app.lambdas.PendingAction
import app.launcher.LauncherHolder
import app.layers.LayerItemsLambda
import app.lazylist.ListContentScope
import app.lazylist.ListState
import app.listitem.ListContent
import app.listitem.ListItemParams
import app.motion.MotionSpec
import app.parse.ValueParser
import app.pdf.PdfPaints
import app.platform.PlatformLocals
import app.platform.PlatformService
import app.progress.ProgressCallback
import app.project.ProjectHandler
import app.activity.ResultRegistry
import app.map.download.ActivityCallback
import app.scope.ScreenScope
import app.sensors4.SensorItemContent
import app.sensors4.SensorListContent
import app.sensors.SensorListDefaults
import app.sensors4.SensorListParams
import app.sensors4.SensorPanelSpec
import app.session.SessionController
import app.ui.content.ObservableState
import app.storage.SqlStore
import app.text.InputOptions
import app.text.OffsetMapper
import app.text.TextValue
import app.geo.StreamCloser as CommonUtils
import app.velocity.AxisTracker
import app.wire.ColorPickerHost
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import java.sql.PreparedStatement
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location

/**
 * The five arguments are untyped slots, and kind chooses how invoke reads them. One instance may
 * be invoked many times. Branches 1, 3 and 8 keep their running state in the Ref arguments they
 * were given, not in this object.
 */
class TaskDispatcher(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val fifthArg: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 4 instance. The primary constructor receives key second and registry third,
     * which is the slot order branch 4 reads back (secondArg as String, thirdArg as
     * ResultRegistry).
     */
    constructor(
        holder: LauncherHolder,
        registry: ResultRegistry,
        key: String,
        contract: ResultContract,
        onResult: ObservableState,
    ) : this(holder, key, registry, contract, onResult, 4)

    /**
     * Returns what the selected branch returns: a runnable for kinds 0 and 4, a Boolean for 1, a
     * Float height for 3, the input map for the SQL branch, and Unit for all others.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Registers two result listeners on the host's result manager, one under key n and one
            // under key ctx. It returns a runnable that wraps one PendingAction for each key.
            0 -> {
                val host = firstArg as ColorPickerHost
                val n = secondArg as String
                val ctx = thirdArg as String
                val calendar = fourthArg as Calendar
                val initial = fifthArg as SerializableObject
                val mapper = DispatchLambda(calendar, host, ctx, 8)
                // The listener for n gets a mapper that captures calendar, host and ctx, so a
                // result under n has access to the second key.
                host.resultManager().setResultListener(n, host, ActivityCallback(mapper, 1))
                val pending = PendingAction(host, n, 10)
                val lambda = ComposableLambda2(6, calendar, initial)
                // The listener for ctx wraps a lambda that captures the same calendar plus the
                // initial object.
                host.resultManager().setResultListener(ctx, host, DelegatingCallback(lambda, 20))
                // The returned runnable holds both pending actions in the order n, then ctx.
                return ActionRunnable(listOf(pending, PendingAction(host, ctx, 1)), 1)
            }
            // Pulls the next queued drag event, if any, and records it. Returns true only when a
            // sample was consumed, so a caller can loop until it returns false.
            1 -> {
                val controller = firstArg as DragController
                val sampleRef = secondArg as Ref.ObjectRef<DragSample>
                val offsetRef = thirdArg as Ref.FloatRef
                val scrollLogic = fourthArg as ScrollLogic
                val changedRef = fifthArg as Ref.BooleanRef
                val delta = arg as Float
                val sample = DragController.nextSample(controller.events)
                if (sample != null) {
                    // Each sample goes to the x and y velocity trackers with its timestamp before
                    // it is merged. That way velocity reflects every raw event, not only the
                    // merged result.
                    val trackers = controller.velocityTrackers as VelocityTrackers
                    val time = sample.time
                    val packed = sample.position
                    // position packs x in the high and y in the low 32 bits
                    (trackers.xTracker as AxisTracker).addPoint(Float.fromBits((packed shr 32).toInt()), time)
                    (trackers.yTracker as AxisTracker).addPoint(Float.fromBits((packed and 0xffffffffL).toInt()), time)
                    // The new sample is merged into the sample accumulated so far, and the merged
                    // position then drives the scroll offset.
                    val merged = sampleRef.element.merge(sample)
                    sampleRef.element = merged
                    // The axis value of the merged position is passed through applyDirection. The
                    // result becomes the current offset.
                    offsetRef.element = scrollLogic.applyDirection(scrollLogic.axisValue(merged.position))
                    // changedRef is true when the new offset differs from the delta passed in, by
                    // whatever DragMath.isZero treats as zero. Equal values leave it false.
                    changedRef.element = !DragMath.isZero(offsetRef.element - delta)
                }
                return sample != null
            }
            // Flips a Boolean state and starts a scroll to page data in the given coroutine scope.
            // The scroll runs asynchronously, so invoke returns Unit before it finishes.
            // callback.value must already hold a Boolean, or the cast fails.
            2 -> {
                val cache = firstArg as CoroutineScope
                val callback = secondArg as ObservableState
                val context = thirdArg as ListState
                val initial = fourthArg as MotionSpec
                val signal = fifthArg as FocusHandle
                val data = arg as Int
                callback.value = !(callback.value as Boolean)
                cache.launch {
                    PageScroller.scrollTo(context, data, initial, signal)
                }
                return Unit
            }
            3 -> {
                val state = firstArg as Ref.FloatRef
                val initial = secondArg as Ref.FloatRef
                val drawImage = thirdArg as Ref.ObjectRef<Any?>
                val result = fourthArg as Ref.ObjectRef<Any?>
                val callback = fifthArg as Ref.ObjectRef<Any?>
                // The bitmap is placed at (state, initial), which act as x and y cursors shared
                // with the caller. Example: a 200×100 bitmap gives width 128/100·200 = 256, which
                // is within 451, so height stays 128. A 1000×100 bitmap gives 1280, so it is
                // clamped to width 451 and height 100·451/1000 = 45.1.
                val start = arg as Bitmap
                // Fit the image into a 128 pt high, at most 451 pt wide box
                var height = 128.0f
                var width = 128.0f / start.height.toFloat() * start.width
                if (451.0f < width) {
                    height = start.height * 451.0f / start.width
                    width = 451.0f
                }
                // The row check runs first. If the bitmap would pass x = 523, x goes back to 72
                // and y moves down by this bitmap's height plus 18. The bitmap is then handed to
                // the drawImage function rather than drawn here.
                if (523.0f < state.element + width) {
                    // no room left in this row, continue on the next one
                    state.element = 72.0f
                    initial.element = 18.0f + height + initial.element
                    // drawImage and newPage must be assigned by the caller before any image
                    // overflows. If they are unset, a lateinit-style exception is thrown.
                    val drawFn = drawImage.element
                        ?: throw UninitializedPropertyAccessException("lateinit property drawImage has not been initialized")
                    (drawFn as Function1<Bitmap, Any?>).invoke(start)
                } else if (770.0f < initial.element + height) {
                    // no room left on this page, continue on a new one
                    state.element = 72.0f
                    // The page check runs only when the row fits. If y plus height passes 770, the
                    // newPage function is called first and then drawImage, with x reset to 72. y
                    // is left for those functions to handle.
                    val newPageFn = result.element
                        ?: throw UninitializedPropertyAccessException("lateinit property newPage has not been initialized")
                    (newPageFn as Function0<Any?>).invoke()
                    val drawFn = drawImage.element
                        ?: throw UninitializedPropertyAccessException("lateinit property drawImage has not been initialized")
                    (drawFn as Function1<Bitmap, Any?>).invoke(start)
                } else {
                    // If no page is open the draw is skipped, but x still advances. The bitmap is
                    // scaled to the rounded fit size, for example 256×128.
                    val page = callback.element as PdfDocument.Page?
                    page?.canvas?.drawBitmap(
                        app.drawing.scaleBitmap(start, width.roundToInt(), height.roundToInt()),
                        state.element,
                        initial.element,
                        PdfPaints.bitmapPaint,
                    )
                    // Moves x right by the drawn width plus 18, so the next image in the row
                    // starts after a gap of 18.
                    state.element = width + 18.0f + state.element
                }
                // Returns the fitted height, not the original bitmap height.
                return height
            }
            // Registers a launcher under the key with the given contract and stores it in the
            // holder. Results go to a callback that wraps the observable state. The returned
            // runnable receives the holder.
            4 -> {
                val request = firstArg as LauncherHolder
                val multi = thirdArg as ResultRegistry
                val option = secondArg as String
                val start = fourthArg as ResultContract
                val value = fifthArg as ObservableState
                request.launcher = multi.register(option, start, DelegatingCallback(value, 9))
                return ActionRunnable(request, 6)
            }
            5 -> {
                val context = firstArg as ColorPickerHost
                val fields = secondArg as Project
                val selection = thirdArg as List<*>
                val update = fourthArg as ProjectHandler
                val config = fifthArg as Ref.ObjectRef<Any?>
                val content = arg as ListContent
                // Builds one list row per selected layer. Each row's index matches the layer's
                // position in selection.
                val list = ArrayList<ListItemParams>()
                val size = selection.size
                for (i in 0 until size) {
                    val layer = selection[i] as AProjectLayer
                    val item = ListItemParams(i)
                    // Each layer fills its own row data from the project. The layer is then stored
                    // as the row tag so that a click can find the layer again.
                    layer.fillListData(fields, item)
                    item.tag = layer
                    list.add(item)
                }
                // The loader is set before refresh so that refresh reads the new rows. The click
                // handler is attached afterwards.
                content.itemsLoader = LayerItemsLambda(context, list, 0)
                content.refresh()
                content.onItemClick = LayerClickAction(context, fields, update, config, 22)
                return Unit
            }
            6 -> {
                val params = firstArg as SensorListParams
                val scope = secondArg as ScreenScope
                val items = thirdArg as SnapshotStateList<*>
                val spec = fourthArg as SensorPanelSpec
                val selected = fifthArg as Set<*>
                val listScope = arg as ListContentScope
                // A header item is added only when params has a header. The divider after it is
                // added only when there are also items, so an empty list shows the header alone.
                val header = params.header
                if (header != null) {
                    val headerContent = SensorItemContent(header, spec, 0)
                    ListContentScope.addItem(listScope, null, ComposableBlock(headerContent, 1625082585, true), 3)
                    if (!items.isEmpty()) {
                        ListContentScope.addItem(listScope, null, SensorListDefaults.divider, 3)
                    }
                }
                // The key lambda is shared by the item key function and the item content, so keys
                // and content use the same lookup.
                val keyLambda = KeyLambda(19)
                val size = items.size
                val itemKey = ItemKeyLambda(10, keyLambda, items)
                val contentType = ContentTypeLambda(6, items)
                val itemContent = SensorListContent(items, scope, keyLambda, params, spec, items, selected)
                // Adds all items in one call, with keys and content types taken from the same
                // items list.
                listScope.addItems(size, itemKey, contentType, ComposableBlock(itemContent, 2039820996, true))
                return Unit
            }
            7 -> {
                val cursorState = firstArg as CursorState
                val offsetMapper = secondArg as OffsetMapper
                val textValue = thirdArg as TextValue
                val fieldState = fourthArg as FieldState
                val brush = fifthArg as CursorBrush
                val drawer = arg as ContentDrawer
                // The content is drawn first, so the cursor line drawn afterwards sits on top of
                // it.
                drawer.drawContent()
                val drawScope = drawer.drawScope
                val alpha = cursorState.alphaAnimation.floatValue()
                // At alpha 0 (the blink's hidden phase) nothing else is done.
                if (alpha != 0.0f) {
                    val selection = textValue.selection
                    // The high 32 bits of the packed selection give the cursor offset, which is
                    // mapped into transformed text. Without a layout, the rectangle is all zero.
                    val offset = offsetMapper.originalToTransformed((selection shr 32).toInt())
                    val layoutResult = fieldState.layoutResult()
                    val rect = if (layoutResult != null) {
                        layoutResult.layout.cursorRect(offset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Converts 2 units to pixels, rounds down, and uses at least 1. Example: 2.625
                    // px becomes 2, and 0.75 px becomes 1.
                    var strokeWidth = floor(drawer.toPx(2.0f))
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    val left = rect.left
                    // Limits the line's centre to [half stroke, width − half stroke] so the whole
                    // stroke stays inside the draw area. Example: stroke 2, left = −3 gives −2,
                    // which is below 1, so x stays 1. For left = 99 in a 100-wide area, 100 is
                    // capped at 99.
                    var x = strokeWidth / 2.0f
                    var clamped = left + x
                    val maxX = Float.fromBits((drawScope.size() shr 32).toInt()) - x
                    if (clamped > maxX) {
                        clamped = maxX
                    }
                    if (!(clamped < x)) {
                        x = clamped
                    }
                    // snap the line to the pixel grid depending on stroke parity
                    val lineX = if (strokeWidth.toInt() % 2 == 1) {
                        // For an odd width such as 3, the centre goes to floor(x) + 0.5, so the
                        // stroke covers whole pixels. An even width rounds x to the nearest
                        // integer instead.
                        floor(x) + 0.5f
                    } else {
                        Math.rint(x.toDouble()).toFloat()
                    }
                    val top = rect.top
                    // Both end points share the x value and are packed as x in the high 32 bits
                    // and y in the low 32 bits. They run from the rectangle's top to its bottom.
                    val start = (lineX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = rect.bottom
                    val end = (lineX.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = drawScope.drawParams.canvas
                    // The line paint is created once, set to style 1, and cached on the draw scope
                    // for later frames.
                    var paint = drawScope.linePaint
                    if (paint == null) {
                        paint = PaintFactory.create()
                        paint.setStyle(1)
                        drawScope.linePaint = paint
                    }
                    val nativePaint = paint.nativePaint as Paint
                    // The brush applies the current alpha and draw size to the paint. The
                    // following checks then reset shader, blend mode, stroke width, miter, cap,
                    // join, path effect and filter quality. Each one is set only when it differs
                    // from the wanted value.
                    brush.applyTo(alpha, drawScope.size(), paint)
                    if (paint.shader != null) {
                        paint.setShader(null)
                    }
                    if (paint.blendMode != 3) {
                        paint.setBlendMode(3)
                    }
                    if (nativePaint.strokeWidth != strokeWidth) {
                        paint.setStrokeWidth(strokeWidth)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        nativePaint.strokeMiter = 4.0f
                    }
                    if (paint.strokeCap() != 0) {
                        paint.setStrokeCap(0)
                    }
                    if (paint.strokeJoin() != 0) {
                        paint.setStrokeJoin(0)
                    }
                    if (paint.pathEffect != null) {
                        paint.setPathEffect(null)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.setFilterQuality(1)
                    }
                    // Draws one vertical line with the configured paint.
                    canvas.drawLine(start, end, paint)
                }
                return Unit
            }
            8 -> {
                // parses a single line of an OpenAir file
                val lineCounter = firstArg as Ref.IntRef
                // current is the airspace that the following lines add to, and airspaces collects
                // each one created. clockwise and center are the arc settings from V lines. All of
                // these are Ref holders, so they persist from one line to the next.
                val current = secondArg as Ref.ObjectRef<AirspaceItem?>
                val airspaces = thirdArg as ArrayList<AirspaceItem>
                val clockwise = fourthArg as Ref.BooleanRef
                val center = fifthArg as Ref.ObjectRef<Location?>
                val line = arg as String
                val defaultLogger: ILogger = LoggerDefault
                val trimmed = line.trim()
                // The counter goes up for every line, including blank lines and comment lines, so
                // the warnings report positions in the file.
                lineCounter.element++
                if (!trimmed.startsWith("*", false) && trimmed.length != 0) {
                    // Splitting on single spaces and dropping empty parts means that runs of
                    // spaces act as one separator.
                    val list = ArrayList<String>()
                    for (part in trimmed.split(' ')) {
                        if (part.length > 0) {
                            list.add(part)
                        }
                    }
                    if (!list.isEmpty()) {
                        val command = list[0]
                        // AC opens a new airspace whose class must exactly match an AirspaceClass
                        // entry name. An AC line without a class token returns early and leaves
                        // current unchanged.
                        if (command == "AC") {
                            val className = list.getOrNull(1) ?: return Unit
                            var created: AirspaceItem? = null
                            for (airspaceClass in AirspaceClass.entries) {
                                if (airspaceClass.name == className) {
                                    created = AirspaceItem(airspaceClass)
                                    break
                                }
                            }
                            // An unknown class is logged, and current becomes null. Every later
                            // line up to the next valid AC is then reported as unhandled.
                            if (created == null) {
                                val category = LogCategory.GENERAL
                                if (category.minPriority.value <= 5) {
                                    (Logger.instance ?: defaultLogger).logW(
                                        Logger.createTag(category, null),
                                        "create($className), unknown class",
                                        null,
                                    )
                                }
                            }
                            current.element = created
                            if (created != null) {
                                airspaces.add(created)
                            }
                            // Every AC resets the arc direction to clockwise. center is not reset,
                            // so an arc centre carries over into the next airspace until a V X=
                            // line replaces it.
                            clockwise.element = true
                        }
                        // An AC line also reaches this point. The when below has no AC case, so
                        // nothing more happens for it.
                        val item = current.element
                        if (item == null) {
                            val category = LogCategory.GENERAL
                            if (category.minPriority.value <= 5) {
                                (Logger.instance ?: defaultLogger).logW(
                                    Logger.createTag(category, null),
                                    "importOpenAir(), unable to handle line:${lineCounter.element} - '$trimmed'",
                                    null,
                                )
                            }
                        } else {
                            when (command) {
                                "DA" -> {
                                    // DA takes radius, start angle and end angle, separated by
                                    // commas. The arc is skipped if the centre is invalid, the
                                    // radius is 0, or the two angles are equal.
                                    val values = trimmed.removePrefix("DA ").split(',')
                                    if (values.size >= 3) {
                                        val arcCenter = center.element
                                        // radius is given in nautical miles, angles as bearings (0 = north)
                                        val radius = ValueParser.toFloat(values[0]) * 1852.0f
                                        // Example: "DA 5,270,90" gives radius 5·1852 = 9260 and
                                        // stored start angle 270−90 = 180.
                                        val startAngle = ValueParser.toFloat(values[1])
                                        val endAngle = ValueParser.toFloat(values[2])
                                        val isClockwise = clockwise.element
                                        if (CommonUtils.isValid(arcCenter) && radius != 0.0f && startAngle != endAngle) {
                                            val parts = item.points
                                            val arc = ArcPoint()
                                            arc.center = arcCenter!!
                                            // ArcPoint measures from east, as DB shifts its bearings by -90 degrees
                                            arc.startAngle = startAngle - 90.0f
                                            var sweep: Float
                                            if (isClockwise) {
                                                sweep = ArcPoint.normalizeAngle(endAngle - startAngle)
                                            } else {
                                                // Counter-clockwise sweeps are made zero or
                                                // negative. Example: start 90, end 270 gives 180,
                                                // which is greater than 0, so the sweep becomes
                                                // −180. Start 270, end 90 gives −180, which is kept.
                                                sweep = endAngle - startAngle
                                                if (sweep > 0.0f) {
                                                    sweep -= 360.0f
                                                }
                                            }
                                            arc.sweepAngle = sweep
                                            arc.radius = radius
                                            parts.add(arc)
                                            // Mode 2 is set for each added arc, DB and DP points,
                                            // and mode 1 for DC circles.
                                            item.mode = 2
                                        }
                                    }
                                }
                                "DB" -> {
                                    // DB takes two coordinates: where the arc starts and where it
                                    // ends. All three points (centre, start and end) must be
                                    // valid.
                                    val values = trimmed.removePrefix("DB ").split(',')
                                    if (values.size >= 2) {
                                        val arcCenter = center.element
                                        val from = CoordinateParser.parse(values[0])
                                        val to = CoordinateParser.parse(values[1])
                                        val isClockwise = clockwise.element
                                        if (CommonUtils.isValid(arcCenter) && CommonUtils.isValid(from)
                                            && CommonUtils.isValid(to)
                                        ) {
                                            val parts = item.points
                                            val centerPoint = arcCenter!!
                                            val fromPoint = from!!
                                            val toPoint = to!!
                                            val arc = ArcPoint()
                                            // Each angle is the centre point's a() toward that
                                            // point, normalized and then shifted by −90. The sweep
                                            // follows the same direction rules as DA.
                                            val startAngle = ArcPoint.normalizeAngle(centerPoint.a(fromPoint)) - 90.0f
                                            val endAngle = ArcPoint.normalizeAngle(centerPoint.a(toPoint)) - 90.0f
                                            arc.center = centerPoint
                                            arc.startAngle = startAngle
                                            val sweep = if (isClockwise) {
                                                ArcPoint.normalizeAngle(endAngle - startAngle)
                                            } else {
                                                val diff = endAngle - startAngle
                                                if (diff > 0.0f) diff - 360.0f else diff
                                            }
                                            arc.sweepAngle = sweep
                                            val fromDistance = CommonUtils.distance(centerPoint, fromPoint)
                                            // The radius is the average of the two centre
                                            // distances. Example: 9000 and 9100 give 9050, so
                                            // slightly inconsistent end points are smoothed out.
                                            arc.radius = ((CommonUtils.distance(centerPoint, toPoint) + fromDistance) / 2.0).toFloat()
                                            parts.add(arc)
                                            item.mode = 2
                                        }
                                    }
                                }
                                "DC" -> {
                                    // DC reads only the first token after the command. Commas are
                                    // read as decimal points and U+FEFF characters are removed, so
                                    // "2,5" gives 2.5 · 1852 = 4630. Text that cannot be parsed
                                    // gives 0, and no circle is added.
                                    val value = list.getOrNull(1)
                                    if (value != null) {
                                        val circleCenter = center.element
                                        val radiusNm = value.toString()
                                            .takeIf { !it.isBlank() }
                                            ?.trim()
                                            ?.let { it.replace(",", ".", false).replace("\ufeff", "", false).toFloatOrNull() }
                                        // radius is given in nautical miles
                                        val radius = (radiusNm ?: 0.0f) * 1852.0
                                        if (CommonUtils.isValid(circleCenter) && radius != 0.0) {
                                            item.points.add(CirclePoint(circleCenter!!, radius))
                                            item.mode = 1
                                        }
                                    }
                                }
                                "SP" -> {
                                    // SP needs style, width, and red, green and blue values.
                                    // Fields that fail to parse fall back to 0.
                                    val values = trimmed.removePrefix("SP ").split(',')
                                    if (values.size >= 5) {
                                        val style = ValueParser.toInt(0, values[0])
                                        val width = ValueParser.toInt(0, values[1])
                                        val rgb = Color.rgb(
                                            ValueParser.toInt(0, values[2]),
                                            ValueParser.toInt(0, values[3]),
                                            ValueParser.toInt(0, values[4]),
                                        )
                                        // Style 1 maps to DASH, style 5 to NULL, and any other
                                        // value to SOLID.
                                        item.lineStyle = if (style != 1) {
                                            if (style != 5) LineStyle.SOLID else LineStyle.NULL
                                        } else {
                                            LineStyle.DASH
                                        }
                                        item.strokeWidth = width
                                        item.color = rgb
                                    }
                                }
                                "SB" -> {
                                    // SB sets the fill colour. The triple −1,−1,−1 stores 0 (fully
                                    // transparent). Any other triple becomes an opaque Color.rgb
                                    // value.
                                    val values = trimmed.removePrefix("SB ").split(',')
                                    if (values.size >= 3) {
                                        val red = ValueParser.toInt(0, values[0])
                                        val green = ValueParser.toInt(0, values[1])
                                        val blue = ValueParser.toInt(0, values[2])
                                        item.fillColor = if (red == -1 && green == -1 && blue == -1) {
                                            0
                                        } else {
                                            Color.rgb(red, green, blue)
                                        }
                                    }
                                }
                                "DY" -> {
                                    for (value in trimmed.removePrefix("DY ").split(',')) {
                                        // Each comma-separated coordinate in a DY line is parsed
                                        // on its own. Invalid ones are skipped, and the rest are
                                        // appended in order.
                                        val location = CoordinateParser.parse(value)
                                        if (!CommonUtils.isValid(location)) {
                                            continue
                                        }
                                        if (CommonUtils.isValid(location)) {
                                            item.points.add(LinePoint(location!!))
                                            item.mode = 2
                                        }
                                        item.mode = 3
                                    }
                                }
                                "DP" -> {
                                    // DP appends one polygon vertex. An invalid coordinate is
                                    // ignored.
                                    val location = CoordinateParser.parse(trimmed.removePrefix("DP "))
                                    if (CommonUtils.isValid(location)) {
                                        item.points.add(LinePoint(location!!))
                                        item.mode = 2
                                    }
                                }
                                "AT" -> {
                                    // AT adds a label position to the airspace's markers. It does
                                    // not affect the outline.
                                    val location = CoordinateParser.parse(trimmed.removePrefix("AT "))
                                    if (CommonUtils.isValid(location)) {
                                        val labels = item.markers
                                        labels.add(location!!)
                                    }
                                }
                                "AN" -> {
                                    // applyStyle runs after every AN line, so a later AN line
                                    // overwrites the name and triggers it again.
                                    item.name = trimmed.removePrefix("AN ")
                                    item.applyStyle()
                                }
                                "AL" -> {
                                    // The lower limit (AL) and upper limit (AH) are stored as raw
                                    // text, without parsing.
                                    item.from = trimmed.removePrefix("AL ")
                                }
                                "AH" -> {
                                    item.to = trimmed.removePrefix("AH ")
                                }
                                "V" -> {
                                    // V lines set variables that later arc and circle lines use.
                                    // Only the first token after V picks the variable.
                                    val value = list.getOrNull(1)
                                    if (value != null) {
                                        val variable = value.trim()
                                        when {
                                            variable.startsWith("D=", false) -> {
                                                // Any D= value other than exactly "D=-" means
                                                // clockwise.
                                                clockwise.element = variable != "D=-"
                                            }
                                            // T= and Z= are accepted but have no effect.
                                            variable.startsWith("T=", false) -> {
                                            }
                                            variable.startsWith("X=", false) -> {
                                                // The centre is parsed from everything after the
                                                // first "X=" in the whole line, so a coordinate that
                                                // contains spaces is still read in full.
                                                center.element = CoordinateParser.parse(
                                                    trimmed.substring(trimmed.indexOf("X=") + 2)
                                                )
                                            }
                                            variable.startsWith("W=", false) -> {
                                                // The width is parsed like the DC radius and stored
                                                // in metres as the item's scale. Text that cannot be
                                                // parsed gives 0.
                                                val widthNm = trimmed.substring(trimmed.indexOf("W=") + 2).toString()
                                                    .takeIf { !it.isBlank() }
                                                    ?.trim()
                                                    ?.let {
                                                        it.replace(",", ".", false).replace("\ufeff", "", false)
                                                            .toFloatOrNull()
                                                    }
                                                item.scale = (widthNm ?: 0.0f) * 1852.0f
                                            }
                                            variable.startsWith("Z=", false) -> {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Nothing is returned per line. Results build up in the airspaces list and in
                // current.
                return Unit
            }
            9 -> {
                val state = firstArg as TextValue
                val initial = secondArg as NodeHolder
                val options = thirdArg as InputOptions
                val result = fourthArg as SessionController
                val callback = fifthArg as Function1<*, *>
                val session = arg as InputSession
                // Copies the value, options, controller and change callback into the session. node
                // supplies the two states and the platform service.
                val node = initial.node
                session.value = state
                session.options = options
                session.controller = result
                session.onValueChange = callback
                session.primaryState = node?.primaryState
                session.secondaryState = node?.secondaryState
                // The platform service is read from composition locals through the node. When
                // there is no node it is null, as are both node states.
                session.platformService = if (node != null) {
                    NodeLocals.currentValueOf(node, PlatformLocals.platformService) as PlatformService
                } else {
                    null
                }
                return Unit
            }
            else -> {
                // Any kind not listed above, including values above 9 and negative values, runs
                // this batch update.
                val store = firstArg as SqlStore
                val sql = secondArg as String
                val data = thirdArg as Map<*, *>
                val columnType = fourthArg as ColumnType
                val progress = fifthArg as ProgressCallback
                // One prepared statement is reused for every entry. Parameter 1 is the value and
                // parameter 2 is the id.
                val statement: PreparedStatement = store.database.connection.prepareStatement(sql)
                data.entries.forEachIndexed { index, entry ->
                    val id = (entry.key as Number).toLong()
                    val value = entry.value
                    // The value is bound according to columnType. Map keys must be Numbers, or the
                    // cast above fails.
                    CommonUtils.bindValue(statement, 1, columnType, value)
                    statement.setLong(2, id)
                    statement.execute()
                    // Progress is reported after each execute with a count starting at 1, so a map
                    // of 3 entries reports 1, 2 and 3.
                    progress.invoke(index + 1)
                }
                // Returns the same map it received, so callers can chain on the updated data.
                return data
            }
        }
    }
}
