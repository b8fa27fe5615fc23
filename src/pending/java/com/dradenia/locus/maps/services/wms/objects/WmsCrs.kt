/*
 * Represents one coordinate reference system as an EPSG number plus the code text it came from.
 * parseCode fills both from a WMS CRS or SRS string. compareTo orders by number only, while equals
 * and hashCode combine number and text, so two entries with the same number but different text
 * sort together yet are not equal. Instances are persisted as version 2.
 */
package com.dradenia.locus.maps.services.wms.objects

import app.crs2.CrsUtils
import app.parse.ValueParser
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.locus.maps.services.AServiceObject
import wms.WmsProvider
import java.util.Locale

/**
 * Class which stores all WMS data related to specified CRS.
 */
class WmsCrs(provider: WmsProvider) :
    AServiceObject<WmsProvider>(), Comparable<WmsCrs> {

    init {
        this.provider = provider
    }

    @JvmField
    var epsgCode: Int = 0
    var text: String = ""

    /**
     * Empty input changes nothing. A bare number gets an EPSG: prefix, so "3857" yields code 3857
     * and text "EPSG:3857", while "CRS:84" yields 84 and keeps its text. Text keeps its original
     * case, and the number after the prefix is parsed with 0 passed as the default.
     */
    fun parseCode(crsCode: String) {
        var tmpCrsCode = crsCode

        // validate code
        if (tmpCrsCode.isEmpty()) {
            return
        }

        // check if exists prefix
        if (!tmpCrsCode.contains(":")) {
            tmpCrsCode = "EPSG:$tmpCrsCode"
        }

        // parse "standards" code
        val codeLoc = tmpCrsCode.lowercase(Locale.ROOT)
        when {
            // EPSG codes
            codeLoc.startsWith("epsg:") -> {
                this.epsgCode = ValueParser.toIntOrDefault(0, codeLoc.substring(5))
                this.text = tmpCrsCode
            }

            // CRS codes
            codeLoc.startsWith("crs:") -> {
                this.epsgCode = ValueParser.toIntOrDefault(0, codeLoc.substring(4))
                this.text = tmpCrsCode
            }

            else -> {
                this.epsgCode = ValueParser.toIntOrDefault(0, codeLoc)
                this.text = tmpCrsCode
            }
        }
    }

    override fun compareTo(other: WmsCrs): Int {
        if (epsgCode < other.epsgCode) return -1
        if (epsgCode > other.epsgCode) return 1
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other?.let {
            (other is WmsCrs) && hashCode() == other.hashCode()
        } ?: false
    }

    override fun getVersion(): Int = 2

    override fun hashCode(): Int {
        return epsgCode * 31 + text.hashCode()
    }

    /**
     * Valid needs a non-zero code, a non-blank projection string for that code in the CRS
     * database, and non-empty text.
     */
    fun isValid(): Boolean {
        if (epsgCode != 0) {
            val projStr = CrsUtils.getCrsDatabase().getDao().getProjString(epsgCode)
            if (projStr != null
                    && !projStr.isBlank()
                    && !text.isEmpty()) {
                return true
            }
        }
        return false
    }

    override fun readObject(version: Int, or: ObjectReader) {
        // read serialized properties
        epsgCode = or.readInt()
        text = or.readString()

        // skip obsolete value
        if (version >= 2) {
            or.readInt()
        }
        // do nothing else, every other value is no longer used
    }

    override fun toString(): String {
        return "WmsCrs [epsg: $epsgCode, text: $text]"
    }

    override fun writeObject(ow: ObjectWriter) {
        // write object data
        ow.writeInt(epsgCode)
        // The code is written a second time after the text, and readObject skips that extra int
        // for version 2 and later.
        ow.writeString(text)

        // backward compatibility for old code version
        ow.writeInt(epsgCode)
    }
}
