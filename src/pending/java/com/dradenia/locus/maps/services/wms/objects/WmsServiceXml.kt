@file:JvmName("WmsServiceXml")

package com.dradenia.locus.maps.services.wms.objects

import app.parse.ValueParser
import app.sensor.listener.XmlStreamReader
import java.util.Locale

/**
 * Reads the "Service" element of WMS capabilities into [service]: its names, texts and the
 * contact information. Tags match ignoring case; unknown tags are skipped. Reading stops at the
 * end of the Service element.
 */
fun readXml(service: WmsService, reader: XmlStreamReader) {
    reader.forEachChildNamed("Service") { r, tag ->
        when (tag.lowercase(Locale.ROOT)) {
            "name" -> service.name = r.readText()
            "title" -> service.title = r.readText()
            "abstract" -> service.abstractText = r.readText()
            "keyword" -> service.keywords =
                if (service.keywords.isEmpty()) r.readText() else service.keywords + ", " + r.readText()
            "fees" -> service.fees = r.readText()
            "accessconstraints" -> service.accessConstraints = r.readText()
            "onlineresource" -> service.onlineResource = r.getAttribute("href", true) ?: ""
            "contactperson" -> service.contactInfo = r.readText()
            "contactorganization" -> service.contactInfo =
                if (service.contactInfo.isEmpty()) r.readText() else service.contactInfo + ", " + r.readText()
            "addresstype" -> service.contactAddress = r.readText()
            "address" -> service.address = r.readText()
            "city" -> service.city = r.readText()
            "stateorprovince" -> service.state = r.readText()
            "postcode" -> service.postCode = r.readText()
            "country" -> service.country = r.readText()
            "contactvoicetelephone" -> service.phone = r.readText()
            "contactelectronicmailaddress" -> service.email = r.readText()
            // the image size limits that WmsProvider.getMaxWidth/getMaxHeight read
            "maxwidth" -> service.maxZoom = ValueParser.toIntOrDefault(0, r.readText())
            "maxheight" -> service.tileSize = ValueParser.toIntOrDefault(0, r.readText())
        }
    }
}
