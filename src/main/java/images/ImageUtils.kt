package images

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

/** EXIF data of an image that its previews need: the [rotation] in degrees, clockwise. */
class ImageExif(@JvmField val rotation: Float?)

/** Reading of image files. */
object ImageUtils {

    /** EXIF data of the image [file], or null when it cannot be read. */
    @JvmStatic
    fun readExif(file: File): ImageExif? = try {
        ImageExif(ExifInterface(file).rotationDegrees.toFloat())
    } catch (e: IOException) {
        null
    }
}
