package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Text sizes for Compose text. */
object TextUnits {

    /** [value] scale-independent pixels. */
    @JvmStatic
    fun sp(value: Int): TextUnit = value.sp
}
