package app.colors

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlin.jvm.internal.Ref
import kotlin.math.pow

/**
 * Filter working in two modes over the shared [result].
 *
 * Mode `0` expects image pixels (`IntArray`) and returns `true` if the image has a
 * single main color, which is then stored in [result]. Two colors are accepted only
 * if they are very similar, three or more colors always fail.
 *
 * Other modes expect a tag name (`String`), reset [result] on polygon boundary tags
 * and return `false` only for the `Polygon` tag.
 */
class ImageSingleColor(
    val result: Ref.IntRef,
    val mode: Int
) : (Any?) -> Boolean {

    override fun invoke(input: Any?): Boolean {
        when (mode) {
            0 -> {
                // In this mode any input other than an IntArray throws ClassCastException.
                val pixels = input as IntArray

                // check how many pixels we have
                val pixelSet = linkedSetOf<Int>()
                // Scanning stops at the third distinct value, so images with many colors fail
                // fast. The linked set keeps first-seen order, so the first pixel's color is the
                // one reported.
                for (pixel in pixels) {
                    pixelSet += pixel
                    if (pixelSet.size >= 3) {
                        return false
                    }
                }

                // iterate over pixels and find main color
                when (pixelSet.size) {
                    1 -> {
                        result.element = pixelSet.elementAt(0)
                        return true
                    }
                    2 -> {
                        val pixel1 = pixelSet.elementAt(0)
                        val pixel2 = pixelSet.elementAt(1)
                        // The first-seen color is stored even when the pair is rejected below.
                        result.element = pixel1

                        // calculate distance
                        val rgbDist = (ColorUtils.red(pixel1) - ColorUtils.red(pixel2)).toDouble()
                            .pow(2.0) +
                                (ColorUtils.green(pixel1) - ColorUtils.green(pixel2)).toDouble()
                                    .pow(2.0) +
                                ((pixel1 and 0xff) - (pixel2 and 0xff)).toDouble()
                                    .pow(2.0)
                        // Squared distance over red, green and blue, with alpha ignored. The limit
                        // 2.0 accepts at most two channels off by one each (1 + 1 = 2). One
                        // channel off by 2 gives 4 and fails.
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.createTag(category, null),
                                "getImageSingleColor(), comparing " +
                                        "${ColorUtils.toHexString(pixel1, true)} and " +
                                        "${ColorUtils.toHexString(pixel2, true)}, " +
                                        "rgbDist: $rgbDist")
                        }

                        // return main color or failure, only very similar colors are accepted
                        return rgbDist <= 2.0
                    }
                    else -> {
                        // Reached only for an empty array: no color is found and result is left
                        // unchanged.
                        return false
                    }
                }
            }
            else -> {
                val tagName = input as String
                // Both boundary tags clear result to 0, and all tag comparisons ignore case.
                return if (tagName.equals("outerBoundaryIs", ignoreCase = true)) {
                    result.element = 0
                    true
                } else if (tagName.equals("innerBoundaryIs", ignoreCase = true)) {
                    result.element = 0
                    true
                } else {
                    !tagName.equals("Polygon", ignoreCase = true)
                }
            }
        }
    }
}
