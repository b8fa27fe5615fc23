package app.map.view

import android.util.SparseArray
import app.autozoom.LocalMapStats
import app.autozoom.OnlineMapStats
import com.dradenia.locus.maps.utils.MapUsageCounter

/** Usage of online maps by map id. */
val MapUsageCounter.onlineMaps: SparseArray<OnlineMapStats>
    get() = tileEntries

/** Usage of local maps by the key of the map file path. */
val MapUsageCounter.localMaps: HashMap<String, LocalMapStats>
    get() = namedEntries
