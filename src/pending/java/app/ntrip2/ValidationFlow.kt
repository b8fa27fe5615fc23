/*
 * Routes each value a flow emits through one of eight conversions, chosen by the stateIndex fixed
 * at construction, and passes the result to the wrapped delegate collector. Depending on the
 * index, a branch unwraps a store state into its events, turns a tolerance and location pair into
 * a list of exceeded-tolerance entries, or wraps paging input in a CombinedFlow. Other branches
 * forward the second element of a pair, map mount point or caster entities to their parameter
 * forms, or render a map of message types and counts as text. Each branch casts the incoming value
 * without checking, so a value that does not match the index throws when it is cast or used. The
 * instance holds no mutable state.
 */
package app.ntrip2

import android.text.SpannableStringBuilder
import app.casters.toCasterParams
import app.common.AppFormatter
import app.common.ResourceStrings
import app.gnss2.GnssInfoRows
import app.gnss2.InfoType
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import app.paging.CombinedFlow
import app.paging.ValidationInput
import app.text.appendSeparated
import app.tolerance.ExceededToleranceParameter
import app.ui7.LabelSpec
import app.ui7.TextBuilder
import app.ui7.ComposablesKt.Companion.buildSpec
import app.units.UnitFormatter
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import locus.api.objects.extra.Location
import ntrip.entity.CasterEntity
import ntrip.entity.MountPointEntity

/**
 * Collector that converts every emitted value according to [stateIndex]
 * and passes the result on to [delegate].
 */
