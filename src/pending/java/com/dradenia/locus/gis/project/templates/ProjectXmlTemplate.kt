/*
 * Describes a project template in XML for the Simple XML framework and turns a parsed template
 * into a Project. Optional name, description, icon and CRS elements come first, followed by
 * writeMode and the layers list, in the order that @Order fixes for writing. Layers are typed by
 * element name, as in LayerXmlTemplate. A hook registered with @Persist runs before writing, and
 * asProject builds a project from the parsed values.
 */
package com.dradenia.locus.gis.project.templates

import app.project2.AccessLevel
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerFileData
import com.dradenia.locus.gis.project.layers.LayerMap
import app.gnss.settings.GnssPrefs
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementListUnion
import org.simpleframework.xml.Order
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persist

/**
 * Virtual class used as template for parsing combined layer and other settings from XML.
 */
@Root(name = ProjectXmlTemplate.XML_TAG, strict = false)
@Order(
    elements = [
        ProjectXmlTemplate.XML_TAG_NAME,
        ProjectXmlTemplate.XML_TAG_DESCRIPTION,
        ProjectXmlTemplate.XML_TAG_ICON,
        ProjectXmlTemplate.XML_TAG_CRS,
        ProjectXmlTemplate.XML_TAG_WRITE_MODE,
        ProjectXmlTemplate.XML_TAG_LAYERS
    ]
)
/**
 * Only writeMode lacks required = false, so Simple XML rejects a document without it. The other
 * elements may be missing and then stay null.
 */
data class ProjectXmlTemplate(

    @field:Element(name = XML_TAG_NAME, required = false)
    var name: String? = null,

    @field:Element(name = XML_TAG_DESCRIPTION, required = false)
    var description: String? = null,

    @field:Element(name = XML_TAG_ICON, required = false)
    var icon: String? = null,

    @field:Element(name = XML_TAG_CRS, required = false)
    var crs: Int? = null,

    @field:Element(name = XML_TAG_WRITE_MODE)
    var permission: AccessLevel? = null,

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

        const val XML_TAG = "template"
        const val XML_TAG_NAME = "name"
        const val XML_TAG_DESCRIPTION = "description"
        const val XML_TAG_ICON = "icon"
        const val XML_TAG_CRS = "crs"

        const val XML_TAG_WRITE_MODE = "writeMode"
        const val XML_TAG_LAYERS = "layers"
        private const val XML_ATTRIBUTE_VERSION = "version"
    }

    /**
     * Call this function just before XML file is serialized. This will add
     * all entry as root parameter, so version is saved to XML.
     *
     * @param writeMap map where all parameters are stored
     */
    @Persist
    fun beforeXmlSerialization(writeMap: MutableMap<String, Any?>) {
        // Stores this template in the write map under the root tag name before Simple XML writes
        // the document.
        writeMap[XML_TAG] = this
    }

    /**
     * Builds a new Project on every access. Name, description and icon are not copied over here.
     */
    val asProject: Project
        get() {
            // A CRS given in the XML is used as is. Without one, the default CRS preference value
            // is read as a Number and converted with toInt, so a non-numeric preference value
            // would throw here.
            val projectCrs = crs ?: (GnssPrefs.getDefaultCrs().value as Number).toInt()
            // Reads the mutable properties once into locals, so the rest of the getter works from
            // one consistent snapshot.
            val permission = permission
            val layers = layers

            val p = Project()
            p.zoomLevel = projectCrs
            // Without a writeMode value, the Project keeps its own default permission.
            permission?.let { p.defaultPermission = it }
            // The list is copied, so later changes to the template's list do not affect the
            // project. The layer objects themselves are still shared.
            p.layers = ArrayList(layers)
            return p
        }
}
