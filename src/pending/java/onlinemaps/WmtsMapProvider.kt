package onlinemaps

/**
 * Name under which WmtsSettingsFragment knows the items of a WMTS map overlay: the same objects
 * WmtsMapSource.buildLayer puts there.
 */
typealias WmtsMapProvider = app.wms.layers.WmtsItemList
