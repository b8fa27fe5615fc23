package com.dradenia.locus.maps.services.wms.objects

import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.locus.maps.services.AServiceObject
import wms.WmsProvider

/**
 * Object which store data about layer style.
 */
class WmsCapaLayerStyle(
        provider: WmsProvider) : AServiceObject<WmsProvider>() {

    init {
        this.provider = provider
    }

    // --- base1: the style name read from its <Name> element ---
    var name: String = ""

    var title: String = ""
    var description: String = ""
    var legendUrl: String = ""

    fun updateLegendUrl(url: String) {
        // complete relative URL with the service URL
        var value = url
        // Relative values are appended to provider.serviceId. "?" is inserted only when neither
        // part has one. Example: "svc" + "a=1" gives "svc?a=1".
        if (!value.startsWith("http")) {
            val base = provider.serviceId
            value = if (!base.contains("?") && !value.startsWith("?")) {
                "$base?$value"
            } else {
                base + value
            }
        }
        this.legendUrl = value
    }

    override fun getVersion(): Int = 0

    override fun readObject(version: Int, or: ObjectReader) {
        // read serializable data
        title = or.readString()
        description = or.readString()
        // A stored absolute URL passes through unchanged.
        updateLegendUrl(or.readString())
    }

    override fun writeObject(ow: ObjectWriter) {
        // write object data
        ow.writeString(title)
        ow.writeString(description)
        ow.writeString(legendUrl)
    }
}
