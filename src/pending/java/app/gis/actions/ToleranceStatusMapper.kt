/*
 * Turns each value from an upstream flow into what a downstream collector expects, using the
 * integer `mode` fixed at construction to choose one fixed branch of `emit`. Each branch casts the
 * incoming value to the type that branch expects, then filters, maps or looks something up before
 * calling `delegate.emit`. A value of the wrong type throws a ClassCastException, and a branch
 * that skips `delegate.emit` drops the value. Mode 25 hands off to `emitToleranceStates`, which
 * builds one status row per GNSS tolerance limit for the current location.
 */
package app.gis.actions

import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.features.gnssManager.`GnssManagerViewModel$antennaPhaseCenterPref$2$1`
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.gis.project.layers.LayerDb
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.play.core.install.InstallState
import app.attribute.SpecifiedMode
import app.attribute.SpecifiedType
import app.util3.AppHelpers
import app.support2.MapUtils
import app.casters.toCasterParams
import notification.Record
import app.location2.GnssManager
import app.ui4.SystemBarsColors
import app.gis.GisUtils
import app.common.AppFormatter
import app.common.AppContext
import app.common.ResourceValues
import kotlinx.coroutines.flow.FlowCollector
import app.sensors3.SensorManager2
import locus.api.objects.extra.Location
import app.network2.NetworkStatus
import n8.ResultItem
import n8.ResultSet
import app.gnss2.GnssInfoRows
import app.gnss2.ToleranceParameterState
import app.ui7.StyledText
import app.ui7.LabelSpec
import app.ui7.TextBuilder
import app.units.UnitFormatter
import app.task2.Task3
import app.task2.TaskState
import app.crashreport.SyncViewModel
import badge.util.PrefKeys
import app.gnss4.LocationProvider
import ntrip.entity.CasterEntity
import x8.Event
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Color

/**
 * Flow collector that transforms every upstream value in the way selected by [mode]
 * and passes the result on to [delegate].
 */
