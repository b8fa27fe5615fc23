package app.mapstyle

import android.graphics.drawable.Drawable
import app.colors.IconBuilder
import com.dradenia.gis.t4gis.R
import themes.ThemeType

/**
 * A vector map theme: an XML file [xmlFileName] in directory [item] (or a bundled theme, whose
 * [item] is its id), with the title and icon shown in the theme lists.
 */
class MapTheme(
    private val id: String,
    @JvmField val title: String,
    @JvmField val type: ThemeType,
    @JvmField val version: MapVectorVersion,
    @JvmField val item: String,
    @JvmField val xmlFileName: String,
    @JvmField val legendUri: String? = null
) {

    /** Icon of the theme in lists. */
    @JvmField
    val icon: Drawable = IconBuilder.create(R.drawable.ic_map_theme).build()

    fun getId(): String = id

    /** Key under which the theme is stored in preferences and caches: its id. */
    fun getCacheKey(): String = id

    override fun toString(): String = "MapTheme($id, $title, $type, $version)"
}
