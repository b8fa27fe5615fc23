package app.color

import android.graphics.Color
import app.veldevan.DoubleArrayList
import app.veldevan.IntArrayList
import app.colors.ColorUtils
import app.parse.ValueParser
import com.dradenia.android.library.logger.Logger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import java.io.BufferedReader
import java.io.StringReader
import java.util.regex.Pattern

class ColorRamp(val source: String, val format: Int) {
    var pointCount = 0
    var minValue = 0.0
    var maxValue = 0.0
    /**
     * List of color coords.
     */
    val valueList = DoubleArrayList()

    /**
     * List of colors.
     */
    val colorList = IntArrayList(null)

    /**
     * Alpha value used for colors.
     */
    var alpha = 255

    /**
     * Add color point.
     * @param color color palette point.
     * @param value colour value coord.
     */
    fun addPoint(color: Int, value: Double) {
        // Resetting the count makes interpolateColor return transparent until updateBounds is
        // called after the last point is added.
        pointCount = 0
        valueList.ensureCapacity(valueList.size + 1)
        valueList.values[valueList.size++] = value
        colorList.add(color)
    }

    /**
     * Recalculate minimum and maximum bounds.
     */
    fun updateBounds() {
        // update count
        pointCount = valueList.size
        // update bounds
        if (pointCount == 0) {
            minValue = Double.MIN_VALUE
            maxValue = Double.MAX_VALUE
        } else {
            // Points must be added in ascending value order. The bounds are read from the first
            // and last entries, and the binary search relies on the same order.
            minValue = valueList.values[0]
            maxValue = valueList.values[pointCount - 1]
        }
    }

    /**
     * Runs the interpolation method to calculate interpolated color between different bounds.
     *
     * @param value the value of given metric to interpolate color of
     * @return the interpolated color
     */
    fun interpolateColor (value: Double) = if (pointCount == 0 || !value.isFinite()) {
        Color.TRANSPARENT
    } else if (value <= minValue) {
        colorList.values[0]
    } else if (value >= maxValue) {
        colorList.values[pointCount - 1]
    } else {
        var low = 0
        var high = pointCount - 1

        // performs a binary search of two color point bounds,
        // the desired value is contained in
        while (low < high - 1) {
            val mid = (low + high) / 2
            if (value > valueList.values[mid]) {
                low = mid
            } else if (value <= valueList.values[mid]) {
                high = mid
            }
        }
        // linearly interpolate the color between minimum and maximum color values
        val min = valueList.values[low]
        val max = valueList.values[low + 1]
        val cMin = colorList.values[low]
        val cMax = colorList.values[low + 1]
        // Example: black at 0 and white at 10, value 2.5: t = 0.25, and each channel is 0 + 0.25 *
        // 255 = 63.75, truncated to 63.
        val t = (value - min) / (max - min)
        val a = (Color.alpha(cMin) + t * (Color.alpha(cMax) - Color.alpha(cMin))).toInt()
        val r = (Color.red(cMin) + t * (Color.red(cMax) - Color.red(cMin))).toInt()
        val g = (Color.green(cMin) + t * (Color.green(cMax) - Color.green(cMin))).toInt()
        val b = (Color.blue(cMin) + t * (Color.blue(cMax) - Color.blue(cMin))).toInt()
        Color.argb(a, r, g, b)
    }

