package com.dradenia.locus.gis.project.layers.styles.sld

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text
import org.simpleframework.xml.util.Match

/**
 * The "CssParameter" defines the attributes of a given SVG style.
 * The most common CssParameters are "fill", "fill-opacity". Here all CssParameters are stored
 * [name] Name of the CssParameter.
 * [value] Value of the CssParameter e.g "0".
 */
@Root(strict = false)
data class CssParameter(

    @field:Attribute(name = XML_ATTRIBUTE_NAME)
    var name: String = "",

    @field:Text(required = false)
    var value: String = ""

) : Match {

    /**
     * The name is the match pattern, so a Resolver finds a parameter by its name attribute, as
     * Fill does for "fill" and "fill-opacity".
     */
    override fun getPattern(): String {
        return name
    }

    companion object {
        const val XML_TAG = "CssParameter"
        private const val XML_ATTRIBUTE_NAME = "name"
    }
}
