/*
 * Runs one of many unrelated small actions chosen by an integer code. invoke switches on kind,
 * casts payload to the type that branch expects, and then either runs a side effect and returns
 * Unit or returns a built object. Each instance is fixed to one branch, so the kind and payload
 * type set at construction must match; a mismatch only shows up as a ClassCastException when
 * invoke runs. Any kind outside 0 to 28 falls to the last branch, which treats payload as a
 * ScaffoldHolder. The longest branches decode an SVG into a sized painter or bitmap, and validate
 * and save a tolerance form.
 */
package app.task3

import app.ui10.BaseActivity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.HorizontalScrollView
import androidx.work.Worker
import app.holder2.TrackHolder
import app.navigation2.ChannelHolder
import app.sensors.SensorStateHolder
import checks.ModelCallback
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.android.library.atlas.data.local.AtlasDatabase_Impl
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import kotlinx.coroutines.CoroutineScope as AppScope
import app.geocache2.VectorConverter
import app.dialog2.DatePickerFragment
import dbutil.DatabaseRunner
import debugging.DebugHelper
import decoding.SvgResultHolder
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.ui.support.FontLoader
import app.common.AppFormatter
import app.helper.FragmentHelper
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import app.geometry.validation.GeometryValidator
import app.gis.GisUtils
import holders.DataHolder
import icons.IconConfig
import ids.IdGenerator
import coil3.size.Dimension.Pixels as DimensionFixed
import coil3.size.Size as ImageSize
import imaging.BitmapImage
import imaging.SvgCache
import app.initialize.InitializeDialogFragment
import java.io.File
import java.util.Objects
import jobscheduling.JobCanceller
import jobscheduling.JobScheduling
import kotlin.jvm.functions.Function0
import kotlin.math.roundToInt
import app.ui8.LoadingSwitcher
import app.mapmanager2.MapManagerViewBasicFragment
import getlocation.GetMyLocationFragment
import app.gnss4.NmeaMessageHandler
import app.numbers.NumberParser
import pager.PageToggle
import app.getlocation.GetLocationFragment
import app.parse.ValueParser
import app.route2.ScaffoldHolder
import scaffold.ScaffoldUtils
import app.browser.ScrollHost
import app.nmea2.SentenceParser
import shapes.Box
import sqlite.DatabaseConfig
import sqlite.DatabaseOpener
import app.store5.StoreMenuRequest
import app.store5.StoreServerUtils
import app.textmenu.ResourceCloser
import app.textmenu.TextContextMenuData
import svg.SvgDocument
import svg.SvgLength
import svgdecode.CssExtra
import svg.SvgPainterFactory
import svg.SvgRequest
import svgdecode.ViewBox
import svgsupport.SvgData
import svgsupport.SvgExtras
import app.ui7.StyledText
import tiles.TileBounds
import app.tolerance.AddEditToleranceFragment
import app.tolerance.ToleranceExceededFragment
import app.tolerance.ToleranceStore
import app.tolerance.TolerancesManagerFragment
import app.map.layer.TrackItem
import uistate.RenderOptions
import app.dispatch11.ToggleState
import uistate.ToggleStates
import values.ValueHolder
import values.ValueRequest
import viewutils.ViewHelpers
import workjobs.JobContext
import workjobs.JobRunner
import workjobs.JobTaskHolder
import app.work.WorkSpecQuery

/**
 * Holds the payload and kind for one deferred call as plain JVM fields, and can be passed anywhere
 * a Function0 is expected.
 */
