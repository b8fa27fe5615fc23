package search2

/**
 * Kind of a web map service of the service library; the names match the server's
 * [com.dradenia.android.wsLibrary.data.network.model.ServiceTypeEntity].
 *
 * @param id lower-case code of the type
 */
enum class ServiceType(val id: String) {
    WFS("wfs"),
    WMS("wms"),
    WMTS("wmts")
}
