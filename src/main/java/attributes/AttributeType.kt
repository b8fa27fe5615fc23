package attributes

import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.AutoNumberingAttribute
import com.dradenia.locus.gis.data.BasicAttribute
import com.dradenia.locus.gis.data.BooleanAttribute
import com.dradenia.locus.gis.data.ComputationAttribute
import com.dradenia.locus.gis.data.DateAttribute
import com.dradenia.locus.gis.data.DateOnlyAttribute
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.data.StaticAttribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import org.locationtech.jts.geom.Geometry
import java.util.Date
import kotlin.reflect.KClass

/**
 * Type of a layer attribute. The constant name is what attributes store, and [factory] creates a new
 * attribute of the class that holds this type: values entered by the user (text, numbers, media,
 * sketch, binary, geometry) are basic attributes, project/layer names and GNSS/accuracy values are
 * static, measured values are computed (coordinates X/Y in a CRS; length, area, perimeter and the
 * coordinates X/Y are required). The order is the one the editor, the converter and the exports
 * switch on by ordinal (1 text, 2 integer, 3 decimal, 4 boolean, 5 date, 6 date only, 7 enum, ...).
 */
enum class AttributeType(private val create: () -> Attribute) {

    BINARY({ BasicAttribute() }),
    STRING({ BasicAttribute() }),
    INTEGER({ BasicAttribute() }),
    DOUBLE({ BasicAttribute() }),
    BOOLEAN({ BooleanAttribute() }),
    DATE({ DateAttribute() }),
    DATE_ONLY({ DateOnlyAttribute() }),
    ENUM({ EnumerationAttribute() }),
    AUTONUMBERING({ AutoNumberingAttribute() }),
    GEOMETRY({ BasicAttribute() }),
    GNSS_QUALITY2({ StaticAttribute() }),
    GNSS_BEST_QUALITY({ StaticAttribute() }),
    GNSS_WORST_QUALITY({ StaticAttribute() }),
    GNSS_NUM_OF_SATS({ StaticAttribute() }),
    GNSS_HDOP({ StaticAttribute() }),
    GNSS_VDOP({ StaticAttribute() }),
    GNSS_PDOP({ StaticAttribute() }),
    GNSS_MAXIMAL_PDOP({ StaticAttribute() }),
    ACCURACY_HOR_MIN({ StaticAttribute() }),
    ACCURACY_HOR_MAX({ StaticAttribute() }),
    ACCURACY_HOR_AVG({ StaticAttribute() }),
    ACCURACY_VER_MIN({ StaticAttribute() }),
    ACCURACY_VER_MAX({ StaticAttribute() }),
    ACCURACY_VER_AVG({ StaticAttribute() }),
    LENGTH({ ComputationAttribute().also { it.isRequired = true } }),
    AREA({ ComputationAttribute().also { it.isRequired = true } }),
    PERIMETER({ ComputationAttribute().also { it.isRequired = true } }),
    COORDINATE_X({ ComputationAttribute(crsSupported = true).also { it.isRequired = true } }),
    COORDINATE_Y({ ComputationAttribute(crsSupported = true).also { it.isRequired = true } }),
    COORDINATE_Z({ ComputationAttribute() }),
    PROJECT_NAME({ StaticAttribute() }),
    LAYER_NAME({ StaticAttribute() }),
    PHOTO_BY_CAMERA({ BasicAttribute() }),
    PHOTO_FROM_GALLERY({ BasicAttribute() }),
    VIDEO_BY_CAMERA({ BasicAttribute() }),
    VIDEO_FROM_GALLERY({ BasicAttribute() }),
    AUDIO_RECORDING({ BasicAttribute() }),
    AUDIO_FROM_STORAGE({ BasicAttribute() }),
    SKETCH({ BasicAttribute() });

    /**
     * Creates a new attribute of this type.
     */
    @JvmField
    val factory: () -> Attribute = { create().also { it.type = this } }

    /** Key of the type: its constant [name], the form attributes store and [fromName] reads. */
    val key: String
        get() = name

    /**
     * True for the types whose value is plain text: entered text and the project or layer name.
     */
    val isText: Boolean
        get() = this == STRING || this == PROJECT_NAME || this == LAYER_NAME

    /**
     * Class of the values that attributes of this type hold: user text, media file names, the
     * project/layer name and date-only values ('YYYY-MM-DD') are text; dates are [Date]; GNSS
     * quality values are [GnssQualityIndicator]; satellite counts and auto-numbers are whole
     * numbers; dilutions, accuracies and computed measures are decimals.
     */
    val valueClass: KClass<*>
        get() = when (this) {
            INTEGER, AUTONUMBERING, GNSS_NUM_OF_SATS -> Int::class
            DOUBLE, GNSS_HDOP, GNSS_VDOP, GNSS_PDOP, GNSS_MAXIMAL_PDOP,
            ACCURACY_HOR_MIN, ACCURACY_HOR_MAX, ACCURACY_HOR_AVG,
            ACCURACY_VER_MIN, ACCURACY_VER_MAX, ACCURACY_VER_AVG,
            COORDINATE_X, COORDINATE_Y, COORDINATE_Z, LENGTH, AREA, PERIMETER -> Double::class
            BOOLEAN -> Boolean::class
            DATE -> Date::class
            ENUM -> Enumeration::class
            BINARY -> ByteArray::class
            GEOMETRY -> Geometry::class
            GNSS_QUALITY2, GNSS_BEST_QUALITY, GNSS_WORST_QUALITY -> GnssQualityIndicator::class
            else -> String::class
        }

    /**
     * The kind of value that the type stands for: [Date] for both dates and date-only values (the
     * latter are kept as text), otherwise the same as [valueClass].
     */
    val baseClass: KClass<*>
        get() = if (this == DATE_ONLY) Date::class else valueClass

    /**
     * True for the types whose value is measured from the feature's geometry (coordinates, length,
     * area, perimeter).
     */
    val isComputed: Boolean
        get() = this == COORDINATE_X || this == COORDINATE_Y || this == COORDINATE_Z ||
                this == LENGTH || this == AREA || this == PERIMETER

    /**
     * True for the media types (photo, video, audio, sketch): their value is the name of a file
     * kept with the feature as an attachment. Built from the constant name because the other
     * constants are not yet set while this one is constructed.
     */
    @JvmField
    val isMedia: Boolean = name.startsWith("PHOTO_") || name.startsWith("VIDEO_") ||
            name.startsWith("AUDIO_") || name == "SKETCH"

    /**
     * True for the types whose value is an attached file (the media types).
     */
    @JvmField
    val isAttachment: Boolean = isMedia

    // --- gisc: members that the attribute editor calls ---

    /**
     * True for the types whose value is a number: whole numbers (integers, auto-numbers, satellite
     * counts) and decimals (dilutions, accuracies, computed measures), as [valueClass] tells.
     */
    val isNumeric: Boolean
        get() = valueClass == Int::class || valueClass == Double::class

    companion object {

        /**
         * Type by its constant name, case is ignored.
         *
         * @throws NoSuchElementException for an unknown name
         */
        @JvmStatic
        fun fromName(name: String): AttributeType {
            return entries.first { it.name.equals(name.trim(), ignoreCase = true) }
        }
    }
}
