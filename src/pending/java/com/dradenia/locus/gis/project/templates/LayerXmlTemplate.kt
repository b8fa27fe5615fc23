/*
 * Maps an XML document whose root element is named by XML_TAG onto a list of project layers with
 * the Simple XML framework. Layers sit inside a layers wrapper element, and each child's element
 * name picks its concrete type: layerDb, layerDataFile or layerMapBasic. Because strict is false,
 * unknown elements and attributes are ignored while reading instead of failing the parse.
 */
package com.dradenia.locus.gis.project.templates

import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerFileData
import com.dradenia.locus.gis.project.layers.LayerMap
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementListUnion
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Virtual class used as template for parsing combined layer from XML. It is just
 * about save of several layers inside one XML.
 */
@Root(name = LayerXmlTemplate.XML_TAG, strict = false)
internal data class LayerXmlTemplate(

    @field:Path(XML_TAG_LAYERS)
    @field:ElementListUnion(
        ElementList(entry = "layerDb", inline = true, type = LayerDb::class),
        ElementList(entry = "layerDataFile", inline = true, type = LayerFileData::class),
        ElementList(entry = "layerMapBasic", inline = true, type = LayerMap::class)
    )
    var layers: List<AProjectLayer> = ArrayList()

) {

    companion object {

        @field:Attribute(name = XML_ATTRIBUTE_VERSION)
        private const val TEMPLATE_VERSION = 2

        /**
         * The root name is the same as ProjectXmlTemplate's, so the root tag alone does not tell
         * the two template kinds apart.
         */
        const val XML_TAG = "template"
        const val XML_TAG_LAYERS = "layers"

        private const val XML_ATTRIBUTE_VERSION = "version"
    }
}
