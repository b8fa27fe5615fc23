package app.ui7

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import app.shared.ResourcePainterFactory
import com.dradenia.gis.t4gis.R

/**
 * Item which shows image from given android resource [resId].
 *
 * @constructor Empty constructor for building default nodes, using predefined
 * drawable [R.drawable.ic_add] as main icon.
 *
 * @param resId Android resource image #ID
 * @param tint Object which serves dynamic color of image
 * @param zoom Zoom of the image
 */
data class ResourceImage(
    @DrawableRes
    val resId: Int,
    val tint: Color3 = ColorsDisabled,
    val zoom: ComposablesKt = DefaultZoom,
) : MenuItemBase(
    ResourcePainterFactory(resId, 3),
    ResourceLoadingStyle,
    tint,
) {

    /**
     * Form that Java callers use: [defaults] bit 2 leaves [tint] at its default.
     */
    constructor(resId: Int, tint: Color3?, defaults: Int) : this(resId, if (defaults and 2 != 0) ColorsDisabled else tint!!)

    override fun getButton(): ComposablesKt = zoom

    /**
     * Empty constructor for building default menu nodes.
     */
    @Keep
    constructor() : this(
        resId = R.drawable.ic_add,
    )

    /**
     * Prints a short "Res" label with resId as a raw integer. The inherited MenuItemBase fields
     * are left out.
     */
    override fun toString(): String {
        return "Res(id=$resId, tint=$tint, zoom=$zoom)"
    }
}
