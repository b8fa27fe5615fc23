package app.attachment

/**
 * Unit of measure of a symbolizer's sizes (the SLD "uom" attribute). Styles store the ordinal, so
 * the order stays as it is.
 *
 * @param id short name shown to the user
 * @param code value of the "uom" attribute in SLD documents
 */
enum class UnitType(@JvmField val id: String, @JvmField val code: String) {
    PIXEL("pixel", "http://www.opengeospatial.org/se/units/pixel"),
    METRE("metre", "http://www.opengeospatial.org/se/units/metre");

    companion object {

        /** All units, in stored (ordinal) order. */
        @JvmField
        val ENTRIES: List<UnitType> = entries.toList()

        /** Units by stored index (the ordinal). */
        @JvmField
        val unitTypes: List<UnitType> = ENTRIES

        /** Units by stored id (the ordinal). */
        @JvmField
        val byId: Map<Int, UnitType> = ENTRIES.associateBy { it.ordinal }
    }
}
