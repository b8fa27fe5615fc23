package app.location3

/** True if the text names an image, by its file extension or its form (see [FileExtensions.isImageUrl]). */
fun String?.isImageUrl(): Boolean = FileExtensions.isImageUrl(this)

/** True if the text names a file or address that opens as map, track or route data (see [FileExtensions.isMapUrl]). */
val String.isMapUrl: Boolean
    get() = FileExtensions.isMapUrl(this)
