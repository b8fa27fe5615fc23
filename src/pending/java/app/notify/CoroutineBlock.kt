/*
 * Acts as a Flow whose collect behaviour is chosen by label, with constructor as the upstream flow
 * or array of flows and continuation2 as the extra object each branch casts to its own type.
 * Labels 0, 1, 8 and 9 collect the upstream through a SuspendDispatcher that has a per-label code.
 * Label 2 recollects while a RetryHandler allows it. Labels 3 to 7 pass the flow array and the
 * collector to l80.c_2.a together with objects built from continuation2. Any other label uses
 * ToleranceStatusMapper. A constructor or continuation2 of the wrong type for the label fails its
 * cast only once collect runs.
 */
package app.notify

import app.async2.SuspendActionLambda
import app.cache.CacheEntry
import app.crashreport.SyncViewModel
import app.dispatch.SuspendDispatcher
import app.enumeration.EnumerationsSelectionViewModel
import app.export6.ExportViewModel
import app.gis.actions.ToleranceStatusMapper
import app.layers2.LineStyleViewModel
import app.layers2.PointStyleEditor
import app.midpoint.ArrayFactory
import app.retry.RetryHandler
import app.sensor.settings.ConnectionAvailabilityCheck
import kotlin.jvm.functions.Function4
import i50.r_2
import k80.i0_2
import kotlinx.coroutines.flow.MutableStateFlow
import k80.o_2
import k80.t0_2
import k80.u0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Потік, поведінка якого під час збирання залежить від [label].
 */
class CoroutineBlock(
    val label: Int,
    val constructor: Any?,
    val continuation2: Any?
) : Flow<Any?> {
    /**
     * Any label outside 0 to 9 falls to the else branch.
     */
    override suspend fun collect(clazz: FlowCollector<Any?>) {
        when (label) {
            0 -> (constructor as Flow<Any?>).collect(
                SuspendDispatcher(
                    5,
                    clazz,
                    continuation2 as Function1<Any?, Any?>
                )
            )

            // Collecting a MutableStateFlow never completes normally, so this branch suspends
            // until the collector is cancelled; label 8 behaves the same way.
            1 -> (constructor as MutableStateFlow<Any?>).collect(
                SuspendDispatcher(
                    6,
                    clazz,
                    continuation2 as EnumerationsSelectionViewModel
                )
            )

            2 -> {
                val handler = continuation2 as RetryHandler
                val delayed = constructor as t0_2<Any?>
                // attempt counts the retries already granted and is passed to the handler,
                // starting at 0.
                var attempt = 0L
                // A non-null result is treated as the failure of that collection pass and goes to
                // the handler.
                var exception = o_2.j(delayed, clazz)
                var keepWaiting = false

                // collect again while the handler allows another attempt
                while (true) {
                    if (exception != null) {
                        // Example: the first pass fails, shouldRetry(…, 0) returns true, attempt
                        // becomes 1 and the flow is collected again; if that pass gives null the
                        // loop returns, and if the handler refuses, the failure is rethrown to the
                        // caller.
                        if (!handler.shouldRetry(clazz, exception, attempt)) throw exception
                        attempt++
                        keepWaiting = true
                    }
                    if (!keepWaiting) return
                    exception = o_2.j(delayed, clazz)
                    keepWaiting = false
                }
            }

            // Labels 3, 4 and 5 differ only in the object taken from continuation2 and the code
            // (1, 2 or 3) passed to i0_2.
            3 -> l80.c_2.a(
                u0_2.a,
                i0_2(null, continuation2 as Function4<Any?, Any?, Any?, Any?, Any?>, 1),
                clazz,
                constructor as Array<Flow<Any?>>
            )

            4 -> l80.c_2.a(
                u0_2.a,
                i0_2(
                    null,
                    continuation2 as ConnectionAvailabilityCheck,
                    2
                ),
                clazz,
                constructor as Array<Flow<Any?>>
            )

            5 -> l80.c_2.a(
                u0_2.a,
                i0_2(null, continuation2 as r_2, 3),
                clazz,
                constructor as Array<Flow<Any?>>
            )

            // The ArrayFactory is built from the same array that is passed as the sources; labels
            // 6 and 7 differ in the ArrayFactory and SuspendActionLambda codes and in the view
            // model.
            6 -> {
                val flows = constructor as Array<Flow<Any?>>
                l80.c_2.a(
                    ArrayFactory(flows, 1),
                    SuspendActionLambda(
                        4,
                        continuation2 as LineStyleViewModel,
                        null
                    ),
                    clazz,
                    flows
                )
            }

            7 -> {
                val flows = constructor as Array<Flow<Any?>>
                l80.c_2.a(
                    ArrayFactory(flows, 2),
                    SuspendActionLambda(
                        5,
                        continuation2 as PointStyleEditor,
                        null
                    ),
                    clazz,
                    flows
                )
            }

            8 -> (constructor as MutableStateFlow<Any?>).collect(
                SuspendDispatcher(
                    11,
                    clazz,
                    continuation2 as ExportViewModel
                )
            )

            // A plain Flow here, so this branch ends when the upstream completes.
            9 -> (constructor as Flow<Any?>).collect(
                SuspendDispatcher(
                    13,
                    clazz,
                    continuation2 as CacheEntry
                )
            )

            else -> (constructor as Flow<Any?>).collect(
                ToleranceStatusMapper(
                    clazz,
                    continuation2 as SyncViewModel
                )
            )
        }
    }
}
