package app.ui.delegate

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * A color of the UI kit in Compose's packed form ([Color.value] as a long), boxed where a state or
 * animation holds it.
 */
class Color2(@JvmField val value: Long) {

    override fun equals(other: Any?): Boolean = other is Color2 && equalsColor(value, other.value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = Color(value.toULong()).toString()

    companion object {

        /**
         * Stability flags of the class as the Compose compiler marks them (0: stable).
         */
        @JvmField
        val hashSeed: Int = 0

        /**
         * Stability flags of the class (the same as [hashSeed]).
         */
        @JvmField
        val flags: Int = 0

        /**
         * No color given: the slot keeps its default ([Color.Unspecified]).
         */
        @JvmField
        val DEFAULT: Long = Color.Unspecified.value.toLong()

        /**
         * No visible color ([Color.Transparent]).
         */
        @JvmField
        val NONE: Long = Color.Transparent.value.toLong()

        /**
         * The packed value of [color], a boxed [Color] as Java reads it from a composition local.
         */
        @JvmStatic
        fun colorValue(color: Any): Long = (color as Color).value.toLong()

        /**
         * The packed [color] as text, "Color(r, g, b, a, space)".
         */
        @JvmStatic
        fun colorToString(color: Long): String = Color(color.toULong()).toString()

        /**
         * The packed [color] with its alpha replaced by [alpha].
         */
        @JvmStatic
        fun withAlpha(alpha: Float, color: Long): Long =
            Color(color.toULong()).copy(alpha = alpha).value.toLong()

        /**
         * The alpha (0 to 1) of the packed [color].
         */
        @JvmStatic
        fun alpha(color: Long): Float = Color(color.toULong()).alpha

        /**
         * Two packed colors are the same color.
         */
        @JvmStatic
        fun equalsColor(a: Long, b: Long): Boolean = a == b

        // --- base2: packed colors between color spaces (the color animation converter) ---
        /**
         * The packed [color] converted into [colorSpace].
         */
        @JvmStatic
        fun convert(color: Long, colorSpace: ColorSpace): Long =
            Color(color.toULong()).convert(colorSpace).value.toLong()

        /**
         * The packed [color] boxed as a [Color], the form a state, a key or a nullable argument holds.
         */
        @JvmStatic
        @JvmName("boxed")
        fun boxed(color: Long): Color? = Color(color.toULong())
    }
}
