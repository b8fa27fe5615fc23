package app.location3

/** True if the text names an image, by its file extension or its form (see [FileExtensions.isImageUrl]). */
fun String?.isImageUrl(): Boolean = FileExtensions.isImageUrl(this)
