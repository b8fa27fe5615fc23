package tiles

import android.graphics.Bitmap
import app.tiles3.MapTileRenderer
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Class that represent content of a specific tile in the cache.
 * <p></p>
 * Content of the tile in the cache is always a bitmap.
 * <p></p>

 * id is always unique value that can identify this tile across all cached tiles.<br></br>
 * image can be null in case that tile is not loaded yet<br></br>
 * isValid defines if this tile is already finished and processed
 * imageBackup - in some scenarios we provide back-up image for this specific tile. This is typically
 * used in case that we don't have processed image to display. Then
 * we can display back-up image. In case that tile is final and processed, this is null
 * <p></p>
 */
class TileContent(val id: Int) {

    /**
     * Starts with the loading bitmap, not null, so setImageIfEmpty() does nothing until the image
     * is cleared.
     */
    @JvmField
    var image: Bitmap? = MapTileRenderer.loadingBitmap
    @JvmField
    var backupImage: Bitmap? = null
    @JvmField
    var isValid: Boolean = false
    var isFinal: Boolean = false
    var isShaded: Boolean = false
    var lastUsed: Long = 0
    var countUsed: Int = 0
    @JvmField
    var downloadTile = true
    var needsReload = false

    var alpha = 255

    val isValidBlank: Boolean
        get() = (isValid && (image == MapTileRenderer.transparentBitmap
                || image == MapTileRenderer.blankBitmap
                || image == MapTileRenderer.placeholderBitmap
                || image == MapTileRenderer.emptyTileBitmap))

    /**
     * Valid and either finished or holding a special tile.
     */
    val isValidButEmpty: Boolean
        get() = isValid && (isFinal
                || MapTileRenderer.isSpecialTile(image))

    /**
     * True while the content still shows the shared loading bitmap, i.e. its image was not
     * delivered yet.
     */
    fun isLoading(): Boolean = image === MapTileRenderer.loadingBitmap

    /**
     * True when there is a real image to draw: the current image, or the back-up image while the
     * current one is only a marker bitmap (loading, error, out of coverage ...).
     */
    fun isDrawable(): Boolean {
        val current = image
        return if (current == null || MapTileRenderer.isSpecialTile(current)) {
            backupImage != null
        } else {
            true
        }
    }

    /**
     * Get image that is currently set and it is valid for usage. "Is Valid" condition is more
     * generic condition that checks if the image should be used (not showing place holders,
     * loading images ...). If such valid image does not exists, back-up image is used.

     * @param determiningAlpha if to analyze alpha
     * @return valid image for this tile content or back-up image in case that none exists
     */
    fun getImage(determiningAlpha: Boolean): Bitmap? {
        // Special tiles give way to a backup image if one exists. A null image falls back to the
        // backup.
        if (image != null) {
            if (MapTileRenderer.isSpecialTile(image)) {
                // check if back-up image exists
                return if (backupImage == null) {
                    // no back-up image exists, image should not be recycled
                    image
                } else {
                    backupImage
                }
            }

            // Fades in 100 per call. For example, 50 becomes 150 and then 250, which snaps to 255.
            // Values above 255 are clamped.
            if (determiningAlpha && alpha < 255) {
                alpha += 100
                updateAlpha(alpha)
                if (alpha >= 250) {
                    updateAlpha(255)
                }
            }
            return image
        } else {
            return backupImage
        }
    }

    /**
     * Keeps alpha within 0 to 255.
     */
    fun updateAlpha(alpha: Int) {
        var alpha = alpha
        if (alpha < 0) {
            alpha = 0
        } else if (alpha > 255) {
            alpha = 255
        }
        this.alpha = alpha
    }

    @JvmName("setImage")
    fun setImage2(image: Bitmap?) {
        if (this.image != null && !MapTileRenderer.isSpecialTile(this.image)) {
            this.image!!.isMutable
        }
        this.image = image
    }

    /**
     * Push new image to the tile content together with its validity. In case the new image is
     * a special tile or it is valid, back-up image is unset (if exists).

     * @param image image to set into this tile
     */
    fun setImageWithValidity(image: Bitmap?, valid: Boolean) {
        // A null image marked valid is logged but still stored.
        if (image == null && valid) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "setImage(null, true), id: $id, this should not happen", null)
            }
        }

        // in case we have valid image just set it
        setImage2(image)
        this.isValid = valid
        // Every push resets isFinal, whatever its previous state.
        this.isFinal = false

        // in case that we should set this image as valid, we can also drop
        // back up image (if exists)
        if (MapTileRenderer.isSpecialTile(this.image)) {
            if (backupImage != null &&
                    !MapTileRenderer.isSpecialTile(backupImage)) {
                backupImage!!.isMutable
            }
            backupImage = null
        } else if (valid) {
            if (backupImage != null &&
                    !MapTileRenderer.isSpecialTile(backupImage)) {
                backupImage!!.isMutable
            }
            backupImage = null
        }
    }

    /**
     * Set this image only if currently no other image is set.

     * @param image image to set into this tile
     */
    fun setImageIfEmpty(image: Bitmap) {
        // Valid is set only when the image is actually replaced.
        if (this.image == null) {
            setImage2(image)
            this.isValid = true
        }
    }

    override fun toString(): String {
        return ("TileContent [id: " + id +
                ", image: " + image +
                ", imageBackup: " + backupImage +
                ", isValid: " + isValid +
                ", isValidBlank, " + this.isValidBlank +
                ", isValidButEmpty: " + isValidButEmpty +
                ", isShaded: " + isShaded +
                ", countUsed: " + countUsed +
                ", downloadTile: " + downloadTile +
                ", needsReload: " + needsReload +
                "]")
    }
}
