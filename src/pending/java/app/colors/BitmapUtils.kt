package app.colors

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.content.Context
import android.util.Base64
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.archive2.Compression
import app.archive2.CompressionType
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.cache3.BitmapLoader
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics.dpToPixels
import app.drawing.bitmapToDrawable
import app.drawing.scaleBitmap
import app.drawing.tintDrawable
import app.exif.getMetadata2
import app.imaging.replaceColor
import app.io.StreamCloser
import app.location3.FileUtils
import app.ui7.ResourceImage
import app.ui7.TintedDrawablePainter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.security.InvalidParameterException
import kotlin.math.max

object BitmapUtils {

    @JvmField
    val instance: BitmapUtils = this

    // Size information.

    /**
     * Maximal size of bitmaps.
     */
    val maxSize = dpToPixels(1024f).toInt()

    /**
     * Default icon size (if needed and not defined).
     */
    val defaultSize = dpToPixels(48f)

    /**
     * Icon size for small icons.
     */
    val smallSize = dpToPixels(16f).toInt()

    /**
     * Icon size for medium icons.
     */
    val mediumSize = dpToPixels(24f).toInt()

    /**
     * Icon size for normal icons.
     */
    val normalSize = dpToPixels(32f)

    /**
     * Icon size for large icons.
     */
    @JvmField
    val iconSize = dpToPixels(48f).toInt()

    // Default options for decoding bitmaps and creation in/from bytes / images.

    /**
     * Empty bitmap, created on first use.
     */
    @JvmStatic
    val placeholder: Bitmap by lazy {
        // A 1x1 ARGB_8888 bitmap, built on first access and then shared by every caller.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    /** The same shared bitmap as [placeholder] (callers compare with it by identity). */
    @JvmStatic
    val emptyBitmap: Bitmap get() = placeholder

    /**
     * Default options for decoding bitmaps from resources or bytes.
     */
    @JvmField
    val decodeOptions = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.ARGB_8888
        inSampleSize = 1
        // Mutable output lets decoded bitmaps be edited in place, for example with setPixel.
        inMutable = true
    }

    /**
     * paint initialization
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Compute scaled size for [width] and [height] if scale is required to [reqWidth]
     * and [reqHeight]. Result is limited by [maxSize].
     *
     * @param width input width
     * @param height input height
     * @param reqWidth required width
     * @param reqHeight required height
     */
    fun computeScaledSize(width: Float, height: Float, reqWidth: Float, reqHeight: Float): FloatArray {
        // A side of -1 marks an unknown size. Then requested sizes are ignored and only the
        // max-size cap and the fallback below apply.
        var iWidth = width
        var iHeight = height

        // compute best output width and height
        if (iWidth != -1f && iHeight != -1f) {
            // Only width requested: height follows the aspect ratio, e.g. 100x50 with reqWidth 200
            // gives 200x100.
            if (reqWidth > 0 && reqHeight <= 0f) {
                val iRation = reqWidth / iWidth
                iWidth = reqWidth
                iHeight *= iRation
            } else if (reqWidth <= 0 && reqHeight > 0f) {
                val iRation = reqHeight / iHeight
                iWidth *= iRation
                iHeight = reqHeight
            } else if (reqWidth > 0 && reqHeight > 0f) {
                // Both sides requested: the aspect ratio is not kept.
                iWidth =  reqWidth
                iHeight = reqHeight
            }
        }

        // recalculate scaling
        val iMaxSize = maxSize.toFloat()
        var iMultiply = 1f
        val ration = max(iWidth, iHeight)
        // The longer side is capped at maxSize and the other side is scaled by the same factor,
        // e.g. with maxSize 2048, 4096x1024 becomes 2048x512.
        if (ration * iMultiply > iMaxSize) {
            iMultiply = iMaxSize / ration
        }
        iWidth *= iMultiply
        iHeight *= iMultiply

        // double check width and height
        if (iWidth <= 0 || iHeight <= 0f) {
            // Unknown or zero sizes end as a square, e.g. -1x-1 with no request gives defaultSize
            // x defaultSize.
            iWidth = defaultSize * iMultiply
            iHeight = iWidth
        }

        return floatArrayOf(iWidth, iHeight)
    }

