/*
 * Reorders sensors on drag: it maps list item positions to sensor indices, moves the sensor, and
 * passes the new id order to y8_2.prim.a1 if a preference key is set.
 */
package app.sensors4

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dradenia.android.sensors.SensorInfo
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.CoroutineScope

internal class SensorReorderAction(
    private val config: SensorListParams,
    private val sensors: SnapshotStateList<SensorInfo>
) : suspend (CoroutineScope, LazyListItemInfo, LazyListItemInfo) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, from: LazyListItemInfo, to: LazyListItemInfo) {
        // list items shown before the sensors shift the indices
        val offset = if (config.headerContent != null) 2 else 0
        // With a header, item 3 is sensor 1, while items 0 and 1 fall outside the range and are
        // ignored.
        val fromIdx = from.index - offset
        val toIdx = to.index - offset
        if (fromIdx !in sensors.indices || toIdx !in sensors.indices) return
        // For example, with sensors A, B, C, moving 0 to 2 gives B, C, A.
        sensors.add(toIdx, sensors.removeAt(fromIdx))
        config.preferenceKey?.let { key ->
            val ids = sensors.map { it.id.toString() }
            y8_2.prim.a1(key, ids)
        }
    }
}
