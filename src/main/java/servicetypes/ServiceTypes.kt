package servicetypes

import com.dradenia.locus.maps.services.Type

/** Names of the map server types (WMS, WMTS, WFS) as the app shows them. */
object ServiceTypes {

    /** Appends the name of [type] to [sb], after ", " when [sb] already holds a name. */
    @JvmStatic
    fun appendName(sb: StringBuilder, type: Type): StringBuilder {
        if (sb.isNotEmpty()) {
            sb.append(", ")
        }
        return sb.append(type.title)
    }
}
