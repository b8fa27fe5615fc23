package app.zoom

import app.kml2.OnRangeSeekBarChangeListener
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity

/**
 * Listener of the zoom range bar on the map download screen (MapDownloadAction sets it as
 * BoundsZoomChanged(13, activity, configs)): the configs whose zoom lies in the chosen range become
 * the selected ones, the reverse of MapDownloadConfigActivity.updateControls, which sets the bar
 * from the selected configs. As with the checkboxes (app.CheckedChangeHandler), nothing is copied
 * while the activity's updatingUi flag is set, and the summary is then refreshed. The kind is not
 * read.
 */
class BoundsZoomChanged(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val activity: MapDownloadConfigActivity,
    private val configs: List<MapDownloadConfig>?,
) : OnRangeSeekBarChangeListener<Float> {

    override fun filterConfigsByRange(minValue: Float, maxValue: Float) {
        if (!activity.updatingUi) {
            for (config in configs!!) {
                config.selected = config.zoomLevel >= minValue && config.zoomLevel <= maxValue
            }
            activity.updateSummary(true)
        }
    }
}
