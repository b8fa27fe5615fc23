package app.altitude.ui

import app.feed.FeedRequest
import app.feed.RefreshPolicy
import app.feed.UpdateTrigger
import app.sensor.listener.XmlStreamReader
import app.wire.ColorPickerHost

/**
 * Reads one child element of a KML Icon/Link/Url element into [request] (kind 5, the only kind its
 * callers pass; KmlOverlay hands it to XmlStreamReader.forEachChild, whose end callback stops at
 * the end of the link). The text is read from the host's reader: href is the url,
 * refreshMode/refreshInterval the update trigger and interval, viewRefreshMode/viewRefreshTime
 * the refresh policy and its interval, viewFormat the bounding-box template and httpQuery the
 * parameter template. An unknown mode or a number that cannot be read leaves the value as it was;
 * other children are skipped. Always goes on with the next child.
 */
class LinkChildLambda(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val request: FeedRequest,
    private val host: ColorPickerHost,
) : (String) -> Boolean {

    override fun invoke(tag: String): Boolean {
        val reader = host.reader as XmlStreamReader
        when {
            tag.equals("href", ignoreCase = true) -> request.url = reader.readText().trim()
            tag.equals("refreshMode", ignoreCase = true) -> {
                when (reader.readText().trim().lowercase()) {
                    "onchange" -> request.updateTrigger = UpdateTrigger.ON_CHANGE
                    "oninterval" -> request.updateTrigger = UpdateTrigger.ON_INTERVAL
                    "onexpire" -> request.updateTrigger = UpdateTrigger.ON_EXPIRE
                }
            }
            tag.equals("refreshInterval", ignoreCase = true) ->
                reader.readText().trim().toFloatOrNull()?.let { request.updateInterval = it }
            tag.equals("viewRefreshMode", ignoreCase = true) -> {
                when (reader.readText().trim().lowercase()) {
                    "never" -> request.refreshPolicy = RefreshPolicy.NEVER
                    "onstop" -> request.refreshPolicy = RefreshPolicy.ON_STOP
                    "onrequest" -> request.refreshPolicy = RefreshPolicy.ON_REQUEST
                    "onregion" -> request.refreshPolicy = RefreshPolicy.ON_REGION
                }
            }
            tag.equals("viewRefreshTime", ignoreCase = true) ->
                reader.readText().trim().toFloatOrNull()?.let { request.expireInterval = it }
            tag.equals("viewFormat", ignoreCase = true) -> request.bboxTemplate = reader.readText().trim()
            tag.equals("httpQuery", ignoreCase = true) -> request.paramTemplate = reader.readText().trim()
        }
        return true
    }
}
