/*
 * A one-argument callback with two behaviours picked by kind. Kind 0 accumulates processed bytes
 * for one backup item and reports progress scaled into the start..end range. Kind 1 forwards a
 * placement scope and the stored layout values to m_2.b.
 */
package app.backup

import app.backup2.BackupTask
import g0.o_2
import kotlin.jvm.internal.Ref
import androidx.compose.ui.layout.Placeable.PlacementScope as p1_2
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class BackupProgressCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val end: Int,
    @JvmField val start: Int,
    @JvmField val subject: Any?,
    @JvmField val listener: Any?,
    @JvmField val extra: Any?
) : (Any?) -> Unit {

    constructor(
        processedBytes: Ref.LongRef,
        end: Int,
        start: Int,
        item: ItemToBackup,
        onProgress: ((Int, String, Any?) -> Unit)?,
        task: BackupTask
    ) : this(0, processedBytes, end, start, item, onProgress, task)

    /**
     * width is stored in end and height in start, so invoke passes them to m_2.b in width, height
     * order.
     */
    constructor(
        placeable: Placeable,
        measurable: Measurable,
        scope: MeasureScope,
        width: Int,
        height: Int,
        policy: o_2
    ) : this(1, placeable, width, height, measurable, scope, policy)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val processedBytes = target as Ref.LongRef
                val item = subject as ItemToBackup
                val onProgress = listener as ((Int, String, Any?) -> Unit)?
                val task = extra as BackupTask
                val pair = arg as Pair<*, *>
                // processedBytes is shared across calls, so the count is cumulative. The pair's
                // second element is the number of bytes added, and its first is passed unchanged
                // to onProgress.
                processedBytes.element += (pair.second as Number).toLong()

                // map the processed share of the item onto the range start..end
                val progress = processedBytes.element * 1.0 / item.size * (end - start)
                // Example: start 20, end 60, item.size 1000 and 250 bytes processed gives 0.25 *
                // 40 = 10, reported as 30. coerceIn holds the value at 60 once processed bytes
                // pass the item size.
                onProgress?.invoke((progress.toInt() + start).coerceIn(start, end), task.description, pair.first)
            }

            else -> {
                val placeable = target as Placeable
                val measurable = subject as Measurable
                val scope = listener as MeasureScope
                val policy = extra as o_2
                val placementScope = arg as p1_2
                m_2.b(placementScope, placeable, measurable, scope.layoutDirection, end, start, policy.a)
            }
        }
    }
}
