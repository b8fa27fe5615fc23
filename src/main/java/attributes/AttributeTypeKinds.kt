package attributes

/**
 * True for the types whose value the app fills in itself with a value of a fixed class
 * ([AttributeType.valueClass]): project/layer names, GNSS and accuracy values, computed measures.
 */
val AttributeType.isTyped: Boolean
    get() = when (this) {
        AttributeType.PROJECT_NAME, AttributeType.LAYER_NAME,
        AttributeType.GNSS_QUALITY2, AttributeType.GNSS_BEST_QUALITY, AttributeType.GNSS_WORST_QUALITY,
        AttributeType.GNSS_NUM_OF_SATS, AttributeType.GNSS_HDOP, AttributeType.GNSS_VDOP,
        AttributeType.GNSS_PDOP, AttributeType.GNSS_MAXIMAL_PDOP,
        AttributeType.ACCURACY_HOR_MIN, AttributeType.ACCURACY_HOR_MAX, AttributeType.ACCURACY_HOR_AVG,
        AttributeType.ACCURACY_VER_MIN, AttributeType.ACCURACY_VER_MAX, AttributeType.ACCURACY_VER_AVG -> true
        else -> isComputed
    }

/**
 * True for the types whose values are decimal numbers.
 */
val AttributeType.isDecimal: Boolean
    get() = valueClass == Double::class

/**
 * True for the media types (photos, videos, audio, sketches) whose value is a list of attached files.
 */
val AttributeType.isFileList: Boolean
    get() = when (this) {
        AttributeType.PHOTO_BY_CAMERA, AttributeType.PHOTO_FROM_GALLERY,
        AttributeType.VIDEO_BY_CAMERA, AttributeType.VIDEO_FROM_GALLERY,
        AttributeType.AUDIO_RECORDING, AttributeType.AUDIO_FROM_STORAGE, AttributeType.SKETCH -> true
        else -> false
    }
