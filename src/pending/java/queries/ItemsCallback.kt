package queries

import app.attribute.DbItemsCollection
import app.connection.GeoConnector
import app.filter2.GeoDbHelper
import com.dradenia.android.library.logger.Logger
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.DbItemSimple
import com.dradenia.locus.gis.project.layers.LayerDb
import labels.MapItem
import java.sql.ResultSet

/**
 * Row mapper of a query of a layer's items by their ids: builds each row's item (see
 * [GeoDbHelper.createDbItem]) with the layer's CRS and adds it to [result]. A row that fails is
 * logged and skipped (null). [mode] is the form the caller asks for (2 in every call).
 */
class ItemsCallback(
    private val handler: GeoConnector,
    private val layer: LayerDb,
    private val type: MapItem,
    private val amount: MapItem,
    private val name: MapItem,
    private val attributes: HashMap<Int, Attribute>,
    private val result: DbItemsCollection,
    private val mode: Int
) : (Any?) -> DbItemSimple? {

    override fun invoke(row: Any?): DbItemSimple? {
        return try {
            val item = GeoDbHelper.createDbItem(row as ResultSet, layer.id, type, amount, name,
                attributes, layer.scheme!!.geomCRS)
            result.add(item)
            item
        } catch (e: Exception) {
            Logger.logError(e, "ItemsCallback($layer), row not read")
            null
        }
    }
}