    fun loadColorTable() {
        when (format) {
        // "cpt"
            0 -> {
                // Format 0 is read as a cpt table. Every other format value uses the text parser.
                val reader = BufferedReader(StringReader(source))
                // use following separator
                val separator = "[ \\t]+"

                // iterate through all item lines
                while (true) {
                    val row = reader.readLine() ?: return
                    val sCurrent = row.trim { it <= ' ' }
                    // check for empty line
                    if (sCurrent.isEmpty() || sCurrent.startsWith("#")) {
                        continue
                    }

                    // divide line to tokens
                    val sArray = sCurrent.split(separator.toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // Each valid cpt line holds one segment: value and RGB for both its start and
                    // its end. Lines with any other token count are logged and skipped.
                    if (sArray.size != 8) {
                        Logger.logWarning("readFileCpt(), invalid line: $sCurrent")
                        continue
                    }

                    // parse values as left color
                    val colorValue0 = ValueParser.parseDouble(sArray[0])
                    val colorR0 = ValueParser.parseInt(0, sArray[1])
                    val colorG0 = ValueParser.parseInt(0, sArray[2])
                    val colorB0 = ValueParser.parseInt(0, sArray[3])
                    // Adjacent segments usually share a boundary, so the same value may be added
                    // twice.
                    addPoint(Color.argb(alpha, colorR0, colorG0, colorB0), colorValue0)

                    // parse values as right color
                    val colorValue1 = ValueParser.parseDouble(sArray[4])
                    val colorR1 = ValueParser.parseInt(0, sArray[5])
                    val colorG1 = ValueParser.parseInt(0, sArray[6])
                    val colorB1 = ValueParser.parseInt(0, sArray[7])
                    addPoint(Color.argb(alpha, colorR1, colorG1, colorB1), colorValue1)
                }
            }

        // try to initiate values from text format
            else -> { (BufferedReader(StringReader(source))).use { reader ->
                parseColorLines(reader) }
            }
        }

    }

    fun parseColorLines(reader: BufferedReader) {
        // use following separator
        val separator = Pattern.compile("[ \t]+")
        // This local shadows the constructor's format. It selects the line syntax, starts as RGB,
        // and can only be switched by a directive line.
        var format = ColorFormat.RGB

        // iterate through all item lines
        for (row in reader.readLines()) {
            val line = row.trim { it <= ' ' }
            // check for empty line
            if (line.isEmpty()) {
                continue
            }
            if (line.startsWith("#")) {
                // this line starts with "hash" which means we may expect an
                // instruction for parser
                if (line.contains("COLOR_MODEL = ARGB")) {
                    format = ColorFormat.ARGB
                } else if (line.contains("COLOR_MODEL = HEX")) {
                    format = ColorFormat.HEX
                }
                continue
            }
            // divide line to tokens
            var tokens = listOf<String>(*separator.split(line).dropLastWhile { it.isEmpty() }
                .toTypedArray())
            tokens = tokens.filter { t -> t.length > 0 }
            when (format) {
                ColorFormat.HEX -> {
                    // parse format "ddd color"
                    if (tokens.size != 2) {
                        logInvalidLine(line)
                        continue
                    }
                    // add this point to points
                    val dValue = ValueParser.parseDouble(tokens[0])
                    // A colour that cannot be parsed becomes black.
                    val color = ColorUtils.parseColorOrDefault(Color.BLACK, tokens[1])
                    addPoint(color, dValue)

                }

                ColorFormat.ARGB -> {
                    // parse format "ddd a r g b"
                    if (tokens.size != 5) {
                        logInvalidLine(line)
                        continue
                    }
                    // add this point to points
                    val dValue = ValueParser.parseDouble(tokens[0])
                    addPoint(
                        Color.argb(
                            ValueParser.parseInt(0, tokens[1]),
                            ValueParser.parseInt(0, tokens[2]),
                            ValueParser.parseInt(0, tokens[3]),
                            ValueParser.parseInt(0, tokens[4])),
                        dValue)
                }

                ColorFormat.RGB -> {
                    // parse format "ddd r g b"
                    if (tokens.size != 4) {
                        logInvalidLine(line)
                        continue
                    }
                    // add this point to points
                    val dValue = ValueParser.parseDouble(tokens[0])
                    addPoint(
                        Color.argb(
                            alpha,
                            ValueParser.parseInt(0, tokens[1]),
                            ValueParser.parseInt(0, tokens[2]),
                            ValueParser.parseInt(0, tokens[3])),
                        dValue)
                }
            }
        }
    }

    // log a line that can't be parsed
    private fun logInvalidLine(line: String) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault).warn(
                com.dradenia.kmp.logger.Logger.createTag(category, null),
                "initializePrivate(), invalid line: " + line, null)
        }
    }

}
