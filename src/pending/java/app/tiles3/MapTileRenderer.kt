package app.tiles3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import app.autozoom.MapPaints
import app.autozoom.PaintCache
import android.util.SparseArray
import app.colors.BitmapUtils
import app.colors.ColorUtils
import app.common.ResourceStrings
import app.limits.Logger2
import app.util4.AppUtils
import app.util5.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.PrefsExpert
import tiles.TileRequest
import java.util.StringTokenizer

/**
 * drawTile2 reuses tileMatrix, msg and matrixValues, so each call overwrites the values left by
 * the previous one.
 */
object MapTileRenderer {
    /**
     * Draw tile to [Canvas] using tile [TileRequest] itself and matrix as a transformation
     * used used before tile itself.
     * @param canvas current canvas where tile should be drawn.
     * @param matrix current matrix used for map drawing.
     * @param tile tile to be drawn
     */
    @JvmStatic
    fun drawTile(canvas: Canvas, matrix: Matrix, tile: TileRequest, paints: PaintCache) {
        try {
            // check if tile isn't already destroyed
            if (tile.destroyed) {
                val category = LogCategory.MAP
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "drawTile($canvas, $tile), attempt to draw destroyed image")
                }
                return
            }

            // check map cover again
            val tc = tile.geometry
            // A missing geometry or one out of bounds skips drawing entirely.
            if (tc == null || !tc.inBounds) {
                val category = LogCategory.MAP
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "drawTile($canvas, $tile), invalid coverage: $tc")
                }
                return
            }

            // pre setup of paint
            paints.getTextPaint().textSize = MapPaints.textSize / tc.scale

            // get image itself only as merged (overlays should be added to the tile directly)
            val img = tile.getContent().getImage(true)

            // assign base tile coverage that needs to be drawn
            var tBits = if (img != null && img.width > 2 && img.height > 2) img else null
            // This stays null for bitmaps of 2x2 or smaller, so marker tiles are mapped by the
            // reference coordinates instead.
            var bits: FloatArray? = null

            // check source for bits
            if (tBits != null) {
                // The corners run clockwise from top-left. The debug grid reads indices 2 and 5 as
                // the width and height, and scaleMatrixToTile reads 0, 1, 4 and 5.
                bits = floatArrayOf(
                    0f, 0f, tBits.width.toFloat(), 0f, tBits.width
                        .toFloat(), tBits.height.toFloat(), 0f, tBits.height.toFloat()
                )
            }

            // for undefined and one pixel images use reference bit map
            if (bits == null) {
                // Null or tiny bitmaps take the tile's reference corner coordinates instead.
                bits = tc.maxCoords
            }

            // prepare transform
            var tm = tileMatrix
            // Maps the four source corners onto the tile's position, then applies the map matrix
            // on top.
            tm!!.setPolyToPoly(bits, 0, tc.minCoords, 0, bits.size / 2)
            tm.postConcat(matrix)

            // scale tile to prevent border visibility
            scaleMatrixToTile(tm, bits)
            // This replaces the canvas matrix. The finally block restores the map matrix on every
            // exit, including early returns and exceptions.
            canvas.setMatrix(tm)

            // should a default image be drawn?
            // we should also check opacity here, because in some circumstances
            // we can get tile only partially loaded and if it's first image then
            // everything behind it would be empty in next draw operation
            if (img == null || isSpecialTile(img) || tile.getContent().alpha < 200) {
                // draw empty tile only for dirty paint option
                if (paints.inDirt()) {
                    canvas.drawBitmap(
                        getEmptyTileBitmap(
                            tile.width,
                            tile.height, tile.getColor()
                        )!!, 0f, 0f, paints.getImagePaint()
                    )
                }

                // draw tile message
                if (paints.valid) {
                    var tMessage = getTileMessage(img)
                    // Null, transparent, blank and regular bitmaps give an empty message, so no
                    // text is drawn for them.
                    if (AppHelper.Companion.isNotBlankText(tMessage)) {
                        // check if text has multiline message
                        msg!!.clear()
                        if (tMessage.contains("\n", false)) {
                            // StringTokenizer drops empty tokens, so blank lines between "\n" are
                            // not drawn.
                            val token = StringTokenizer(
                                tMessage,
                                "\n"
                            )
                            while (token.hasMoreTokens()) {
                                msg!!.add(token.nextToken())
                            }
                        } else {
                            msg!!.add(tMessage)
                        }
                        // multiline messages are drawn only on every second tile
                        if (msg!!.size != 1
                            && !((tile.x % 2 == 0 && tile.y % 2 == 0)
                                    || (tile.x % 2 == 1 && tile.y % 2 == 1))
                        ) {
                            // Multiline messages appear only on tiles whose x and y share parity
                            // (a checkerboard). Kotlin's % gives -1 for odd negative values, so
                            // such tiles match neither test. Returning here also skips the debug
                            // grid.
                            return
                        }

                        // get size of total text that will be drawn
                        val msgSize = msg!!.size
                        val msgHeight = paints.getTextPaint().textSize
                        val msgMargin = 5

                        // draw (possibly multiline) text
                        var msgPosY = (tile.height - ((msgSize - 1) * msgHeight + (msgSize - 1) * msgMargin)) / 2
                        for (i in 0 until msgSize) {
                            tMessage = msg!!.get(i)
                            canvas.drawText(
                                tMessage, (tile
                                    .width) / 2f, msgPosY + (msgHeight + msgMargin) * i, paints.getTextPaint()
                            )
                        }
                    }
                }
            }

            // reither paint downloaded content or old content
            if (img != null && !isSpecialTile(img)) {
                // setup alpha fading
                val paintAlpha = paints.getImagePaint().alpha
                val alpha: Int
                val alphaAllowed =
                    (paints.isAlphaAllowed()
                            && tile.getContent()
                        .alpha != 255 && PrefsExpert.prefMapTilesAlpha.value.get())

                // prepare default alpha value
                alpha = if (alphaAllowed) ((paintAlpha / 255f) * tile.getContent().alpha
                ).toInt() else paintAlpha

                // draw alpha over old tile content (only if allowed and needed)
                if (alphaAllowed && alpha < 255) {
                    // The old bitmap is drawn at full paint alpha under the new one, so the partly
                    // transparent new tile fades over it instead of over empty space.
                    if (tile.getContent().backupImage != null && tile.getContent()
                            .backupImage != img
                    ) {
                        paints.getImagePaint().setAlpha(paintAlpha)
                        canvas.drawBitmap(
                            tile
                                .getContent().backupImage!!, 0f, 0f, paints.getImagePaint()
                        )
                    }
                }

                // draw newly loaded bitmap
                paints.getImagePaint().setAlpha(alpha)
                canvas.drawBitmap(img, 0f, 0f, paints.getImagePaint())
                // Restores the alpha because the paint belongs to the shared PaintCache and is
                // used by later tiles.
                paints.getImagePaint().setAlpha(paintAlpha)
            }

            // debug grid?
            if (PrefsExpert.prefDebugTileGrid
                    .value.get()
            ) {
                val maxX = bits!![2]
                val maxY = bits[5]
                val tBorderPaint = Paint()
                tBorderPaint.style = Paint.Style.STROKE
                if (tile.source
                        .isVector()
                ) {
                    // vector map
                    tBorderPaint.color = Color.BLACK
                } else {
                    // tile map
                    tBorderPaint.color = Color.RED
                }
                // Width 0 draws a hairline, one pixel wide whatever the matrix scale.
                tBorderPaint.strokeWidth = 0f
                tBorderPaint.textAlign = Paint.Align.LEFT

                // lines
                canvas.drawLine(0f, 0f, maxX, 0f, tBorderPaint)
                canvas.drawLine(maxX, 0f, maxX, maxY, tBorderPaint)
                canvas.drawLine(maxX, maxY, 0f, maxY, tBorderPaint)
                canvas.drawLine(0f, maxY, 0f, 0f, tBorderPaint)
                canvas.drawText(
                    tile.x.toString() + " | " + tile.y + " | " + tile.tileSize,
                    (tile.width / 2).toFloat(),
                    20f,
                    paints.getTextPaint()
                )
                canvas.drawText(
                    tile.previousX.toString() + " | " + tile.previousY + " | " + tile.previousZoom,
                    (tile.width / 2).toFloat(),
                    40f,
                    paints.getTextPaint()
                )
                canvas.drawText(
                    "SH: " + tile.getContent().id + ", SC: " + tc.scale,
                    (tile.width / 2).toFloat(),
                    60f,
                    paints.getTextPaint()
                )
            }
        } catch (t: Exception) {
            // Errors are logged and swallowed, so one bad tile does not stop the rest of the map
            // from drawing.
            val category = LogCategory.MAP
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "drawTile($canvas, $tile)", t
                )
            }
        } finally {
            canvas.setMatrix(matrix)
        }
    }

    // cached variables
    @JvmField
    val lock = Any()
    /**
     * cachedEmptyTile, cachedScaledEmptyTile and emptyTileColor are read and written only under
     * lock.
     */
    @JvmField
    var cachedEmptyTile: Bitmap? = null
    @JvmField
    var cachedScaledEmptyTile: Bitmap? = null
    @JvmField
    var emptyTileColor = 0

    // common static params
    @JvmField
    val transparentBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /**
     * These 1x1 bitmaps act as markers. getTileMessage matches them by instance, and isSpecialTile
     * treats them as non-content.
     */
    @JvmField
    val blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val emptyTileBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /** The same object as [emptyTileBitmap] (tiles are compared with it by identity). */
    val emptyBitmap: Bitmap get() = emptyTileBitmap
    @JvmField
    val notAvailableBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val loadingBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val connectionFailedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val networkErrorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val unknownProblemBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val serverErrorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val accessDeniedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /**
     * This marker is 2x2 rather than 1x1. getTileMessage gives the limit message to any 2x2 bitmap
     * that matches no other marker.
     */
    @JvmField
    val limitBitmap: Bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    @JvmField
    val cachedOnlyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val redownloadBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val invalidAccountBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField
    val subscriptionExpiredBitmap =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * Messages are keyed by the bitmap's hashCode, and a null bitmap uses key 0.
     */
    @JvmField
    val messageCache: SparseArray<String> = SparseArray(0)

    // collection of messages
    @JvmField
    val msg: java.util.ArrayList<String>? = java.util.ArrayList<String>()

    @JvmField
    val tileMatrix: Matrix? = Matrix()
    /**
     * This is scratch space for scaleMatrixToTile, overwritten on each call.
     */
    @JvmField
    val matrixValues = FloatArray(9)

    /**
     * Scale matrix to fill gap between tiles.
     * @param matrix matrix to be scaled
     * @param coords destination coords
     */
    @JvmStatic
    fun scaleMatrixToTile(matrix: Matrix, coords: FloatArray) {
        // compute current tile width a height
        val tileW = coords[4] - coords[0]
        // Uses the top-left (0, 1) and bottom-right (4, 5) corners of the clockwise corner array.
        val tileH = coords[5] - coords[1]

        // do not scale for some point tile
        if (tileW <= 0 || tileH <= 0) {
            return
        }

        // get matrix values
        val mValues = matrixValues
        matrix.getValues(mValues)

        // compute ratio for X and Y
        val mRatioX: Float = Math.hypot(
            mValues.get(
                Matrix.MSCALE_X
            )?.toDouble() ?: 0.0, mValues.get(Matrix.MSKEW_Y)
                ?.toDouble() ?: 0.0
        ).toFloat()
        // The hypot of each matrix column is the screen scale along that axis. It is still correct
        // when the map is rotated.
        val mRatioY: Float = Math.hypot(
            mValues.get(
                Matrix.MSKEW_X
            )?.toDouble() ?: 0.0, mValues.get(Matrix.MSCALE_Y)
                ?.toDouble() ?: 0.0
        ).toFloat()

        // compute scale factor we should use
        val diffX = computeScaleFactor(tileW, mRatioX)
        // The factor enlarges the tile by about one screen pixel, e.g. 385 / 384 ≈ 1.0026 for a
        // 384 px tile. Half a pixel is added on each side, which covers the seams between
        // neighbouring tiles.
        val diffY = computeScaleFactor(tileH, mRatioY)
        val preX = (coords[0] + coords[4]) / 2
        val preY = (coords[1] + coords[5]) / 2
        // Scaling about the tile centre keeps the tile centred while it grows.
        matrix.preScale(diffX, diffY, preX, preY)
    }

    @JvmStatic
    fun computeScaleFactor(current: Float, diff: Float): Float {
        // The product is the tile's size in screen pixels, e.g. 256 units at a matrix scale of 1.5
        // gives 384 px.
        val tMultiply = current * diff

        // check infinity
        if (!(Math.abs(tMultiply) <= Float.MAX_VALUE) || tMultiply <= 0.0f) {
            return 1.0f
        }

        // we have valid float
        return (tMultiply + 1) / tMultiply
    }

    /**
     * Decode tile from arrays of byte (downloaded from internet).
     * @param data raw data of tile
     * @return decoded Bitmap
     */
    @JvmStatic
    fun decodeTileImage(data: ByteArray?): Bitmap? {
        // Decodes run one at a time because they lock the whole object.
        synchronized(this) {
            if (data == null) {
                return null
            }

            // check transparent tile
            if (data.size == 1 && (data.get(0)
                    ?.toInt() ?: 0) == 0x10
            ) {
                // A one-byte payload of 0x10 maps to the shared emptyTileBitmap instead of being
                // decoded.
                return emptyTileBitmap
            }

            // try to decode
            var result: Bitmap? = null
            try {
                val opt = BitmapUtils.decodeOptions
                // Undecodable data gives null. Exceptions are logged and also give null.
                result = BitmapFactory.decodeByteArray(
                    data, 0,
                    data.size, opt
                )
            } catch (t: Exception) {
                val category = LogCategory.MAP
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null),
                        "directDownload() - decodeMapImage(" + data.size + ")", t
                    )
                }
            }

            // return decoded bitmap
            return result
        }
    }

    @JvmStatic
    fun getEmptyTileBitmap(width: Int, height: Int, color: Int): Bitmap? {
        // get empty tile for size
        val result = synchronized(lock) {
            // prepare params
            var res = cachedEmptyTile

            // check if we have valid Bitmap
            if (res == null || emptyTileColor != color) {
                // A colour change drops both cached bitmaps, so the next tile is rebuilt and
                // tinted with the new colour.
                emptyTileColor = color

                // reset cache
                cachedEmptyTile = null
                cachedScaledEmptyTile = null

                // get init Bitmap
                if (ResourceStrings.getBoolean(R.bool.param_map_empty_tile_grid, true)) {
                    res = BitmapUtils.loadResourceBitmap(R.drawable.var_map_loading_tile_256)!!
                    res = ColorUtils.tintBitmap(
                        res,
                        emptyTileColor,
                        false,
                        intArrayOf(
                            ColorUtils.parseColorOrDefault(
                                Color.BLACK,
                                "#d3d0ce"
                            )
                        )
                    )
                } else {
                    // The fallback is a solid fill at the requested size.
                    res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    Canvas(res).drawColor(emptyTileColor)
                }
            }

            // assign cached tile
            cachedEmptyTile = res

            // check if we have correct bitmap size
            if (res!!.getWidth()
                != width && res.getHeight() != height
            ) {
                if (cachedScaledEmptyTile == null || cachedScaledEmptyTile!!.getWidth() != width || cachedScaledEmptyTile!!.getHeight() != height
                ) {
                    // The scaled copy is kept until the size or colour changes.
                    cachedScaledEmptyTile = app.drawing.scaleBitmap(res, width, height)
                }

                // return rescaled Bitmap
                cachedScaledEmptyTile!!
            } else {
                cachedEmptyTile!!
            }
        }

        // return result
        return result
    }

    @JvmStatic
    fun getConnectionFailedBitmap(): Bitmap? {
        return connectionFailedBitmap
    }

    @JvmStatic
    fun getServerErrorBitmap(): Bitmap? {
        return serverErrorBitmap
    }

    /**
     * Get text message for declared bit map. Internally method uses resource files for
     * language.
     * @param bitmap declared Bitmap
     * @return String representing bitmap message
     */
    @JvmStatic
    fun getTileMessage(bitmap: Bitmap?): String {
        // create basic RAM hash
        val hash = if ((bitmap != null)) bitmap.hashCode() else 0

        // first check RAM cache
        var message = messageCache.get(hash)
        // Empty results are cached too, so later calls with the same hash skip all the
        // comparisons.
        if (message != null) {
            return message
        }

        // uninitialized tile
        message = ""

        // check if tile is initialized
        if (bitmap == null || bitmap == transparentBitmap || bitmap == blankBitmap) {
            // no message for missing, transparent or blank tiles
        } else if (bitmap == connectionFailedBitmap) {
            // Connection failures and network errors share one message.
            message =
                ResourceStrings.getString(R.string.map_image_connection_failed)
            // place for network error
        } else if (bitmap == networkErrorBitmap) {
            message =
                ResourceStrings.getString(R.string.map_image_connection_failed)
            // place for loading image
        } else if (bitmap == loadingBitmap) {
            message = ResourceStrings.getString(R.string.map_image_loading)
            // place for not available image
        } else if (bitmap == notAvailableBitmap) {
            message = ResourceStrings.getString(R.string.map_is_not_available_for_this_area)
            // place for undefined problem
        } else if (bitmap == unknownProblemBitmap) {
            message = ResourceStrings.getString(R.string.map_image_unknown_problem)
            // internal server error
        } else if (bitmap == serverErrorBitmap) {
            message = ResourceStrings.getString(R.string.internal_server_error)
            // access denied
        } else if (bitmap == accessDeniedBitmap) {
            message = ResourceStrings.getString(R.string.map_image_access_denied)
            // cached only
        } else if (bitmap == cachedOnlyBitmap) {
            // This message contains "\n", so drawTile2 draws it as multiline text on the
            // checkerboard tiles only.
            message = ResourceStrings.getString(R.string.settings) + " >\n " +
                    ResourceStrings.getString(R.string.pref_map_menu_online_maps) + " >\n " +
                    ResourceStrings.getString(R.string.pref_cached_maps_only)
            // place for redownload needed
        } else if (bitmap == redownloadBitmap) {
            message = ResourceStrings.getString(R.string.map_redownload_needed)
            // place for invalid account
        } else if (bitmap == invalidAccountBitmap) {
            message =
                ResourceStrings.getString(R.string.map_image_invalid_store_account)
            // place for subscription expired
        } else if (bitmap == subscriptionExpiredBitmap) {
            message = ResourceStrings.getString(R.string.subscription_expired)
            // limited version
        } else if (bitmap!!.getWidth() == 2 && bitmap.getHeight() == 2) {
            val maxTiles =
                if (Logger2.instance.isUnlimited()) Int.Companion.MAX_VALUE else 250
            message =
                ResourceStrings.getString(R.string.map_image_limit, maxTiles.toString())
            // undefined tile
        }

        // store info to RAM cache
        messageCache.put(hash, message)
        // return message
        return message
    }

    @JvmStatic
    fun isSpecialTile(bitmap: Bitmap?): Boolean {
        // This is true for at most 2x2, which covers every 1x1 marker and limitBitmap. drawTile2
        // treats only bitmaps larger than 2 on both sides as real content.
        return (bitmap != null && bitmap.width <= 2 && bitmap.height <= 2)
    }
}
