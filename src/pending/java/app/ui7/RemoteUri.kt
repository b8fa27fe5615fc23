package app.ui7

/**
 * Item which loads image from given [uri] and uses a [loadingStyle] placeholder
 * during load.
 *
 * @param uri URI of remote resource
 * @param loadingStyle Loading style
 * @param zoom Zoom of the loaded image
 */
data class RemoteUri(
    @JvmField
    val uri: String,
    val loadingStyle: PlaceholderStyle = PlaceholderStyle.NONE,
    val zoom: ComposablesKt = DefaultZoom,
) : MenuItemBase(
    ImagePainterFactory(uri, zoom, 1),
    RemoteLoadingStyle(loadingStyle),
    ColorsSecondary,
) {
    override fun getButton(): ComposablesKt = zoom
}
