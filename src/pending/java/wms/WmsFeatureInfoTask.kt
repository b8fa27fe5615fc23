/*
 * Fetches WMS GetFeatureInfo for a clicked point and shows the result. `bind` runs first. It
 * builds the request URL from the provider's capabilities, with a bounding box centred on the
 * click, then executes the request and converts the response body into HTML stored in `html`. HTML
 * responses holding a single table are rebuilt into a vertical label/value layout, and other
 * formats are escaped inside a pre block. `onPostExecute` then reads `html` and either opens a
 * dialog with it or shows a toast that nothing is available.
 */
package wms

import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.http.ResponseUtils
import app.map.proj.ProjTransformer
import app.net.HtmlTableBuilder
import app.net.TablePhase
import app.sensor.listener.XmlStreamReader
import app.startscreen.DeferredTask
import app.task4.BackgroundTask
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.ui.Utils
import app.ui10.BaseActivity
import app.util5.AppUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.Type
import com.dradenia.locus.maps.services.wms.WmsProviderDecorator
import kotlin.jvm.internal.Ref
import locus.api.objects.extra.Location
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import parsing.TableCellHandler
import tables.TableRowsWriter
import org.unbescape.html.HtmlEscape
import org.unbescape.html.HtmlEscapeLevel
import org.unbescape.html.HtmlEscapeType
import java.util.Locale
import java.util.regex.Pattern

/**
 * Task used for fetching WMS feature info for a certain point.
 *
 * @constructor Initialize the task.
 * @param source provider to be used on standard WMS fetch
 * @param longitude click location longitude
 * @param latitude click location latitude
 * @param activity activity used for displaying the result
 */
