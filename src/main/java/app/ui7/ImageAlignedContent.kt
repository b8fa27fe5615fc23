package app.ui7

/**
 * Badge of an icon drawn as a small image: [image] placed at the [alignment] corner of the box
 * that StatusIconKt.drawDot lays out around the icon. The badge is [IconSize.INLINE] large, the
 * smallest icon size, so that drawDot draws the image at one of the sizes it knows.
 */
data class ImageAlignedContent @JvmOverloads constructor(
    @JvmField val image: ResourceImage,
    @JvmField val alignment: DotAlignment = DotAlignment.TOP,
) : SizedSpec(alignment, IconSize.INLINE.dp) {

    /** The base names the alignment its shape, as ColoredDot does. */
    override fun getShape(): DotAlignment = alignment
}
