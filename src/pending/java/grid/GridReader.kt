package grid

import app.coroutine.MbTilesSource
import net.minidev.json.JSONObject

/**
 * Reads the UTFGrid interaction templates of an MBTiles [map]. The "template" metadata entry holds
 * one section per use, `{{#__name__}}...{{/__name__}}` (e.g. "teaser", "full", "location"), whose
 * `{{key}}` / `{{{key}}}` placeholders are filled from a grid feature's data.
 */
class GridReader(val map: MbTilesSource) {

    /**
     * The section [name] of the map's template: the text between `{{#__name__}}` and
     * `{{/__name__}}`, or "" when the map has no template or no such section.
     */
    fun getTemplate(name: String): String {
        val template = map.metadata["template"] as String?
        if (template.isNullOrEmpty()) {
            return ""
        }
        val startTag = "{{#__${name}__}}"
        val endTag = "{{/__${name}__}}"
        val start = template.indexOf(startTag)
        val end = template.indexOf(endTag)
        if (start < 0 || end < start + startTag.length) {
            return ""
        }
        return template.substring(start + startTag.length, end)
    }

    companion object {

        /** `{{{key}}}` (unescaped) or `{{key}}` placeholder. */
        private val PLACEHOLDER = Regex("\\{\\{\\{?\\s*([^{}#/]+?)\\s*\\}?\\}\\}")

        /**
         * Fills the placeholders of [template] with the values of [data]; a key that [data] does
         * not hold gives "".
         */
        @JvmStatic
        fun format(template: String, data: JSONObject): String {
            return PLACEHOLDER.replace(template) { match ->
                data[match.groupValues[1]]?.toString() ?: ""
            }
        }
    }
}
