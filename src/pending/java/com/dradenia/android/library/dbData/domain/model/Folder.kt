package com.dradenia.android.library.dbData.domain.model

import android.graphics.Color
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import app.coordinate.ServiceHelpers
import app.icons.PoiIcons
import app.ui7.BitmapImageParams
import app.ui7.MenuItemBase
import locus.api.objects.styles.IconStyle
import locus.api.objects.styles.LabelStyle
import locus.api.objects.styles.LineStyle
import app.common.ResourceStrings
import styles.DistanceUnit
import java.util.UUID

/**
 * Defaults are evaluated for each new instance: a fresh random uuid, the currently selected icon
 * and default line style, and the NTP time, which timeUpdated copies unless given.
 */
data class Folder(
    val id: Long = 0L,
    val uuid: UUID = UUID.randomUUID(),
    val name: String,
    val icon: String = PrefsExpert.getIconSelection().icon,
    val parentId: Long? = null,
    val sortIndex: Int = Int.MAX_VALUE,
    val timeCreated: Long = ServiceHelpers.getNtpTime(),
    val timeUpdated: Long = timeCreated,
    val styleIcon: IconStyle? = null,
    val useParentLineStyle: Boolean = false,
    val styleLine: LineStyle = Prefs.trackDefLineStyle.getValue() as LineStyle,
    val styleLabel: LabelStyle? = null,
    val labelsModePoints: Int = -1,
    val labelsModeTracks: Int = -1,
    val drawPointCircles: Boolean = false,
    val pointCirclesColor: Int = circlesColorDefault,
    val pointCirclesRadius: Float = 161.0f,
    val pointCirclesUnits: DistanceUnit = DistanceUnit.METRES
) {

    val nameForUi: String
        // the root folder is shown under a localized name
        get() = if (parentId == null) {
            ResourceStrings.getString(R.string.my_library_root_folder)
        } else {
            name
        }

    // lazy load of parameters

    /**
     * Lazily computed icon for points in this folder. Computed icon is basically a valid
     * POI icon identifier or default icon.
     */
    val iconForPoints: String by lazy {
        // Resolved once per instance, so a later change of the selected icon does not alter an
        // already read value; a stored icon that does not resolve falls back to the selected one.
        if (PoiIcons.getIcon(icon, null, true) != null) {
            icon
        } else {
            PrefsExpert.getIconSelection().icon
        }
    }

    /**
     * Build [BitmapImageParams] entity for this object.
     */
    val image: MenuItemBase by lazy {
        BitmapImageParams(PoiIcons.getIcon(iconForPoints, null, true)!!)
    }

    companion object {

        var folderInvisibleId: Long = -1

        /**
         * Alpha 75 of 255 keeps the circles about 29 % opaque.
         */
        val circlesColorDefault = Color.argb(75, 150, 100, 100)

        /** The [iconForPoints] of [folder], computed on first read. */
        @JvmStatic
        fun computeIconForPoints(folder: Folder): String = folder.iconForPoints

        /** The [image] of [folder], built on first read. */
        @JvmStatic
        fun computeImage(folder: Folder): MenuItemBase = folder.image
    }
}
