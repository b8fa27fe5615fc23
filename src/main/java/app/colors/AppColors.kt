package app.colors

import androidx.annotation.ColorInt

/**
 * Colours of the badges that mark files by their kind (see the file icons of the cache helper).
 */
object AppColors {
    /** Map files. */
    @ColorInt
    @JvmField
    val mapColor: Int = 0xFF388E3C.toInt()

    /** Sound files. */
    @ColorInt
    @JvmField
    val audioColor: Int = 0xFF7B1FA2.toInt()

    /** Documents. */
    @ColorInt
    @JvmField
    val documentColor: Int = 0xFF1976D2.toInt()

    /** Pictures. */
    @ColorInt
    @JvmField
    val imageColor: Int = 0xFFF57C00.toInt()

    /** Videos. */
    @ColorInt
    @JvmField
    val videoColor: Int = 0xFFD32F2F.toInt()

    /** Any other file. */
    @ColorInt
    @JvmField
    val otherColor: Int = 0xFF616161.toInt()
}