    /**
     * Create circular progress drawable with optional [colors] and [size].
     */
    fun createRipple(context: Context, colors: IntArray = IntArray(0), size: Float = 0f): CircularProgressDrawable {
        return CircularProgressDrawable(context).apply {
            // Bounds form a square twice [size] wide, e.g. size 20 gives 40x40. Without a positive
            // size the bounds are left untouched.
            setStyle(CircularProgressDrawable.DEFAULT)

            // apply colors
            if (colors.isNotEmpty()) {
                // With no colors the drawable keeps its default color scheme.
                setColorSchemeColors(*colors)
            }

            // apply size - optional
            if (size > 0f) {
                (size * 2f).toInt().let { setBounds(0, 0, it, it) }
            }
        }
    }

    // Special bitmap drawing.

    /**
     * Draw outline of color pixel to canvas with specific [outlineColor].
     */
    fun drawOutline(canvas: Canvas, bitmap: Bitmap, x: Int, y: Int, outlineColor: Int, paint: Paint?) {
        // Neighbours are read without bounds checks, and getPixel throws outside the bitmap. So x
        // and y must lie at least one pixel inside every edge.
        val currentColor = bitmap.getPixel(x, y)
        // Pixels already in the outline color are skipped, so outline pixels are not outlined
        // again.
        if (currentColor == Color.TRANSPARENT || currentColor == outlineColor) {
            return
        }

        // draw outline around. ﹖pixel
        //      ▮   ▮
        //    ▮ ﹖ ▮
        //      ▮
        if (bitmap.getPixel(x - 1, y) == Color.TRANSPARENT) {
            drawPixel(canvas, bitmap, x - 1, y, outlineColor, paint)
        }
        if (bitmap.getPixel(x + 1, y) == Color.TRANSPARENT) {
            drawPixel(canvas, bitmap, x + 1, y, outlineColor, paint)
        }
        if (bitmap.getPixel(x, y - 1) == Color.TRANSPARENT) {
            drawPixel(canvas, bitmap, x, y - 1, outlineColor, paint)
        }
        if (bitmap.getPixel(x, y + 1) == Color.TRANSPARENT) {
            drawPixel(canvas, bitmap, x, y + 1, outlineColor, paint)
        }
    }

    /**
     * Set pixel to with [color]. When [paint] is `null`, the pixel is set
     * directly. Otherwise the pixel will be painted, because of antialiasing.
     */
    fun drawPixel(canvas: Canvas, bitmap: Bitmap, x: Int, y: Int, color: Int, paint: Paint?) {
        if (paint == null) {
            bitmap.setPixel(x, y, color)
        } else {
            // With a paint, [color] is not used and the paint's own color is drawn. The 0.5 offset
            // puts the point at the pixel's center.
            canvas.drawPoint(x + 0.5f, y + 0.5f, paint)
        }
    }

    // Data converting. The main idea is to have common API for using those functions.

