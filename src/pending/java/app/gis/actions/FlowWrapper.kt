@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.gis.actions

/**
 * Flow that collects [flow] through a collector chosen by [variant].
 */
class FlowWrapper(
    @JvmField val flow: kotlinx.coroutines.flow.Flow<Any?>,
    @JvmField val variant: Int
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // Each variant wraps the downstream collector in a different ToleranceStatusMapper mode; the else branch
        // uses v5.n_2 with mode 7.
        when (variant) {
            0 -> flow.collect(ToleranceStatusMapper(collector, 0))
            1 -> flow.collect(ToleranceStatusMapper(collector, 3))
            2 -> flow.collect(ToleranceStatusMapper(collector, 4))
            3 -> {
                // Collection is stopped early by an abort exception owned by this call
                val owner = Any()
                val result = kotlin.jvm.internal.Ref.IntRef()
                try {
                    flow.collect(bb.q_2(result, collector, owner, 5))
                } catch (ex: kotlinx.coroutines.flow.internal.AbortFlowException) {
                    // Only an abort carrying this call's owner ends collection quietly; any other
                    // abort keeps propagating.
                    if (ex.owner !== owner) throw ex
                }
            }
            4 -> flow.collect(ToleranceStatusMapper(collector, 12))
            5 -> flow.collect(ToleranceStatusMapper(collector, 19))
            6 -> flow.collect(ToleranceStatusMapper(collector, 20))
            7 -> flow.collect(ToleranceStatusMapper(collector, 21))
            8 -> flow.collect(ToleranceStatusMapper(collector, 22))
            9 -> flow.collect(ToleranceStatusMapper(collector, 26))
            else -> flow.collect(v5.n_2(collector, 7))
        }
    }
}