class ValidationFlow(
    @JvmField val delegate: FlowCollector<Any?>,
    @JvmField val stateIndex: Int,
) : FlowCollector<Any?> {

    /**
     * The branch is chosen per value from stateIndex. Any index outside 0 through 6 falls to the
     * message-summary branch, so such an index is not rejected and its value is treated as a
     * HashMap<Int, Int>.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            // Failure rethrows its stored exception into the collecting coroutine. Actions passes
            // its events on. Shallow and Uninitialized end with an IllegalStateException from
            // error. Only the events of Actions ever reach the delegate.
            0 -> {
                val data = when (val t = value as StoreState) {
                    is Failure -> throw t.exception
                    is Actions -> t.events
                    is Shallow, is Uninitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                delegate.emit(data)
            }
            // Expects a Pair of a Tolerance and a Location. Each of the seven checks below yields
            // an ExceededToleranceParameter when its limit is exceeded, and null otherwise.
            1 -> {
                val pair = value as Pair<*, *>
                val tolerance = pair.first as Tolerance
                val gpsPosition2 = pair.second as Location

                // The list order sets the order of the reported entries: solution, PDOP,
                // satellites, horizontal accuracy, vertical accuracy, correction age, tilt. Where
                // a check first tests a limit for null, that test is what keeps the matching !!
                // inside from throwing.
                val exceededToleranceParameterList = listOf(
                    tolerance.takeIf { it.minimumSolution != null && it.isSolutionExceeded(gpsPosition2) }?.let { t ->
                        ExceededToleranceParameter(
                            title = buildSpec { GnssInfoRows(InfoType.SOLUTION, gpsPosition2).invoke(it) },
                            threshold = LabelSpec(
                                R.string.expected_at_least_X,
                                LabelSpec(t.minimumSolution!!.textId)
                            )
                        )
                    },
                    tolerance.takeIf { it.maximumPdop != null && it.isPdopExceeded(gpsPosition2) }?.let { t ->
                        ExceededToleranceParameter(
                            title = buildSpec { GnssInfoRows(InfoType.PDOP, gpsPosition2).invoke(it) },
                            threshold = LabelSpec(
                                R.string.expected_at_most_X,
                                LabelSpec(t.maximumPdop!!.toString())
                            )
                        )
                    },
                    tolerance.takeIf { it.minimumSatellites != null && it.isSatellitesExceeded(gpsPosition2) }?.let { t ->
                        ExceededToleranceParameter(
                            title = buildSpec { GnssInfoRows(InfoType.USED_SATELLITES, gpsPosition2).invoke(it) },
                            threshold = LabelSpec(
                                R.string.expected_at_least_X,
                                LabelSpec(t.minimumSatellites!!.toInt().toString())
                            )
                        )
                    },
                    tolerance.takeIf { it.isHorizontalAccuracyExceeded(gpsPosition2) }?.let { t ->
                        ExceededToleranceParameter(
                            title = buildSpec { GnssInfoRows(InfoType.HORIZONTAL_ACCURACY, gpsPosition2).invoke(it) },
                            threshold = LabelSpec(
                                R.string.expected_at_most_X,
                                LabelSpec(
                                    UnitFormatter.formatSpannable(
                                        AppFormatter.getWeightFormats(),
                                        t.maximumHorizontalAccuracy
                                    ).toString()
                                )
                            )
                        )
                    },
                    tolerance.takeIf { it.maximumVerticalAccuracy != null && it.isVerticalAccuracyExceeded(gpsPosition2) }?.let { t ->
                        ExceededToleranceParameter(
                            title = buildSpec { GnssInfoRows(InfoType.VERTICAL_ACCURACY, gpsPosition2).invoke(it) },
                            threshold = LabelSpec(
                                R.string.expected_at_most_X,
                                LabelSpec(
                                    UnitFormatter.formatSpannable(
                                        AppFormatter.getWeightFormats(),
                                        t.maximumVerticalAccuracy!!
                                    ).toString()
                                )
                            )
                        )
                    },
                    tolerance.takeIf { it.maximumCorrectionAge != null && it.isCorrectionAgeExceeded(gpsPosition2) }?.let { t ->

                        val infoAge = when {
                            // When e returns a value, it is divided by 1000 with Long division
                            // before formatting. This drops the fraction, so 2500 becomes 2. The
                            // formatted text becomes the reported age.
                            gpsPosition2.e(60.toByte()) != null -> LabelSpec(
                                text = UnitFormatter.formatSpannable(
                                    AppFormatter.getPowerFormats(),
                                    (gpsPosition2.e(60.toByte())!! / 1000L).toDouble()
                                ).toString()
                            )
                            // With no value from e, the age falls back to the not-connected label
                            // only when the NTRIP state is not CONNECTED. If the state is
                            // CONNECTED and there is still no value, infoAge is null and no
                            // correction-age entry is produced.
                            NtripServiceManager.stateFlow.value != NtripState.CONNECTED -> {
                                LabelSpec(R.string.not_connected)
                            }
                            else -> null
                        }

                        // without any age information there is nothing to report
                        infoAge?.let {
                            // The title is built from the ntrip string, the ": " text and the age
                            // label, in that order. The threshold truncates maximumCorrectionAge
                            // with toInt before formatting, so a limit of 5.9 is shown as 5.
                            ExceededToleranceParameter(
                                title = TextBuilder().apply {
                                    TextBuilder.appendJoined(this, R.string.ntrip)
                                    TextBuilder.appendLine(this, ": ")
                                    appendWithSeparator(it, "")
                                }.text,
                                threshold = LabelSpec(
                                    R.string.expected_at_most_X,
                                    LabelSpec(
                                        UnitFormatter.formatSpannable(
                                            AppFormatter.getPowerFormats(),
                                            t.maximumCorrectionAge!!.toInt().toDouble()
                                        ).toString()
                                    )
                                )
                            )
                        }
                    },
                    tolerance.takeIf { it.isTiltExceeded(gpsPosition2) }?.let { t ->
                        ExceededToleranceParameter(
                            title = LabelSpec(
                                R.string.tilt_imu_compensation_status_X,
                                LabelSpec(R.string.tilt_calibration_not_ready)
                            ),
                            threshold = null
                        )
                    }
                )
                // filterNotNull removes the checks that passed, so an empty list means no limit
                // was exceeded.
                delegate.emit(exceededToleranceParameterList.filterNotNull())
            }
            // Wraps the cache's downstream flow so that input is notified when collection starts
            // and when it ends. onCompletion runs on normal completion, on an error and on
            // cancellation.
            2 -> {
                val input = value as ValidationInput
                val flow = input.cache.downstream
                    .onStart { input.notifyStart() }
                    .onCompletion { input.notifyComplete() }
                val source = input.source

                // cachedEvent is read each time CombinedFlow calls the lambda, not at the moment
                // of this emit.
                delegate.emit(
                    CombinedFlow(flow, source.uiReceiver, source.hintReceiver) { input.cachedEvent() }
                )
            }
            // Only the second element of the pair is forwarded. When it is null nothing is
            // emitted, so the delegate never receives a null from this branch.
            3 -> {
                val any = (value as Pair<*, *>).second
                if (any != null) {
                    delegate.emit(any)
                }
            }
            // Each mount point becomes a copy of MountPointStr.DUMMY with its name, NMEA flag and
            // first message format replaced. An entity with no formats gets an empty format
            // string, and all other fields keep the DUMMY values. The list order is preserved.
            4 -> {
                delegate.emit(
                    (value as List<MountPointEntity>)
                        .map { mountPoint ->
                            MountPointStr.DUMMY.copy(
                                name = mountPoint.name,
                                format = mountPoint.messageFormat.formats.firstOrNull() ?: "",
                                requireNmeaInput = mountPoint.requireNmeaInput
                            )
                        }
                )
            }
            // Converts every caster with toCasterParams and keeps the list order. An empty list is
            // emitted as an empty list.
            5 -> {
                delegate.emit(
                    (value as List<CasterEntity>)
                        .map { caster -> caster.toCasterParams() }
                )
            }
            // Single-caster form of the list conversion above, emitting one converted value per
            // entity.
            6 -> {
                val caster = value as CasterEntity

                delegate.emit(caster.toCasterParams())
            }
            else -> {
                // Keys are message types and values are their counts. Sorting the keys fixes the
                // output order whatever the HashMap iteration order is. For {1005: 3, 1004: 10},
                // the text has the 1004 entry, ending in "1004: 10x", before the 1005 entry,
                // ending in "1005: 3x". Entries are joined by the "\n" passed to appendSeparated.
                val messageSummary = value as HashMap<Int, Int>
                val builder = SpannableStringBuilder()
                for (type in messageSummary.keys.sorted()) {
                    val count = messageSummary.getValue(type)
                    builder.appendSeparated(
                        "${ResourceStrings.getString(R.string.ntr_message_type)} $type: ${count}x",
                        "\n"
                    )
                }
                // An empty map leaves the builder empty, so the empty string is emitted.
                delegate.emit(builder.toString())
            }
        }
    }

    /** [emit] under the name LoadContinuation and SuspendStateHolder call. */
    suspend fun invokeSuspend(value: Any?) = emit(value)
}
