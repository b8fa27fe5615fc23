package com.dradenia.locus.gis.project.layers

import com.dradenia.locus.gis.project.Project
import app.listitem.ListItemParams
import locus.api.objects.extra.Location
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import app.common2.LayerFlag
import serialization.SerializableObject

/**
 * strict = false lets XML with unknown elements or attributes still load.
 */
@Root(strict = false)
abstract class AProjectLayer(
    /**
     * Unique layer id. It corresponds to filename for file data.
     */
    open var id: String = "",
    @JvmField
    val type: LayerFlag,
    @field:Attribute(name = XML_ATTRIBUTE_ENABLED, required = false)
    var enabled: Boolean? = null
) : SerializableObject() {

    companion object {
        /**
         * The enabled attribute is optional in XML; when it is absent, enabled stays null.
         */
        const private val XML_ATTRIBUTE_ENABLED = "enabled"
    }

    /**
     * Title of layer just for easing the readability.
     */
    abstract val title: String

    fun getType(): LayerFlag = type

    /**
     * Parent project.
     */
    var project: Project? = null

    /**
     * Fill list item data.
     * @param project parent project
     * @param data list item data to fill
     */
    abstract fun fillListData(project: Project, data: ListItemParams)

    /**
     * @return array of two locations - first is left/bottom/min, second is right/top/max
     */
    abstract val bBox: Array<Location>?

    /**
     * @return true when layer is enabled.
     */
    abstract fun isEnabled(project: Project): Boolean

    /**
     * Implementations decide what makes the layer's data usable.
     */
    abstract val isValid: Boolean
}