class ToleranceStatusMapper(
    val delegate: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {

    // the view model itself is not needed, it only selects the network requirement mapping
    constructor(delegate: FlowCollector<Any?>, viewModel: SyncViewModel) : this(delegate, 28)

    /**
     * Builds the rows for mode 25. Each optional tolerance limit adds a row only when it is set.
     * Horizontal accuracy adds a row unconditionally. Each row pairs the current value, the
     * expected limit and an exceeded flag from the matching `Tolerance` check.
     */
    private suspend fun emitToleranceStates(value: Any?) {
        // The generic types in this cast are erased, so only the Pair type is checked here. A Pair
        // holding other types fails later, when `tolerance` or `location` is first used.
        val (tolerance, location) = value as Pair<Tolerance, Location>

        // The solution row reads its current value from `GnssInfoRows` index 0 and shows the
        // limit's text resource as "at least".
        val solutionState = tolerance.minimumSolution?.let { minSolution ->
            ToleranceParameterState(
                StyledTexts.from(GnssInfoRows(0, location)),
                StyledText(R.string.expected_at_least_X, StyledText(minSolution.textId, 0)),
                tolerance.isSolutionExceeded(location)
            )
        }
        // The PDOP row uses `GnssInfoRows` index 1 and prints the limit with plain `toString`,
        // with no unit formatting.
        val pdopState = tolerance.maximumPdop?.let { maxPdop ->
            ToleranceParameterState(
                StyledTexts.from(GnssInfoRows(1, location)),
                StyledText(R.string.expected_at_most_X, StyledText(maxPdop.toString(), 0)),
                tolerance.isPdopExceeded(location)
            )
        }
        // The satellite-count row uses `GnssInfoRows` index 2.
        val satellitesState = tolerance.minimumSatellites?.let { minSatellites ->
            ToleranceParameterState(
                StyledTexts.from(GnssInfoRows(2, location)),
                StyledText(R.string.expected_at_least_X, StyledText(minSatellites.toString(), 0)),
                tolerance.isSatellitesExceeded(location)
            )
        }
        // Horizontal accuracy is not optional in this code, so this row is always part of the
        // list. The limit is formatted in the user's current length units.
        val horizontalAccuracyState = ToleranceParameterState(
            StyledTexts.from(GnssInfoRows(3, location)),
            LabelSpec(R.string.expected_at_most_X, LabelSpec(UnitFormatter.formatSpannable(
                AppFormatter.lengthUnits(),
                tolerance.maximumHorizontalAccuracy)
                .toString(), 0)),
            tolerance.isHorizontalAccuracyExceeded(location)
        )
        // Vertical accuracy is optional, unlike horizontal accuracy, and is formatted in length
        // units in the same way.
        val verticalAccuracyState = tolerance.maximumVerticalAccuracy?.let { maxVerticalAccuracy ->
            ToleranceParameterState(
                StyledTexts.from(GnssInfoRows(4, location)),
                LabelSpec(R.string.expected_at_most_X, LabelSpec(UnitFormatter.formatSpannable(
                    AppFormatter.lengthUnits(),
                    maxVerticalAccuracy)
                    .toString(), 0)),
                tolerance.isVerticalAccuracyExceeded(location)
            )
        }
        val correctionAgeState = tolerance.maximumCorrectionAge?.let { maxCorrectionAge ->
            // age of corrections is stored in the location extras under key 60, in milliseconds
            val ageText = when {
                // The millisecond extra is divided by 1000 before it is formatted in time units.
                // For example, 3000 becomes 3.
                location.e(60) != null -> StyledText(UnitFormatter.format(
                    AppFormatter.timeUnits(),
                    location.e(60)!! / 1000L)
                    .toString(), 0)
                // This branch is reached only when the age extra is missing. An NTRIP connection
                // that is not active shows a "not connected" label. A connected session with no
                // age yet gives null, so the whole correction-age row is left out.
                NtripServiceManager.connectionStatus.value != NtripState.CONNECTED -> LabelSpec(R.string.not_connected)
                else -> null
            }
            // The current-value text reads as the NTRIP label, a colon, then the age or the
            // not-connected label.
            ageText?.let {
                val builder = TextBuilder()
                builder.append(R.string.ntrip)
                builder.append(": ")
                builder.append(it, "")
                // Unlike the measured age, the limit is converted with `toInt()` and not divided,
                // so it is formatted as it is stored.
                ToleranceParameterState(
                    builder.text,
                    StyledText(R.string.expected_at_most_X, StyledText(UnitFormatter.format(
                        AppFormatter.timeUnits(),
                        maxCorrectionAge.toInt())
                        .toString(), 0)),
                    tolerance.isCorrectionAgeExceeded(location)
                )
            }
        }
        // The controller exists only when the active sensor has a connector whose state is a
        // `LocationProvider`. Any other case yields null, and no tilt row is built.
        val tiltCompensation = (SensorManager2.findConnector(GnssManager.getActiveSensorId())
            ?.getState() as? LocationProvider)
            ?.getController()
        // Tilt metadata is read only while compensation is enabled. Missing GIS metadata also
        // yields null and hides the row.
        val tiltCalibrated = if (tiltCompensation != null && tiltCompensation.isTiltCompensationEnabled()) {
            GisUtils.getGisMetadata(location)?.tiltCompensated
        } else {
            null
        }
        // The tilt row shows ready or not-ready text and passes null as its expected text, because
        // it has no numeric limit.
        val tiltState = tiltCalibrated?.let { calibrated ->
            ToleranceParameterState(
                StyledText(R.string.tilt_imu_compensation_status_X, StyledText(
                    if (calibrated) R.string.tilt_calibration_ready else R.string.tilt_calibration_not_ready
                )),
                null,
                tolerance.isTiltExceeded(location)
            )
        }

        // `listOfNotNull` drops the limits that were not set. The order is fixed: solution, PDOP,
        // satellites, horizontal, vertical, correction age, tilt.
        delegate.emit(listOfNotNull(
            solutionState,
            pdopState,
            satellitesState,
            horizontalAccuracyState,
            verticalAccuracyState,
            correctionAgeState,
            tiltState
        ))
    }

    /**
     * Dispatches on `mode`. Several modes act only as filters and re-emit the same value when a
     * condition holds.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The bar colors depend on the `ChartRenderState` ordinal. State 0 uses the theme
                // background color, with the immersive navigation color twice. State 1 makes the
                // second color transparent and sets its flag when not in dark mode. State 2
                // replaces the theme background with the cab bar color.
                val colors = when ((value as ChartRenderState).ordinal) {
                    0 -> SystemBarsColors(
                        ((if (ResourceValues.getBoolean(R.bool.isDarkMode, false)) AppContext.get().getColorSchemes().dark
                        else AppContext.get().getColorSchemes().light).background).toArgb(),
                        false,
                        Color.Transparent.toArgb(),
                        ResourceValues.getColor(R.color.color_navigation_bar_immersive),
                        false,
                        ResourceValues.getColor(R.color.color_navigation_bar_immersive),
                        false
                    )
                    1 -> SystemBarsColors(
                        ((if (ResourceValues.getBoolean(R.bool.isDarkMode, false)) AppContext.get().getColorSchemes().dark
                        else AppContext.get().getColorSchemes().light).background).toArgb(),
                        false,
                        Color.Transparent.toArgb(),
                        Color.Transparent.toArgb(),
                        !ResourceValues.getBoolean(R.bool.isDarkMode, false),
                        ResourceValues.getColor(R.color.color_navigation_bar_immersive),
                        false
                    )
                    2 -> SystemBarsColors(
                        ResourceValues.getColor(R.color.color_cab_bar),
                        false,
                        Color.Transparent.toArgb(),
                        Color.Transparent.toArgb(),
                        !ResourceValues.getBoolean(R.bool.isDarkMode, false),
                        ResourceValues.getColor(R.color.color_navigation_bar_immersive),
                        false
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(colors)
            }
            1 -> {
                // Keeps layers whose paired flag is true, takes each layer's filter, and emits
                // only the filters that are enabled.
                val layers = value as List<Pair<LayerDb, Boolean>>
                delegate.emit(layers
                    .filter { it.second }
                    .map { it.first.filter }
                    .filter { it.enabled })
            }
            2 -> {
                val layers = value as List<Pair<LayerDb, Boolean>>
                // The resource defaults to true. While it is true, every layer passes regardless
                // of its flag or editability.
                val showAll = ResourceValues.getBoolean(R.bool.param_show_disabled_and_non_editable_data_layers, true)
                delegate.emit(layers
                    .filter { showAll || (it.second && it.first.isEditable()) }
                    .map { it.first })
            }
            3 -> {
                // Passes only true values and drops false ones.
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }
            4 -> {
                // Emits only the `ResultItem` entries of the result set, dropping every other item
                // type.
                delegate.emit((value as ResultSet).items.filterIsInstance<ResultItem>())
            }
            5 -> {
                // An `is` check is used here instead of a cast, so a non-Event value is dropped
                // without an exception.
                if (value is Event) {
                    delegate.emit(value)
                }
            }
            // These four modes all convert a list of `Record` into items the same way.
            6, 7, 8, 9 -> {
                delegate.emit((value as List<Record>).map { AppHelpers.toItem(it) })
            }
            10 -> {
                // Converting through `Number` accepts both Int and Long ids. Null is emitted when
                // no connector exists or its state is not a `LocationProvider`.
                val sensorId = (value as Number).toLong()
                val handler = SensorManager2.findConnector(sensorId)?.getState()
                delegate.emit(handler as? LocationProvider)
            }
            11 -> {
                val sensorId = (value as Number).toLong()
                // Emits the connector state as it is, or null when no connector is found.
                delegate.emit(SensorManager2.findConnector(sensorId)?.getState())
            }
            12 -> {
                // Drops nulls and forwards everything else unchanged.
                if (value != null) {
                    delegate.emit(value)
                }
            }
            13, 15 -> {
                val sensorId = (value as Number).toLong()
                // `singleOrNull` emits null both when no sensor has this id and when more than one
                // sensor does.
                delegate.emit(SensorManager2.getSensorsCopy().singleOrNull { (it as SensorInfo).id == sensorId })
            }
            14 -> {
                // A null caster is forwarded as null rather than dropped.
                val caster = value as CasterEntity?
                delegate.emit(caster?.toCasterParams())
            }
            16 -> {
                // Text that is not an integer emits false. For example, "2" emits true only if the
                // always-record resource equals 2.
                val parsed = (value as String).toIntOrNull()
                val recordAlways = ResourceValues.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_ALWAYS)
                delegate.emit(parsed != null && parsed == recordAlways)
            }
            17 -> {
                val info = value as SensorInfo?
                val pref = if (info != null && info.type.supportsAntennaOffset) {
                    `GnssManagerViewModel$antennaPhaseCenterPref$2$1`(
                        info,
                        PrefKeys.create(System.currentTimeMillis(), "KEY_S_ANTENNA_PHASE_CENTER_OFFSET_"),
                        info.gnssAntennaPhaseCenterOffset.toString(),
                        y8_2.test
                    )
                } else {
                    null
                }
                delegate.emit(pref)
            }
            18 -> {
                // Passes only false values.
                if (!(value as Boolean)) {
                    delegate.emit(value)
                }
            }
            19 -> {
                // Passes only the `NOT_SPECIFIED` mode.
                if (value as SpecifiedMode == SpecifiedMode.NOT_SPECIFIED) {
                    delegate.emit(value)
                }
            }
            20 -> {
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }
            21 -> {
                // Passes only the `NOT_SPECIFIED` type.
                if (value as SpecifiedType == SpecifiedType.NOT_SPECIFIED) {
                    delegate.emit(value)
                }
            }
            22 -> {
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }
            23 -> {
                // Empty lists are dropped. Non-empty lists are forwarded unchanged.
                if ((value as List<*>).isNotEmpty()) {
                    delegate.emit(value)
                }
            }
            24 -> {
                // Keeps enabled tasks that are waiting, running, paused or failed. Any other
                // state, or a disabled task, is filtered out.
                val tasks = value as List<Task3>
                delegate.emit(tasks.filter {
                    it.enabled && it.state in arrayOf(
                        TaskState.WAITING,
                        TaskState.RUNNING,
                        TaskState.PAUSED,
                        TaskState.FINISHED_FAILED
                    )
                })
            }
            25 -> emitToleranceStates(value)
            26 -> {
                val state = value as InstallState
                val category = LogCategory.APP_UPDATE
                // The debug line is built and logged only when the category's minimum priority is
                // at most 3. `LoggerDefault` is used when no logger instance is set.
                if (category.minPriority.value <= 3) {
                    (Logger.instance ?: LoggerDefault)
                        .logDebug(Logger.buildTag(category, null), "flexible update state: $state")
                }
                // install status 11: update downloaded
                if (state.installStatus() == 11) {
                    // The whole `InstallState` is forwarded, not just its status code.
                    delegate.emit(value)
                }
            }
            27 -> {
                // The comparison is made as a Float, so an Int 0, a Double 0.0 and -0.0 all pass.
                if ((value as Number).toFloat() == 0.0f) {
                    delegate.emit(value)
                }
            }
            28 -> {
                // The cast only checks the type. The status itself is ignored, and the current
                // connection state is read from `SyncViewModel` each time.
                value as NetworkStatus
                delegate.emit(SyncViewModel.getConnectionState())
            }
            else -> {
                // Any mode not matched above reads the value as text and compares it with the
                // always-record setting, the same way as mode 16.
                val parsed = (value as String).toIntOrNull()
                val recordAlways = ResourceValues.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_ALWAYS)
                delegate.emit(parsed != null && parsed == recordAlways)
            }
        }
    }

    /** [emit] under the name the continuations of this collector (ReloadContinuation etc.) call. */
    suspend fun g(value: Any?) = emit(value)

    /** [emit] under the name ColumnSuspendContinuation and its siblings call. */
    suspend fun invokeSuspend(value: Any?) = emit(value)
}
