/*
 * Wraps a WmsProvider and adds the state a WMS client keeps beside it: a version number, layers
 * and a cache configuration. It also adds the projection parameter to a request URL.
 */
package com.dradenia.locus.maps.services.wms

import caching.WmsCacheConfig
import com.dradenia.locus.maps.services.AProviderDecorator
import okhttp3.HttpUrl
import app.util8.ObjectReader
import app.util8.ObjectWriter
import wms.WmsProvider

class WmsProviderDecorator(provider: WmsProvider) : AProviderDecorator<WmsProvider>(provider) {

    /**
     * Exposed to Java as a plain field, not through a getter.
     */
    @JvmField
    var version: Int? = null

    var layers: ArrayList<Any>? = null
    var cache: WmsCacheConfig? = null

    /**
     * Inside run the provider is the innermost receiver, so version and crs come from the
     * provider. For example, "1.1.1" adds SRS=<crs.text>, while "1.3.0" adds CRS=<crs.text>.
     */
    fun addCrsParameter(builder: HttpUrl.Builder) {
        provider.run {
            // WMS 1.1.x names the parameter SRS, later versions CRS
            if (version.startsWith("1.1.")) {
                builder.addQueryParameter("SRS", crs.text)
            } else {
                builder.addQueryParameter("CRS", crs.text)
            }
        }
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        TODO("not implemented")
    }

    override fun writeObject(writer: ObjectWriter) {
        TODO("not implemented")
    }

    override fun getVersion(): Int {
        TODO("not implemented")
    }
}
