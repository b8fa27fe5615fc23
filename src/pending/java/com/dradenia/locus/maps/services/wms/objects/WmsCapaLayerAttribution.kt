/*
 * Holds a WMS attribution title and URL, stored as two strings; setUrl makes a relative URL
 * absolute against the provider's service address, both when set and when read back.
 */
package com.dradenia.locus.maps.services.wms.objects

import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.locus.maps.services.AServiceObject
import wms.WmsProvider

/**
 * Represent WMS attribution.
 */
class WmsCapaLayerAttribution : AServiceObject<WmsProvider>() {

	internal lateinit var title: String
	internal lateinit var url: String

	/**
	 * Values not starting with "http" get provider.serviceId in front, with "?" added only if
	 * neither part has one: base "svc" and "a=1" give "svc?a=1".
	 */
	fun setUrl(url: String) {
		// complete relative URL with the service URL
		var value = url
		if (!value.startsWith("http")) {
			val base = provider.serviceId
			value = if (!base.contains("?") && !value.startsWith("?")) {
				"$base?$value"
			} else {
				base + value
			}
		}
		this.url = value
	}

    override fun getVersion(): Int = 0

	override fun readObject(version: Int, or: ObjectReader) {
		// read attribution
		title = or.readString()
		setUrl(or.readString())
	}

	override fun writeObject(ow: ObjectWriter) {
		// write attribution
		ow.writeString(title)
		ow.writeString(url)
    }
}
