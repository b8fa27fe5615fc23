package overview

import android.graphics.Bitmap

import app.map.FileMapSource

/**
 * Value container with parameters for preview generated after single map item parsing
 *
 * @param bitmap bitmap with generated preview
 * @param mapSource used map source
 * @param missingTiles number of missing tiles
 * @param mapAttribution map attribution
 */
data class Preview(
    /**
     * Map item bitmap
     */
    @JvmField
    val bitmap: Bitmap,
    /**
     * Used map source (might not be any)
     */
    @JvmField
    val mapSource: FileMapSource?,

    /**
     * Number of missing tiles
     */
    @JvmField
    val missingTiles: Int,

    /**
     * Map attribution
     */
    @JvmField
    val mapAttribution: CharSequence,
)
