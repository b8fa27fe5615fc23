/*
 * Turns a coordinate pair into text of two lookup letters plus two four-digit groups, and parses
 * such text back. Both directions use the same three lazy companion values: one projection and two
 * digit-to-letter tables.
 */
package app.geo.grid

import app.common.DefaultProvider
import app.common.ResourceStrings
import app.map.proj.ProjTransformer
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import format.ErrorFormatter as GridConverter
import kotlin.math.roundToInt

/**
 * Converter between coordinates and MGRS string.
 */
class MgrsConverter : GridConverter() {

    /**
     * Any failure, including a digit prefix missing from a table, is logged as a warning and
     * yields the out-of-range resource string instead of throwing.
     */
    fun format(coordinates: DoubleArray, addType: Boolean): String {
        return try {

            // create temporary coordinate structure
            val tmpCoord = ProjTransformer.transformPoint(projection.value, coordinates)

            // round coordinates to whole numbers
            var save = tmpCoord[0].roundToInt().toString()
            var save2 = tmpCoord[1].roundToInt().toString()

            // transform to MGRS indexes
            var x = savePrecision.value.get(save.substring(0, if (save.length == 6) 1 else 2))!!
            val y = saveBottomChar.value.get(save2.substring(0, 2))!!

            // finally retrieve rest of save
            save2 = save2.substring(2, 6)
            save = save.substring(if (save.length != 6) 2 else 1, if (save.length == 6) 5 else 6)

            // return result
            "$x$y $save $save2"
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "to($coordinates, $addType)", e)
            }
            ResourceStrings.getString(R.string.out_of_range)
        }
    }

    /**
     * Exactly three space-separated parts are required, otherwise (0, 0) is returned. A letter
     * found in neither table leaves that axis at 0. For example, a letter keyed "5" with "1234"
     * gives 500000 + 12340 = 512340 before the inverse projection.
     */
    fun parseGrid(input: String): DoubleArray {
        val arr = input.split(" ")

        // we need just three parts
        if (arr.size != 3) {
            return DoubleArray(2)
        }

        // prepare return array
        val ret = DoubleArray(2)
        for (i in savePrecision.value.keys) {
            if (savePrecision.value[i] == arr[0][0].toString()) {
                ret[0] = i.toInt() * 100000.0
            }
        }
        for (i in saveBottomChar.value.keys) {
            if (saveBottomChar.value[i] == arr[0][1].toString()) {
                ret[1] = i.toInt() * 100000.0
            }
        }

        // append rest of parameters
        ret[0] += (arr[1].toInt() * 10).toDouble()
        ret[1] += (arr[2].toInt() * 10).toDouble()

        // finally return coordinates
        return projection.value.transformInverseArray(ret, null)
    }

    companion object {

        val instance: MgrsConverter = MgrsConverter()

        val projection: Lazy<ProjTransformer> = lazy(DefaultProvider(16))

        private val savePrecision: Lazy<HashMap<String, String>> = lazy(DefaultProvider(17))

        private val saveBottomChar: Lazy<HashMap<String, String>> = lazy(DefaultProvider(18))
    }

}
