/*
 * Rounded corner shapes of the theme, from 4 dp corners for extraSmall to 16 dp for medium and
 * large.
 */
package theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class Shapes {
    @JvmField val extraSmall = RoundedCornerShape(4.0F.dp)
    /**
     * RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart in that order, so only the
     * top corners are rounded and the bottom ones stay square.
     */
    @JvmField val large = RoundedCornerShape(CornerSize(16.0F.dp), CornerSize(16.0F.dp), CornerSize(0.0F.dp), CornerSize(0.0F.dp))
    @JvmField val medium = RoundedCornerShape(16.0F.dp)
    @JvmField val small = RoundedCornerShape(8.0F.dp)
}
