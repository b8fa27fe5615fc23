package app.exif

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

/**
 * Metadata of an image file read from its EXIF data.
 *
 * @property orientation rotation of the image in degrees (0, 90, 180 or 270)
 */
class ImageMetadata(val orientation: Float)

/**
 * EXIF metadata of this image file; null when the file cannot be read.
 */
fun File.getMetadata2(): ImageMetadata? {
    return try {
        ImageMetadata(ExifInterface(this).rotationDegrees.toFloat())
    } catch (e: IOException) {
        null
    }
}
