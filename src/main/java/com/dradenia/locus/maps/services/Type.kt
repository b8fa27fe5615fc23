package com.dradenia.locus.maps.services

/**
 * Type of simple services, currently supported are WMS, WMTS and WFS.
 *
 */
enum class Type(val title: String) {

    /**
     * Web Feature Service.
     */
    WFS("WFS"),

    /**
     * Web Map Service.
     */
    WMS("WMS"),

    /**
     * Web Map Tile Service.
     */
    WMTS("WMTS");
}
