package app.contentprovider

/** The whole content is removed. */
object ClearCachePolicy : ContentFileUtils() {
    override fun toString(): String = "Clear"
}

/** The content is kept. */
object KeepCachePolicy : ContentFileUtils() {
    override fun toString(): String = "Keep"
}