    fun asDrawable(source: Any?): Drawable {
        // check source
        val result = when (source) {
            is Int -> IconBuilder()
                .also { it.iconRes = source.takeIf { id -> id != 0 } ?: R.drawable.var_empty }
                .build()
            is Bitmap -> bitmapToDrawable(source, null)
            is Drawable -> source
            is String -> asDrawable(BitmapLoader
                .getBitmap2(-1, source))
            is ResourceImage -> IconBuilder()
                .also { it.iconRes = source.resId.takeIf { id -> id != 0 } ?: R.drawable.var_empty }
                .build()
            is TintedDrawablePainter -> {
                source.drawable
            } else -> {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "getAsDrawable($source, 0), unknown format")
                }
                null
            }
        }

        // return result or empty drawable if non defined
        if (result == null) {
            // Reached for unknown types and for a String whose bitmap could not be loaded, since
            // the recursive call then gets null. The function never returns null.
            return IconBuilder()
                .also { it.iconRes = R.drawable.var_empty }
                .build()
        }

        return result
    }

    /**
     * Bitmap to byte array.
     *
     * @param format format
     * @param quality quality
     */
    fun Bitmap.compressToBytes(format: Bitmap.CompressFormat, quality: Int): ByteArray? {
        // compress to requested format and return bytes
        var bos: ByteArrayOutputStream? = null
        return try {
            bos = ByteArrayOutputStream()
            // Any failure, returned or thrown, yields null, and the stream is closed in every
            // case.
            if (compress(format, quality, bos)) {
                bos.toByteArray()
            } else {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "Problem with converting image to byte[]", null)
                }
                null
            }
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "getBitmap($this)", e)
            }
            null
        } finally {
            bos?.let { StreamCloser.closeQuietly(it) }
        }
    }

    /**
     * Convert bitmap to byte array is PNG format.
     */
    fun Bitmap.asPng(): ByteArray? {
        // PNG is lossless, so the platform ignores the quality value.
        return this.compressToBytes(Bitmap.CompressFormat.PNG, 100)
    }

    /**
     * Serialize [Bitmap] object. Serialized version should be restored by [decodeBitmapFromRaw].
     */
    fun Bitmap.serialize(): ByteArray? {
        // create writer
        val bw = ByteArrayWriter()

        // write basic info about image
        bw.writeInt(width)
        bw.writeInt(height)
        // Layout, read back by decodeBitmapFromRaw: width, height, config name, compression flag,
        // byte count, then pixel bytes. A bitmap with no config is recorded as RGB_565.
        bw.writeString(this.config?.name ?: "RGB_565")

        // serialize image data
        val buffer = ByteBuffer.allocate(rowBytes * height)
        // The buffer holds rowBytes per row, including any row padding, e.g. 10x10 ARGB_8888 gives
        // 40 x 10 = 400 bytes.
        copyPixelsToBuffer(buffer)
        val source = buffer.array()
        // Flag 0 marks the pixels as stored uncompressed.
        bw.write(0)
        bw.writeInt(source.size)
        bw.write(source)

        return bw.toByteArray()
    }

    /**
     * Initialize [Bitmap] object from base64 encoded data.
     */
    @JvmStatic
    fun String.decodeBitmapFromBase64(): Bitmap? {
        try {
            // Only PNG data URIs are accepted, with the prefix matched ignoring case. Any other
            // string returns null.
            if (this.startsWith("data:image/png;base64", true)) {
                val pos = this.indexOf(",")
                // The payload is everything after the first comma.
                val data = this.substring(pos + 1)
                val bytes = Base64.decode(data, Base64.DEFAULT)
                // Only IllegalArgumentException is caught here. Image data that cannot be decoded
                // makes BitmapFactory return null.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: IllegalArgumentException) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                    "getBitmapFromBase64($this)", e)
            }
        }
        return null
    }

    /**
     * Initialize [Bitmap] object from serialized byte array.
     */
    @JvmStatic
    fun ByteArray?.decodeBitmapFromBytes(): Bitmap? {
        try {
            if (this == null || this.isEmpty()) {
                return null
            }

            // done
            return BitmapFactory.decodeByteArray(this, 0, this.size, decodeOptions)
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                    "getBitmapFromBytes(${this})", e)
            }
            return null
        }
    }

    /**
     * Initialize [Bitmap] object from serialized byte array. Object should be serialized
     * by [serialize] on this class.
     */
    @JvmStatic
    fun ByteArray.decodeBitmapFromRaw(): Bitmap? {
        try {
            // check length
            if (this.isEmpty()) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "getBitmapFromBytes($this), invalid data object", null)
                }
                return null
            }

            // initialize reader
            val br = ByteArrayReader(this)
            val width = br.readInt()
            val height = br.readInt()
            val configName = br.readString()

            // find config by its name, use default if not found
            var config = Bitmap.Config.RGB_565
            val configNameTrimmed = configName.trim()
            val configFound = Bitmap.Config.values().firstOrNull {
                it.name.equals(configNameTrimmed, true)
            }
            if (configFound == null) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "valueOfEnum<${Bitmap.Config::class.simpleName}>(\"$configName\"), " +
                                "unable to find item, returning default: $config", null)
                }
            } else {
                config = configFound
            }

            val compression = br.readByte()
            val bytes1 = br.readBytes(br.readInt())
            // Any non-zero flag means DEFLATE-compressed pixels; serialize always writes 0.
            val bytes = if (compression.toInt() != 0) {
                Compression.inflate(
                    bytes1, CompressionType.DEFLATE)
            } else {
                bytes1
            }

            // initialize new bitmap
            val bitmap = Bitmap.createBitmap(width, height, config)
            val buffer = ByteBuffer.wrap(bytes)
            // Too few pixel bytes or a non-positive size throws, and the catch below turns that
            // into null.
            bitmap.copyPixelsFromBuffer(buffer)

            return bitmap
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                    "getBitmapFromBytesRaw($this)", e)
            }
            return null
        }
    }

    // Creation of various icons.

    /**
     * Create [Bitmap] icon from specific [resId]. The icon is rendered over base layer,
     * which is colorized with [overlayColor].
     *
     * @param resId default resource ID
     * @param style current button style
     * @param size size of drawable
     * @param overlayColor overlay color
     */
    @JvmStatic
    fun createIcon(resId: Int, style: ButtonStyle, size: Int, overlayColor: Int): Bitmap {
        // A resource ID of 0 is replaced by the empty icon.
        val drawable = IconBuilder()
            .also { it.iconRes = resId.takeIf { id -> id != 0 } ?: R.drawable.var_empty }
            .also { it.size = size }
            .also { it.style = style }
            .buildBitmap()
        return composeIcon(drawable, style, overlayColor)
    }

    /**
     * Compose [drawable] as center of background icon.
     *
     * @param drawable drawable input
     * @param style current button style
     * @param overlayColor active overlay color
     */
    @JvmStatic
    fun composeIcon(drawable: Bitmap, style: ButtonStyle, overlayColor: Int): Bitmap {
        // get color for the icon foreground
        val drawableColor = if (overlayColor != 0) {
            // Dark overlays get the on-dark foreground. Light overlays and 0 (no overlay) get the
            // on-light one.
            if (!ColorUtils.isLightColor(overlayColor)) {
                ColorPalette.lightColor
            } else {
                ColorPalette.darkColor
            }
        } else {
            ColorPalette.darkColor
        }

        // prepare icon colors
        val baseDrawable = IconBuilder()
            .also { it.iconRes = R.drawable.ic_icon_background }
            .also { it.style = style }
            .buildBitmap()
            .replaceColor(
                oldColor = ColorPalette.baseColor,
                newColor = overlayColor)
        // Runs after baseColor has been swapped for overlayColor, so it only recolors the fixed
        // foreground color to drawableColor.
        val baseCanvas = baseDrawable.replaceColor(
            oldColor = ColorUtils.parseColorOrDefault(-0x1000000, "#231F20"),
            newColor = drawableColor)

        // merge both images into one
        val target = Bitmap.createBitmap(baseCanvas.width, baseCanvas.height, Bitmap.Config.ARGB_8888)
        val paintFilter = ColorUtils.filterPaint
        // The icon is stretched into a box inset by 1/6 of the width on each side, 1/12 of the
        // height at the top and 1/4 at the bottom. For example, a 96x96 base gives the box (16,
        // 8)-(80, 72).
        Canvas(target).apply {
            // draw prepared base in color
            drawBitmap(baseCanvas, 0f, 0f, paintFilter)

            // draw drawable - task icon
            drawBitmap(drawable, Rect(0, 0, drawable.width, drawable.height),
                RectF(
                    (baseCanvas.width / 6).toFloat(),
                    (baseCanvas.height / 12).toFloat(),
                    (baseCanvas.width - baseCanvas.width / 6).toFloat(),
                    (baseCanvas.height - baseCanvas.height / 4).toFloat()),
                paintFilter)
        }

        return target
    }

    // Special content resources.

    /**
     * Simple method to create HTML image from the resource.
     */
    @JvmStatic
    fun toHtmlImage(resourceId: Int): String {
        val fileName = ResourceStrings.getString(resourceId)
        return "<img src=\"$fileName\">"
    }

    @JvmStatic
    fun loadResourceBitmap(id: Int): Bitmap? {
        return try {
            // Undecodable resources make BitmapFactory return null, and thrown exceptions also
            // become null.
            BitmapFactory.decodeResource(AppContext.app.resources, id)
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                    "getImageB($id)", e)
            }
            null
        }
    }

    /**
     * Method will read only size of image - [BitmapFactory.Options.outWidth] and
     * [BitmapFactory.Options.outHeight]. No other processing will be done.
     *
     * @param imageFile image file for reading
     */
    @JvmStatic
    fun readImageBounds(imageFile: File): BitmapFactory.Options? {
        if (!FileUtils.safeExists(imageFile)) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "getImageBound($imageFile), file does not exists", null)
            }
            return null
        }

        // prepare required options and return them
        val options = BitmapFactory.Options().apply {
            // Only bounds are read: no pixel memory is allocated, decodeFile returns null and just
            // the out fields are filled.
            inJustDecodeBounds = true
        }

        // read basic info from image
        BitmapFactory.decodeFile(imageFile.path, options)

        // if we have no width or height of image, return null = do not continue for
        // such image
        if (options.outWidth != -1 && options.outHeight != -1) {
            return options
        }
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                "getImageBound(" +
                    "$imageFile), unable to load image bounds", null)
        }
        return null
    }

    /**
     * Get preview for image located on [imageFile].
     *
     * @param imageFile image location
     * @param w requested size of image, used if positive
     * @param h requested size of image, used if [w] is not positive
     * @return generated bitmap if loaded correctly
     */
    @JvmStatic
    fun loadPreview(imageFile: File, w: Int, h: Int): Bitmap? {
        // get image bounds
        val bOpt = readImageBounds(imageFile) ?: return null

        // compute sample size
        var width = bOpt.outWidth
        var height = bOpt.outHeight
        var scale = 1
        if (w <= 0) {
            if (h <= 0) {
                // Passing neither size is thrown to the caller rather than returned as null.
                throw InvalidParameterException(
                    "getPreview($imageFile, true, $w, $h), required size not defined.")
            }
            // Halving is checked before the scale doubles, so both decoded sides stay above h. For
            // example, 4000x3000 with h 500 gives scale 4 and about 1000x750.
            while (true) {
                width /= 2
                height /= 2
                if (width <= h || height <= h) {
                    break
                }
                scale *= 2
            }
        } else {
            // Halve while both sides exceed w. For example, 4000x3000 with w 500 gives scale 8 and
            // about 500x375.
            while (width > w && height > w) {
                width /= 2
                height /= 2
                scale *= 2
            }
        }

        // get image
        val bcOpt = BitmapFactory.Options()
        // The scale is always a power of two, which inSampleSize honors exactly.
        bcOpt.inSampleSize = scale
        val bImg: Bitmap? = BitmapFactory.decodeFile(imageFile.path, bcOpt)

        // rotate image by EXIF orientation
        if (bImg != null) {
            val metadata = imageFile.getMetadata2()
            if (metadata != null) {
                val angle = metadata.orientation
                // Only a non-zero EXIF angle creates a rotated, filtered copy. Otherwise the
                // decoded bitmap is returned as is.
                if (angle != 0f) {
                    val matrix = Matrix().apply {
                        postRotate(angle)
                    }
                    return Bitmap.createBitmap(
                        bImg,
                        0,
                        0,
                        bImg.width,
                        bImg.height,
                        matrix,
                        true)
                }
            }
        }
        return bImg
    }

    /**
     * Create image for selector encapsulating [image].
     *
     * @param image image to be wrapped
     * @return generated drawable for selector
     */
    fun createSelectorDrawable(image: Bitmap): StateListDrawable {
        val resources = AppContext.getUiContext().resources
        val bdActive = BitmapDrawable(resources, image)

        // get disabled drawable
        val bdDisabled = when (ColorFilterType.TINT) {
            ColorFilterType.TINT -> {
                // The tint works on a separate mutable ARGB_8888 copy, so the enabled-state image
                // keeps its colors.
                val bmMutable = image.copy(
                    Bitmap.Config.ARGB_8888, true)
                tintDrawable(BitmapDrawable(resources, bmMutable), ColorPalette.icon)
            }
            ColorFilterType.GRAYSCALE -> {
                val bmDis = Bitmap.createBitmap(
                    image.width, image.height, Bitmap.Config.ARGB_8888)
                Canvas(bmDis).apply {
                    val filterGrayDisable = ColorMatrixColorFilter(
                        ColorAdjustMatrix(75f, -100f).matrix)
                    val paint = Paint()
                    paint.colorFilter = filterGrayDisable
                    drawBitmap(image, 0f, 0f, paint)
                }
                BitmapDrawable(resources, bmDis)
            }
        }

        return StateListDrawable().apply {
            // A negative attribute matches the not-enabled state.
            addState(intArrayOf(-android.R.attr.state_enabled), bdDisabled)
            addState(intArrayOf(android.R.attr.state_enabled), bdActive)
        }
    }

    /**
     * Scale [input] image to required [width] and keep aspect ratio.
     */
    @JvmStatic
    fun scaleToWidth(width: Int, input: Bitmap): Bitmap {
        // Multiplying before dividing keeps integer precision, e.g. 300x200 to width 150 gives 200
        // * 150 / 300 = 100.
        return scaleBitmap(input, width, input.height * width / input.width)
    }

    /**
     * Apply required bounds and internal bounds to current [Drawable].
     */
    fun applyInsetBounds(srcDrawable: Drawable, style: ButtonStyle): Drawable {
        // compute result drawable
        val result = if (style.padding == 0) {
            // Bounds always come from the source's intrinsic size, not the inset result. An
            // intrinsic size of -1 ignores the style size and falls back to the default square.
            srcDrawable
        } else {
            InsetDrawable(srcDrawable, style.padding)
        }

        // compute scaled size
        computeScaledSize(
            width = srcDrawable.intrinsicWidth.toFloat(),
            height = srcDrawable.intrinsicHeight.toFloat(),
            reqWidth = style.width.toFloat(),
            reqHeight = style.height.toFloat()
        ).also { sizes ->

            // change bounds
            result.setBounds(0, 0, sizes[0].toInt(), sizes[1].toInt())

        }.also {

            // make final change
            result.invalidateSelf()

        }

        return result
    }

    /**
     * Scale bitmap to fixed [maxSide] and keep aspect ratio.
     *
     * @param maxSide requested size of the side selected by [isHighQuality]
     * @param isHighQuality if `true`, the shorter side is scaled to [maxSide],
     * otherwise the longer side
     */
    fun Bitmap.scaleKeepAspect(maxSide: Int, isHighQuality: Boolean): Bitmap {
        // get cropped size
        val finalWidth: Int
        val finalHeight: Int
        // Example: 400x200 with maxSide 100 gives 100x50 when not high quality and 200x100 when
        // high quality. Squares always become maxSide x maxSide.
        if ((this.width < this.height && isHighQuality) ||
            (this.width > this.height && !isHighQuality)) {
            // Fractional sides are truncated by toInt.
            finalHeight = (this.height * 1.0 / this.width * maxSide).toInt()
            finalWidth = maxSide
        } else {
            finalWidth = (this.width * 1.0 / this.height * maxSide).toInt()
            finalHeight = maxSide
        }

        // scale bitmap
        return scaleBitmap(this, finalWidth, finalHeight)
    }

    /**
     * The bitmap compressed in the [format], at the [quality] (0-100); null when it fails.
     */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): ByteArray? =
        bitmap.compressToBytes(format, quality)

    /**
     * The bitmap as PNG data; null when it fails.
     */
    @JvmStatic
    fun toPngBytes(bitmap: Bitmap): ByteArray? = bitmap.asPng()

    /**
     * The [drawable] drawn into a bitmap of its bounds' size (at least 1 px per side), as PNG data
     * (as [toPngBytes] gives it for a built icon); null when it fails.
     */
    @JvmStatic
    fun toByteArray(drawable: Drawable): ByteArray? {
        val width = maxOf(1, drawable.bounds.width())
        val height = maxOf(1, drawable.bounds.height())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap.asPng()
    }

    /** The [drawable] as PNG data, as [toByteArray] gives it; null when it fails. */
    @JvmStatic
    fun getPngBytes(drawable: Drawable): ByteArray? = toByteArray(drawable)

    /**
     * [createRipple] in the defaults form Java callers use: bit 2 of [defaults] leaves [colors] at
     * none, bit 4 leaves [size] at 0.
     */
    @JvmStatic
    fun createLoadingDrawable(context: Context, colors: IntArray?, size: Float, defaults: Int): CircularProgressDrawable =
        createRipple(context, colors, size, defaults)

    /**
     * Bitmap decoded from the [bytes] of an image file; null when there are none or they are not
     * an image.
     */
    @JvmStatic
    @JvmName("decodeBitmapFromBytesOf")
    fun decodeBitmapFromBytes(bytes: ByteArray?): Bitmap? = bytes.decodeBitmapFromBytes()

    /**
     * The bitmap scaled to [maxSide] keeping its proportions: the shorter side when
     * [isHighQuality], otherwise the longer side.
     */
    @JvmStatic
    fun scaleKeepAspect(maxSide: Int, bitmap: Bitmap, isHighQuality: Boolean): Bitmap =
        bitmap.scaleKeepAspect(maxSide, isHighQuality)

    // --- gisc: serializeBitmap ---
    /**
     * The [bitmap] in the [serialize] layout for a length-prefixed record (read back with
     * [decodeBitmapFromRaw]); an empty array when there is no bitmap, which the reader takes as
     * "no image".
     */
    @JvmStatic
    fun serializeBitmap(bitmap: Bitmap?): ByteArray = bitmap?.serialize() ?: ByteArray(0)

    /**
     * The image resource [resourceId] decoded into a bitmap off the main thread (on the IO
     * dispatcher); null when it cannot be decoded.
     */
    suspend fun decodeImageResourceAsType(context: Context, resourceId: Int): Bitmap? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            BitmapFactory.decodeResource(context.resources, resourceId)
        }
}
