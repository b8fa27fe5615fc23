/*
 * Converts a four-int bounds callback into a ViewStructure.setDimens call: position comes from
 * left and top with zero scroll, and size comes from the differences.
 */
package app.autofill

import android.os.Build
import android.view.ViewStructure
import androidx.annotation.RequiresApi
import kotlin.jvm.internal.Lambda

class SetDimensLambda(
    val structure: ViewStructure
) : Lambda<Unit>(4),
    Function4<Int, Int, Int, Int, Unit> {
    /**
     * setDimens exists only from API 26; bounds 10, 20, 110, 70 give width 100 and height 50.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun invoke(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // position without scroll, size from the bounds
        structure.setDimens(
            left, top, 0, 0,
            right - left, bottom - top
        )
    }
}
