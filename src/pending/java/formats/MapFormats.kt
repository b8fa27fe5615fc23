package formats

import app.location3.FileExtensions

/** File extensions of the map formats that the app reads. */
object MapFormats {

    /** Vector map files. */
    @JvmField
    val VECTOR_EXTENSIONS: Array<String?> = FileExtensions.mapExtensions

    /** Raster (tile database) map files. */
    @JvmField
    val RASTER_EXTENSIONS: Array<String?> = FileExtensions.databaseExtensions
}
