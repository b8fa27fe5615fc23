package com.dradenia.locus.gis.project.layers

import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import com.dradenia.locus.gis.project.layers.styles.sld.Symbolizer

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementListUnion
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Sealed class that controls how geometries within the layer are rendered.
 */
@Root(strict = false)
sealed class StyleMode(val id: String) {

    /**
     * There is one basic style for all geometries.
     */
    @Root(strict = false)
    data class Basic(
        @field:ElementListUnion(
            ElementList(entry = "PointSymbolizer", type = PointSymbolizer::class, inline = true),
            ElementList(entry = "LineSymbolizer", type = LineSymbolizer::class, inline = true),
            ElementList(
                entry = "PolygonSymbolizer",
                type = PolygonSymbolizer::class,
                inline = true
            )
        )
        @field:Path(XML_TAG_RULE)

        // icon, line, polygon
        var symbolizers: List<Symbolizer> = mutableListOf()

    ) : StyleMode(BASIC_MODE_ID) {
        /**
         * Tag name for the element that holds a Basic style.
         */
        companion object {
            const val XML_TAG = "geometryStyle"
        }
    }

    /**
     * Each geometry matching a specific style rule ( e.g NAME='overflow' )
     * will be rendered using the style associated with the given rule.
     */
    @Root(strict = false)
    data class Rules(
        @field:ElementList(entry = XML_TAG_RULE, inline = true, required = false)
        var rules: MutableList<Rule> = mutableListOf()
    ) : StyleMode(RULES_MODE_ID) {
        /**
         * Tag name for the element that holds a Rules style.
         */
        companion object {
            const val XML_TAG = "FeatureTypeStyle"
        }
    }

    /**
     * The ids tell the two modes apart: Basic always passes BASIC_MODE_ID and Rules always passes
     * RULES_MODE_ID.
     */
    companion object {
        const val BASIC_MODE_ID = "BASIC"
        const val RULES_MODE_ID = "RULES"
        /**
         * Shared by both modes. Basic nests its symbolizers inside one element of this name, and
         * Rules writes each entry of its list as an element of this name.
         */
        private const val XML_TAG_RULE = "Rule"
    }
}
