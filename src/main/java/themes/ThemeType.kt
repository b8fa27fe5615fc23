package themes

/** Where a vector map theme comes from. */
enum class ThemeType {
    /** Theme bundled with the app (assets). */
    INTERNAL,
    /** Theme stored as an XML file on the device. */
    FILE,
    /** Theme whose source could not be recognized. */
    UNKNOWN
}
