@file:JvmName("Dimensions")

package core

import android.content.res.Resources
import android.util.TypedValue

/**
 * The value in dp converted to pixels of the screen.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
