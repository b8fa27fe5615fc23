package attributes

/**
 * True for the types whose value the user enters (text, numbers, dates, enumerations, media,
 * sketch, binary data, geometry), so that a layer may mark them as required. Booleans always hold
 * a value; project/layer names and GNSS/accuracy values are filled in by the app; auto-numbers and
 * measured values are computed.
 */
val AttributeType.canBeRequired: Boolean
    get() = when (this) {
        AttributeType.STRING, AttributeType.INTEGER, AttributeType.DOUBLE,
        AttributeType.DATE, AttributeType.DATE_ONLY, AttributeType.ENUM,
        AttributeType.BINARY, AttributeType.GEOMETRY,
        AttributeType.PHOTO_BY_CAMERA, AttributeType.PHOTO_FROM_GALLERY,
        AttributeType.VIDEO_BY_CAMERA, AttributeType.VIDEO_FROM_GALLERY,
        AttributeType.AUDIO_RECORDING, AttributeType.AUDIO_FROM_STORAGE,
        AttributeType.SKETCH -> true
        else -> false
    }
