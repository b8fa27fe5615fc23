package caching

/**
 * Tile cache settings that a WMS provider decorator may carry
 * ([com.dradenia.locus.maps.services.wms.WmsProviderDecorator.cache]). Nothing reads or sets
 * any of them yet, so the class holds no values.
 */
class WmsCacheConfig