class WmsFeatureInfoTask(
    val source: WmsProviderHolder,
    val longitude: Double,
    val latitude: Double,
    val activity: BaseActivity
) : AppUtils(24) {

    /**
     * Hands the result from `bind` to `onPostExecute`; it stays null when capabilities are
     * missing, no layer is queryable, the request fails or the body is empty, and then
     * `onPostExecute` shows nothing.
     */
    var html: String? = null

    override fun bind(task: BackgroundTask) {
        val provider = source.provider

        val capabilities = provider.capabilities
        val layer = capabilities?.layer
        // Missing capabilities or a missing root layer only log a warning and leave `bytes` null.
        val bytes = if (capabilities == null || layer == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.tag(category, null),
                    "fetch($longitude, $latitude), invalid capabilities",
                    null
                )
            }
            null
        } else {
            val layers = layer.getLayerNames(provider.crs, true)

            // check if we have any queryable layer available
            if (layers.size == 2 && layers[0].isEmpty()) {
                ToastUtils.INSTANCE.showResource(
                    R.string.wms_feature_info_no_query_layers_enabled,
                    ToastDuration.MEDIUM
                )
                null
            } else {
                var url = capabilities.request.featureInfoRequest.url
                val urlBuilder = url.toHttpUrl().newBuilder()

                // if not present, put there standard values
                if (!url.lowercase(Locale.getDefault()).contains("service=wms")) {
                    urlBuilder.addQueryParameter("SERVICE", "WMS")
                }
                urlBuilder.addQueryParameter("VERSION", provider.version)
                urlBuilder.addQueryParameter("REQUEST", "GetFeatureInfo")
                WmsProviderDecorator(provider).addCrsParameter(urlBuilder)
                urlBuilder.addQueryParameter("FORMAT", capabilities.request.mapRequest.format)
                urlBuilder.addQueryParameter("STYLES", "")
                urlBuilder.addQueryParameter("QUERY_LAYERS", layers[0])
                urlBuilder.addQueryParameter("LAYERS", layers[0])
                urlBuilder.addQueryParameter("INFO_FORMAT", capabilities.request.featureInfoRequest.format)
                // Case-sensitive check; when the lowercase text is absent, any uppercase
                // TRANSPARENT parameter is replaced by TRUE.
                if (!url.contains("transparent")) {
                    urlBuilder.removeAllQueryParameters("TRANSPARENT")
                    urlBuilder.addQueryParameter("TRANSPARENT", "TRUE")
                }
                urlBuilder.addQueryParameter("FEATURE_COUNT", "10")

                // set BBOX of map - get bottom left and top right coordinates
                val curTransform = ServiceHelpers.mainTaskQueue.cooTransform
                val loc = Location()
                loc.z(latitude)
                loc.A(longitude)
                val coor = curTransform.locationToPixels(loc)
                val tilesSize = provider.maxWidth
                val tilesHSize = provider.maxHeight
                val locBL = curTransform.pixelToLocation(
                    coor[0] - (tilesSize / 2f), coor[1] - (tilesHSize / 2f)
                )
                val locTR = curTransform.pixelToLocation(
                    coor[0] + (tilesSize / 2f), coor[1] + (tilesHSize / 2f)
                )

                // add BBox coordinates in given projection
                val transform = provider.transform
                // The transform's buffer is shared, so filling it and projecting it happen under
                // its lock.
                synchronized(transform.lock) {
                    val coords = transform.buffer
                    // Fills four corner points as pairs taken from the F and E values of locBL and
                    // locTR, in this order: (BL.F, BL.E), (TR.F, BL.E), (BL.F, TR.E), (TR.F,
                    // TR.E).
                    coords[0] = locBL.F
                    coords[1] = locBL.E
                    coords[2] = locTR.F
                    coords[3] = locBL.E
                    coords[4] = locBL.F
                    coords[5] = locTR.E
                    coords[6] = locTR.F
                    coords[7] = locTR.E
                    val projected = ProjTransformer.transform(transform.projection, coords)
                    // Each bound is the midpoint of the two projected corners built from the same
                    // source value. For example, projected[0]=100 and projected[4]=104 give
                    // x1=102.
                    val x1 = (projected[0] + projected[4]) / 2.0
                    val y1 = (projected[1] + projected[3]) / 2.0
                    val x2 = (projected[2] + projected[6]) / 2.0
                    val y2 = (projected[5] + projected[7]) / 2.0
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "addBBoxCoordinates(), dimX: ${x2 - x1}, dimY: ${y2 - y1}")
                    }
                    // Locale.ROOT keeps '.' as the decimal separator, and %f writes six decimals.
                    // With swapped axes the same values are sent as y2,x1,y1,x2 instead of
                    // x1,y2,x2,y1.
                    if (!transform.swapAxes) {
                        urlBuilder.addQueryParameter(
                            "BBOX",
                            String.format(Locale.ROOT, "%f,%f,%f,%f", x1, y2, x2, y1)
                        )
                    } else {
                        urlBuilder.addQueryParameter(
                            "BBOX",
                            String.format(Locale.ROOT, "%f,%f,%f,%f", y2, x1, y1, x2)
                        )
                    }

                    // add width and height of map
                    urlBuilder.addQueryParameter("WIDTH", tilesSize.toString())
                    urlBuilder.addQueryParameter("HEIGHT", tilesHSize.toString())
                }

                // add pixel coordinates
                if (provider.getVersion() == WmsVersion.V_1_3_0) {
                    urlBuilder.addQueryParameter("I", (tilesSize / 2).toString())
                    urlBuilder.addQueryParameter("J", (tilesHSize / 2).toString())
                } else {
                    urlBuilder.addQueryParameter("X", (tilesSize / 2).toString())
                    urlBuilder.addQueryParameter("Y", (tilesHSize / 2).toString())
                }

                // get response
                val newRequestBuilder =
                    provider.newRequest(urlBuilder)

                // Runs synchronously inside `bind`; an unsuccessful response shows a problem toast
                // built from the response and yields null.
                val response =
                    Utils.executeRequest(
                        newRequestBuilder,
                        null,
                        null
                    )
                if (response.isSuccessful) {
                    ResponseUtils.bodyAsBytes(response)
                } else {
                    ToastUtils.showProblem(
                        ResponseUtils.buildErrorInfo(
                            "lco, WMS, getFeatureInfo", response
                        )
                    )
                    null
                }
            }
        }
        // A null or empty body ends the task with `html` still null.
        if (bytes == null || bytes.isEmpty()) return

        // get returned format
        val formatOut = source.provider
            .capabilities!!.request.featureInfoRequest.format

        // if HTML output, try to convert single table into vertical layout
        var convertedOutput = bytes.toString(Charsets.UTF_8)
        if (formatOut == "text/html") {
            var fixedHtml: String? = null
            // Conversion is tried only when WmsProviderHolder.codec finds exactly one match and
            // the text contains a table row tag.
            if (WmsProviderHolder.codec.findAll(convertedOutput).count() == 1
                && convertedOutput.contains("<tr")
            ) try {
                // parse table cells
                val propertyNames = ArrayList<String>()
                val values = ArrayList<List<String>>()
                val currentRow = Ref.ObjectRef<Any?>()
                // TableCellHandler fills `propertyNames` and the `values` rows, using `currentRow`
                // as the shared row being built.
                XmlStreamReader(convertedOutput.toByteArray())
                    .forEachChildWith(TableCellHandler(currentRow, values, propertyNames, 24))

                if (propertyNames.isNotEmpty() && values.isNotEmpty()) {
                    // Only rebuilds when every row has exactly as many cells as there are property
                    // names; otherwise `fixedHtml` stays null and the original HTML is kept.
                    if (values.all { row -> row.size == propertyNames.size }) {
                        val writer = TableRowsWriter(7, values, propertyNames)
                        val table = HtmlTableBuilder()
                        writer.invoke(table)
                        val result = table.content
                        table.closeTable()
                        // If the builder is still in its body phase after closing the table, the
                        // closing div, body and html tags are appended and the phase is marked
                        // closed.
                        if (table.phase == TablePhase.BODY) {
                            result.append("</div></body></html>")
                            table.phase = TablePhase.CLOSED
                        }
                        fixedHtml = result.toString()
                    }
                }
            } catch (e: Exception) {
                // If parsing fails, fall back to original output
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.tag(category, null),
                        "convertToVerticalLayout(), parsing failed, using raw HTML",
                        e
                    )
                }
                // Any parsing failure falls back to the unmodified response.
                fixedHtml = null
            }

            if (fixedHtml != null) {
                convertedOutput = fixedHtml
            }
        } else {
            // Non-HTML formats are escaped and wrapped in pre, so plain text or XML is shown
            // literally.
            convertedOutput = "<html><body><pre>" + HtmlEscape.escapeHtml(convertedOutput, HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT) + "</pre></body></html>"
        }

        html = convertedOutput
    }

    override fun onPostExecute() {
        val output = html
        if (output != null) {
            if (output.isNotEmpty()) {
                // DOTALL with a greedy group captures everything from the first body tag to the
                // last closing body tag; only a non-blank body opens the dialog.
                val matcher = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.DOTALL).matcher(output)
                if (matcher.find()) {
                    val body = matcher.group(1) ?: ""
                    if (body.trim { it <= ' ' }.isNotEmpty()) {
                        // set provider name
                        var displayName = source.provider.serviceName
                        // A blank service name falls back to the WMS type title.
                        if (displayName.isBlank()) {
                            displayName = Type.WMS.title
                        }

                        // finally show dialog with information
                        activity.runOnUiThread(
                            DeferredTask(activity, output, null, displayName, 2)
                        )
                        return
                    }
                }
            }

            // inform user about missing information
            val text = ResourceStrings.getString(R.string.no_available_information_at_this_point)
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
            toast.text = text
            toast.show(0L)
        }
    }
}
