/*
 * Holds the type and URL of a service to share. They start as WMS and an empty string.
 */
package com.dradenia.android.wsLibrary.data.network.model

/**
 * Request structure for share service request.
 */
class ShareServiceRequestEntity {

    var type: ServiceTypeEntity = ServiceTypeEntity.WMS
    var url = ""

    override fun toString(): String {
        return "RequestShareServiceEntity" +
                "(type=$type, " +
                "url='$url')"
    }
}