class TaskRunner(
    @JvmField val payload: Any,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * The result type depends on the branch taken, so each caller must know which result goes with
     * its kind; branches that act only for effect return Unit.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod", "CompareTo", "UnnecessaryParentheses", "MagicNumber")
    override operator fun invoke(): Any? =
    when (kind) {
        0 -> {
            (payload as Worker).d()
        }

        1 -> {
            val switcher = payload as LoadingSwitcher
            // The lookup needs the stub to still be in the hierarchy, which stops being true once
            // it has been inflated.
            val view = switcher.container.findViewById<View>(R.id.view_stub_fam_loading_switcher)
            // inflate swaps the stub for its layout and returns the inflated root, which this
            // branch expects to be a FloatingActionMenu; the menu is styled and then returned.
            val menu = (view as ViewStub).inflate() as FloatingActionMenu
            ViewHelpers.applyStyle(menu, null)
            menu
        }

        2 -> {
            (payload as DataHolder).data()
        }

        3 -> {
            (payload as ResourceCloser).close()
            // close is called only for its effect, and Unit is returned explicitly, as in the
            // other effect-only branches.
            Unit
        }

        4 -> {
            val actionIntent = (payload as RemoteAction).actionIntent
            // From API level 34 the intent is sent with options that explicitly allow a background
            // activity start, and a canceled PendingIntent is only logged. On older levels the
            // CanceledException from send propagates to the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    actionIntent.send(
                        ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                    )
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification",
                        "error sending pendingIntent: $actionIntent error: $e")
                }
            } else {
                actionIntent.send()
            }
            Unit
        }

        5 -> {
            DebugHelper.process(payload as JobTaskHolder)
            Unit
        }

        6 -> {
            // cancel all scheduled jobs, then schedule the stored work again
            val jobContext = payload as JobContext
            val database = jobContext.database
            val context = jobContext.context
            // On API level 34 and above, cancelAll runs first on the scheduler that JobCanceller
            // returns; the loop below then cancels each pending job reported on every level.
            if (Build.VERSION.SDK_INT >= 34) {
                JobCanceller.getJobScheduler(context).cancelAll()
            }
            // getPendingJobs may return null, and the next check treats that the same as an empty
            // list.
            val scheduler = context.getSystemService("jobscheduler") as JobScheduler
            val pendingJobs = JobScheduling.getPendingJobs(context, scheduler)
            if (pendingJobs != null && !pendingJobs.isEmpty()) {
                for (info in pendingJobs) {
                    // Each entry is cast to JobInfo and cancelled by its id, one at a time.
                    JobScheduling.cancelJob(scheduler, (info as JobInfo).id)
                }
            }
            DatabaseRunner.performBlocking(database.w().a_3, false, true, WorkSpecQuery(3))
            // The steps run in a fixed order: cancel, then the database step, then scheduling.
            // Jobs scheduled by this last call are therefore never removed by the cancellations
            // above.
            JobRunner.schedule(jobContext.configuration, database, jobContext.schedulers)
            Unit
        }

        7 -> {
            // Any result of the request is dropped, and this branch returns Unit.
            StoreServerUtils.requestData(payload as StoreMenuRequest, FontLoader(21))
            Unit
        }

        8 -> {
            val state = payload as ToggleState
            // A detached state never reaches ToggleStates.resolve; the shared
            // TextContextMenuData.EMPTY is returned in its place.
            if (state.attached) ToggleStates.resolve(state) else TextContextMenuData.EMPTY
        }

        9 -> {
            val config = payload as DatabaseConfig
            val databaseName = config.databaseName
            val helper: SQLiteOpenHelper
            // The no-backup directory is used only when a name is given and the config asks for
            // it. A null name goes to the else branch, where DatabaseOpener receives null as the
            // name.
            if (databaseName != null && config.useNoBackupDirectory) {
                // requireNonNull throws at once if the context reports no no-backup directory,
                // instead of building a path under null.
                val file = File(Objects.requireNonNull(config.context.noBackupFilesDir), databaseName)
                helper = DatabaseOpener(
                    config.context,
                    file.absolutePath,
                    GeometryValidator(22, 0.toByte()),
                    config.errorHandler,
                    config.openFlag
                )
            } else {
                helper = DatabaseOpener(
                    config.context,
                    config.databaseName,
                    GeometryValidator(22, 0.toByte()),
                    config.errorHandler,
                    config.openFlag
                )
            }
            // The helper has just been built and has not opened the database here, so the
            // write-ahead setting takes effect when the helper first opens it.
            helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
            helper
        }

        10 -> {
            FragmentHelper.showDialog(payload as BaseActivity, InitializeDialogFragment(), "INITIALIZE_DIALOG")
            Unit
        }

        11 -> {
            val config = payload as IconConfig
            val iconRes = config.iconRes
            val builder = IconBuilder()
            builder.iconRes = -1
            // A stored iconRes of 0 means no icon. For example, 0 becomes R.drawable.var_empty,
            // while any other id is kept as given.
            val icon: Int? = if (iconRes == 0) null else iconRes
            builder.iconRes = icon ?: R.drawable.var_empty
            builder.tint = ColorPalette.icon
            builder.data = config.data
            builder.build()
        }

        12 -> {
            TrackHolder(payload as AtlasDatabase_Impl)
        }

        13 -> {
            val handler = NmeaMessageHandler(payload as SensorStateHolder)
            // Four parsers are added to the collection the handler exposes, so the handler
            // returned already carries them.
            val parsers = handler.sentenceParsers
            parsers.add(SentenceParser(0))
            parsers.add(SentenceParser(1))
            parsers.add(SentenceParser(2))
            parsers.add(SentenceParser(5, 3))
            handler
        }

        14 -> {
            val item = payload as TrackItem
            val hidden = item.isHidden()
            val track = item.track
            // A line needs at least two points. A hidden item, or a track whose H holds 0 or 1
            // points, yields null instead of a geometry.
            if (!hidden && track.H.size >= 2) GeometryConverter.fromPoints(track.H) else null
        }

        15 -> {
            // Decodes an SVG source into a painter sized for the request, or into a bitmap when
            // renderToBitmap is set, and wraps the result together with that flag.
            val decoder = payload as SvgRequest
            val renderToBitmap = decoder.renderToBitmap
            val options = decoder.options
            // use closes the buffered source once the document has loaded, even if loading throws.
            val data = decoder.source.openSource().use { buffered ->
                SvgData(SvgDocument.load(buffered.inputStream()))
            }
            val svg = data.svg as SvgDocument
            // The view box is copied as left, top, right and bottom edges, so its width and height
            // below are right minus left and bottom minus top.
            val viewBoxRect: RectF? = svg.documentViewBox()
            val viewBox = if (viewBoxRect != null) {
                ViewBox(viewBoxRect.left, viewBoxRect.top, viewBoxRect.right, viewBoxRect.bottom)
            } else {
                null
            }
            var width: Float
            var height: Float
            // The size comes from the view box only when the request asks for view bounds and the
            // document has one. Otherwise the document bounds are measured, which needs a root
            // element, so an empty document fails with an error.
            if (decoder.useViewBounds && viewBox != null) {
                width = viewBox.right - viewBox.left
                height = viewBox.bottom - viewBox.top
            } else {
                if (svg.rootElement == null) {
                    error("SVG document is empty")
                }
                width = svg.documentBounds().width
                if (svg.rootElement == null) {
                    error("SVG document is empty")
                }
                height = svg.documentBounds().height
            }
            val scale = options.scale
            // The size is scaled by the request's density only for an original-size request. For
            // example, a 24 by 24 document at density 3 becomes 72 by 72. Sizes that are not above
            // zero are left as they are, so the fallback below can detect them.
            if (options.size == ImageSize.ORIGINAL) {
                val density = (decoder.density.invoke(options.context) as Number).toFloat()
                if (width > 0f) {
                    width *= density
                }
                if (height > 0f) {
                    height *= density
                }
            }
            // A width or height that is not above zero falls back to 512 pixels. For example,
            // width 0 and height 100 request 512 by 100.
            val requestedWidth = if (width > 0f) width.roundToInt() else 512
            val requestedHeight = if (height > 0f) height.roundToInt() else 512
            // width is packed in the upper 32 bits, height in the lower ones
            val packedSize = FragmentHelper.computeSize(
                requestedWidth, requestedHeight, options.size, scale,
                SvgCache.getExtra(options, SvgExtras.MAX_SIZE) as ImageSize
            )
            // These target dimensions are used as they stand only when the size is unknown; with a
            // known size they serve only to derive a scale factor below.
            var dstWidth = (packedSize shr 32).toInt()
            var dstHeight = (packedSize and 0xffffffffL).toInt()
            // With a known size, one uniform factor keeps the aspect ratio: ordinal 0 takes the
            // larger ratio and ordinal 1 the smaller. For example, a 100 by 50 source with a 200
            // by 200 target gives ratios 2 and 4, so ordinal 0 yields 400 by 200 and ordinal 1
            // yields 200 by 100.
            if (width > 0f && height > 0f) {
                val maxSize = SvgCache.getExtra(options, SvgExtras.MAX_SIZE) as ImageSize
                val widthRatio = dstWidth / width
                val heightRatio = dstHeight / height
                var factor = when (scale.ordinal) {
                    0 -> Math.max(widthRatio, heightRatio)
                    1 -> Math.min(widthRatio, heightRatio)
                    else -> throw NoWhenBranchMatchedException()
                }
                // A fixed maximum width or height caps the factor at that many pixels divided by
                // the source size. For example, a 400-pixel maximum on a 100-wide source caps the
                // factor at 4. Dimensions that are not fixed impose no cap.
                val maxWidth = maxSize.width
                if (maxWidth is DimensionFixed) {
                    val limit = maxWidth.px / width
                    if (factor > limit) {
                        factor = limit
                    }
                }
                val maxHeight = maxSize.height
                if (maxHeight is DimensionFixed) {
                    val limit = maxHeight.px / height
                    if (factor > limit) {
                        factor = limit
                    }
                }
                // toInt truncates, so fractional sizes round down to whole pixels.
                dstWidth = (factor * width).toInt()
                dstHeight = (factor * height).toInt()
                // Without a view box, the root gets one spanning the measured size, so that
                // setting width and height to 100% below scales the content to the painter's size.
                if (viewBox == null) {
                    val root = svg.rootElement ?: error("SVG document is empty")
                    root.viewBox = Box(0f, 0f, width - 0f, height - 0f)
                }
            }
            // Width and height become 100% on every path that gets this far, so the document fills
            // whatever size the painter is given. An empty document throws here instead.
            val rootForWidth = svg.rootElement ?: error("SVG document is empty")
            rootForWidth.width = SvgLength.parse("100%")
            val rootForHeight = svg.rootElement ?: error("SVG document is empty")
            rootForHeight.height = SvgLength.parse("100%")
            // When extra CSS is present, it replaces the data's render options with a fresh
            // RenderOptions that carries it; without CSS, the data's existing render options pass
            // through unchanged.
            val css = SvgCache.getExtra(options, CssExtra.KEY) as String?
            if (css != null) {
                val renderOptions = RenderOptions(18)
                renderOptions.css(css)
                data.renderOptions = renderOptions
            }
            val painter = SvgPainterFactory(svg, data.renderOptions as RenderOptions?, dstWidth, dstHeight)
            // With renderToBitmap set, the painter is drawn into a bitmap; otherwise the painter
            // itself is the image.
            val image = if (renderToBitmap) BitmapImage(SvgCache.toBitmap(painter)) else painter
            SvgResultHolder(image, renderToBitmap)
        }

        16 -> {
            (payload as ScrollHost).scrollView.fullScroll(66)
            Unit
        }

        17 -> {
            (payload as GetLocationFragment).removeFromHost()
            Unit
        }

        18 -> {
            (payload as PanelAttachments).refresh()
            Unit
        }

        19 -> {
            val request = payload as ValueRequest
            val store = request.store
            val value = request.value
            // A value must be present; a null value ends in IllegalStateException from error, and
            // the store is never called.
            if (value != null) {
                store.resolve(request, value)
            } else {
                error("Value should be initialized")
            }
        }

        20 -> {
            // the state is returned only when something was written into it
            val saver = (payload as ValueHolder).stateSaver
            // stateSaver is read once into a local, so the null check and the saveState call use
            // the same instance.
            if (saver != null) {
                val bundle = GisUtils.bundleOf()
                saver.saveState(bundle)
                if (!bundle.isEmpty) bundle else null
            } else {
                null
            }
        }

        21 -> {
            (payload as DatePickerFragment).removeFromHost()
            Unit
        }

        22 -> {
            val toggle = payload as PageToggle
            // Flips between the first two pages: index 0 goes to 1, and any other index, such as 1
            // or 2, goes to 0.
            toggle.selectIndex(if (toggle.currentIndex() == 0) 1 else 0)
            Unit
        }

        23 -> {
            (payload as GetMyLocationFragment).removeFromHost()
            Unit
        }

        24 -> {
            // dismiss receives the parent returned by requireParent, not the fragment itself.
            GisUtils.dismiss((payload as MapManagerViewBasicFragment).requireParent())
            Unit
        }

        25 -> {
            // Validates the tolerance form and, only if every field passes, builds a Tolerance and
            // saves the updated list. On any failure it returns Unit without saving or calling
            // onSaved.
            val model = (payload as AddEditToleranceFragment).requireModel()
            val editedTolerance = model.editedTolerance
            val nameField = model.nameField
            // every validator runs, so each field shows its own error
            val nameValid = nameField.validate(arrayOf(
                Pair(StyledText(R.string.field_cannot_be_empty, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(2)),
                Pair(StyledText(R.string.name_already_in_use, arrayOf<StyledText>(), 0L, 252),
                    ModelCallback(model, 23))
            ))
            // Each field has its own list of message and check pairs. Fields with a single pair,
            // such as the warning bounds and average speeds, carry no empty-field check.
            val colorField = model.colorField
            val colorValid = colorField.validate(arrayOf(
                Pair(StyledText(R.string.field_cannot_be_empty, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(3)),
                Pair(StyledText(R.string.invalid_value, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(4))
            ))
            val warningMinField = model.warningMinField
            val warningMinValid = warningMinField.validate(arrayOf(
                Pair(StyledText(R.string.invalid_value, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(5))
            ))
            val warningMaxField = model.warningMaxField
            val warningMaxValid = warningMaxField.validate(arrayOf(
                Pair(StyledText(R.string.invalid_value, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(6))
            ))
            val maxSpeedField = model.maxSpeedField
            val maxSpeedValid = maxSpeedField.validate(arrayOf(
                Pair(StyledText(R.string.field_cannot_be_empty, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(7)),
                Pair(StyledText(R.string.invalid_value, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(8))
            ))
            val avgSpeedMinField = model.avgSpeedMinField
            val avgSpeedMinValid = avgSpeedMinField.validate(arrayOf(
                Pair(StyledText(R.string.invalid_value, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(9))
            ))
            val avgSpeedMaxField = model.avgSpeedMaxField
            val avgSpeedMaxValid = avgSpeedMaxField.validate(arrayOf(
                Pair(StyledText(R.string.invalid_value, arrayOf<StyledText>(), 0L, 252),
                    VectorConverter(10))
            ))
            val results = GisUtils.listOfValues(
                nameValid, colorValid, warningMinValid, warningMaxValid,
                maxSpeedValid, avgSpeedMinValid, avgSpeedMaxValid
            )
            // A single false among the seven results stops the save here.
            if (!results.all { it }) {
                return Unit
            }
            // An edit keeps the existing id; a new tolerance gets one from IdGenerator.
            val id = editedTolerance?.id ?: IdGenerator.generate()
            val name = nameField.text.value as String
            // toInt throws on text that is not an integer, so this step relies on the color field
            // having passed its checks above.
            val color = (colorField.text.value as String).toInt()
            val quality = model.qualityState.value as GnssQualityIndicator?
            val warningMin = ValueParser.parseDoubleOrNull(warningMinField.text.value as String)
            val warningMax = NumberParser.parseIntOrNull(warningMaxField.text.value as String)
            val units = AppFormatter.units()
            // Speeds are converted from the user's selected unit before they are stored. The
            // maximum speed uses the parser without OrNull, so it depends on its field having
            // passed validation.
            val maxSpeedInput = ValueParser.parseDouble(maxSpeedField.text.value as String)
            val maxSpeed = units.convert(units.selectedUnit(), maxSpeedInput)
            val avgSpeedMinInput = ValueParser.parseDoubleOrNull(avgSpeedMinField.text.value as String)
            // The average minimum is converted only when present; a missing value stays null.
            val avgSpeedMin: Double? = if (avgSpeedMinInput != null) {
                val avgUnits = AppFormatter.units()
                avgUnits.convert(avgUnits.selectedUnit(), avgSpeedMinInput.toDouble())
            } else {
                null
            }
            val avgSpeedMax = NumberParser.parseIntOrNull(avgSpeedMaxField.text.value as String)
            val highlightSpeed = model.highlightState.value as Boolean
            val fillCrossings = model.fillCrossingsState.value as Boolean
            // linkVisible is not part of the form, so an edit carries the previous value over and
            // a new tolerance starts with false.
            val linkVisible = editedTolerance?.linkVisible ?: false
            val tolerance = Tolerance(id, name, color, quality, warningMin, warningMax, maxSpeed,
                avgSpeedMin, avgSpeedMax, highlightSpeed, fillCrossings, linkVisible)
            // An edit replaces the old entry at its index in a mutable copy of the stored list, so
            // the entry keeps its position; a new tolerance is appended at the end. The edited
            // tolerance must still be in the stored list, because an index of -1 makes the
            // assignment throw.
            if (editedTolerance != null) {
                val stored = ToleranceStore.tolerances
                val index = (stored.value as List<*>).indexOf(editedTolerance)
                @Suppress("UNCHECKED_CAST")
                val updated = (stored.value as Collection<Tolerance>).toMutableList()
                updated[index] = tolerance
                ToleranceStore.save(updated)
            } else {
                @Suppress("UNCHECKED_CAST")
                ToleranceStore.save(
                    (ToleranceStore.tolerances.value as Collection<Tolerance>) + tolerance
                )
            }
            // onSaved runs only after the store has been given the new list.
            model.onSaved()
            Unit
        }

        26 -> {
            val fragment = payload as ToleranceExceededFragment
            val host = fragment.activity
            // The manager is shown from this fragment's activity before the fragment removes
            // itself, so the activity is read while the fragment is still attached.
            FragmentHelper.showFragment(TolerancesManagerFragment(), host)
            fragment.removeFromHost()
            Unit
        }

        27 -> {
            (payload as TileBounds).cornerPolygon()
        }

        28 -> {
            // Only the scope's coroutine context is passed on; the scope itself is not.
            ScaffoldUtils.fromContext((payload as AppScope).coroutineContext)
        }

        else -> {
            // Every kind outside 0 to 28 lands here. canceled is set from the spacer's duration as
            // a Long, or 0 when there is no spacer. For example, a duration of 250.7 becomes 250.
            val holder = payload as ScaffoldHolder
            val spacer = holder.spacer
            holder.canceled = if (spacer != null) (spacer.duration.value as Number).toLong() else 0L
            Unit
        }
    }
}
