package tilefactory

import android.graphics.Bitmap
import tiles.TileContent

/**
 * New content for the tile of the given id (the key hash of its request), holding the image,
 * not yet valid: callers mark it valid when the image is final.
 */
fun Int.createTileContent(image: Bitmap?): TileContent {
    return TileContent(this).apply { setImageWithValidity(image, false) }
}
