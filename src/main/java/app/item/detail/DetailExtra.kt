package app.item.detail

import attributes.AttributeType

/**
 * Intent extras that hand the computed values of a new feature (project and layer name, GNSS and
 * accuracy figures) to the feature details screen. Each extra carries the value of the static
 * attribute [type]; its [key] is the name of that attribute type.
 */
enum class DetailExtra(val type: AttributeType) {
    PROJECT_NAME(AttributeType.PROJECT_NAME),
    LAYER_NAME(AttributeType.LAYER_NAME),
    GNSS_QUALITY2(AttributeType.GNSS_QUALITY2),
    GNSS_BEST_QUALITY(AttributeType.GNSS_BEST_QUALITY),
    GNSS_WORST_QUALITY(AttributeType.GNSS_WORST_QUALITY),
    GNSS_NUM_OF_SATS(AttributeType.GNSS_NUM_OF_SATS),
    GNSS_HDOP(AttributeType.GNSS_HDOP),
    GNSS_VDOP(AttributeType.GNSS_VDOP),
    GNSS_PDOP(AttributeType.GNSS_PDOP),
    GNSS_MAXIMAL_PDOP(AttributeType.GNSS_MAXIMAL_PDOP),
    ACCURACY_HOR_MIN(AttributeType.ACCURACY_HOR_MIN),
    ACCURACY_HOR_MAX(AttributeType.ACCURACY_HOR_MAX),
    ACCURACY_HOR_AVG(AttributeType.ACCURACY_HOR_AVG),
    ACCURACY_VER_MIN(AttributeType.ACCURACY_VER_MIN),
    ACCURACY_VER_MAX(AttributeType.ACCURACY_VER_MAX),
    ACCURACY_VER_AVG(AttributeType.ACCURACY_VER_AVG);

    /** Key of the intent extra. */
    val key: String
        get() = type.name

}
