package com.dradenia.android.wsLibrary.data.network.model

/**
 * Helper enumeration for web service entities.
 */
enum class ServiceTypeEntity {
    WFS,
    /**
     * WMS is the default type in ServiceEntity and ShareServiceRequestEntity.
     */
    WMS,
    WMTS
}
