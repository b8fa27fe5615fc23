package app.gnss2

/**
 * Which GNSS value a [GnssInfoRows] line shows: its variant number, in the order of the rows
 * (fix quality, PDOP, used satellites, horizontal and vertical accuracy).
 */
object InfoType {
    const val SOLUTION = 0
    const val PDOP = 1
    const val USED_SATELLITES = 2
    const val HORIZONTAL_ACCURACY = 3
    const val VERTICAL_ACCURACY = 4
}
