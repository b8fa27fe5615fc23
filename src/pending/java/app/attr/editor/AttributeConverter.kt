/*
 * Converts an attribute value from one Attribute2 type to another by matching the ordinals of the
 * source and target types. The outer dispatch on the source ordinal first turns the input into a
 * Boolean, Int, Double, String, Date or GnssQualityIndicator. The inner dispatch on the target
 * ordinal then builds the output from that. Null comes back when a pair has no mapping or the
 * input does not parse, and source ordinals above 38 throw. Boolean text uses the localized yes/no
 * resources, and dates use the CoordUtils formats.
 */
package app.attr.editor

import app.attribute.Attribute2
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import java.text.ParseException
import java.util.Date

/**
 * Class used to transform values from one type to another.
 */
abstract class AttributeConverter {

    /**
     * Everything lives in the companion, so conversion is called on the class without an instance.
     */
    companion object {

        const val NO_VALUE = 0

        const val DEFAULT_ID = NO_VALUE

        /**
         * Convert [value] of type [from] to type [to]. Source and target types are matched by
         * their position in [Attribute2].
         */
        fun convertAttributeValue2(value: Any, from: Attribute2, to: Attribute2): Any? {
            return when (from.ordinal) {
                // Source ordinals 0 and 9 never convert, whatever the target.
                0, 9 -> null

                4 -> {
                    // Accepts a Boolean, or anything whose text is the integer 1 or 0, so true, 1
                    // and "1" all read as true. Text such as "1.0" or "yes" is not an integer and
                    // makes the whole call return null.
                    val source = when {
                        (value as? Boolean) == true || value.toString().toIntOrNull() == 1 -> true
                        (value as? Boolean) == false || value.toString().toIntOrNull() == 0 -> false
                        else -> return null
                    }
                    when (to.ordinal) {
                        1 -> if (source) ResourceStrings.getString(R.string.yes) else
                            ResourceStrings.getString(R.string.no)

                        2 -> if (source) 1 else 0
                        3 -> if (source) 1.0 else 0.0
                        4 -> source
                        7 -> if (source) ResourceStrings.getString(R.string.yes) else
                            ResourceStrings.getString(R.string.no)

                        30, 31 -> if (source) ResourceStrings.getString(R.string.yes) else
                            ResourceStrings.getString(R.string.no)

                        else -> null
                    }
                }

                2, 8, 13 -> {
                    // Text that is not an integer, such as "2.5", gives null for every target.
                    val source = value.toString().toIntOrNull()
                    if (source != null) {
                        // Targets not listed, including 0 and 9, get the Int back unchanged.
                        when (to.ordinal) {
                            1 -> source.toString()
                            3 -> source.toDouble()
                            4 -> when (source) {
                                0 -> false
                                1 -> true
                                else -> null
                            }

                            5, 6 -> null
                            7 -> source.toString()
                            // The integer is used as an index into the GnssQualityIndicator
                            // entries; an out-of-range index such as -1 gives null instead of
                            // throwing.
                            10, 11, 12 -> GnssQualityIndicator.entries.getOrNull(source)?.textId
                            in 14..17 -> source.toDouble()
                            in 18..20 -> source.toDouble()
                            in 21..23 -> source.toDouble()
                            in 24..26 -> source.toDouble()
                            in 27..29 -> source.toDouble()
                            30, 31 -> source.toString()
                            else -> source
                        }
                    } else null
                }

                3, in 14..29 -> {
                    // A value that does not parse as a Double ends the call with null.
                    val source = value.toString().toDoubleOrNull() ?: return null
                    when (to.ordinal) {
                        0 -> null
                        1 -> source.toString()
                        // Only whole numbers convert: 3.0 becomes 3, while 3.5 gives null. Whole
                        // values outside the Int range clamp to Int.MIN_VALUE or Int.MAX_VALUE.
                        2 -> if (source % 1.0 == 0.0) source.toInt() else null
                        // Only exactly 1.0 and 0.0 map to a Boolean; 2.0 gives null.
                        4 -> when (source) {
                            1.0 -> true
                            0.0 -> false
                            else -> null
                        }

                        // The number is taken as epoch milliseconds and its fraction is dropped,
                        // so 1500.9 becomes Date(1500).
                        5 -> Date(source.toLong())
                        6 -> Date(source.toLong())
                        7 -> source.toString()
                        8 -> if (source % 1.0 == 0.0) source.toInt() else null
                        10, 11, 12 -> {
                            if (source % 1.0 == 0.0) {
                                GnssQualityIndicator.entries.getOrNull(source.toInt())?.textId
                            } else null
                        }

                        13 -> if (source % 1.0 == 0.0) source.toInt() else null
                        30, 31 -> source.toString()
                        else -> source
                    }
                }

                1, 7, in 30..38 -> {
                    val source = value.toString()
                    // Targets not listed get the text back unchanged.
                    when (to.ordinal) {
                        0 -> null
                        2 -> source.toIntOrNull()
                        3 -> source.toDoubleOrNull()
                        // Matches the localized yes/no text or the fixed tokens "1"/"0" and
                        // "T"/"F". The comparison is exact, so a lowercase "t" gives null.
                        4 -> when (source) {
                            ResourceStrings.getString(R.string.yes),
                            "1", "T" -> true

                            ResourceStrings.getString(R.string.no),
                            "0", "F" -> false

                            else -> null
                        }

                        // Parse failures are logged and turn into null rather than propagating;
                        // ordinal 6 does the same with isoNoZoneFormat.
                        5 -> try {
                            CoordUtils.dateOnlyFormat.parse(source)
                        } catch (e: ParseException) {
                            Logger.e("convertAttributeValue($value, $from, $to)", e)
                            null
                        }

                        6 -> try {
                            CoordUtils.isoNoZoneFormat.parse(source)
                        } catch (e: ParseException) {
                            Logger.e("convertAttributeValue($value, $from, $to)", e)
                            null
                        }

                        8 -> source.toIntOrNull()
                        10, 11, 12 -> {
                            val gnss = GnssQualityIndicator.entries
                            // Text passes through only when it equals the textId of some
                            // GnssQualityIndicator entry.
                            if (gnss.map { it.textId }.contains(source)) {
                                source
                            } else {
                                null
                            }
                        }

                        13 -> source.toIntOrNull()
                        in 14..17 -> source.toDoubleOrNull()
                        in 18..20 -> source.toDoubleOrNull()
                        in 21..23 -> source.toDoubleOrNull()
                        in 24..26 -> source.toDoubleOrNull()
                        in 27..29 -> source.toDoubleOrNull()
                        else -> source
                    }
                }

                5 -> {
                    // A Long is read as epoch milliseconds and a Date is used as it is; any other
                    // input returns null.
                    val source = if (value is Long) {
                        Date(value)
                    } else if (value is Date) {
                        value
                    } else {
                        return null
                    }

                    when (to.ordinal) {
                        1 -> CoordUtils.dateOnlyFormat.format(source)
                        3 -> source.time.toDouble()
                        5, 6 -> source
                        7 -> CoordUtils.dateOnlyFormat.format(source)
                        30, 31 -> CoordUtils.dateOnlyFormat.format(source)
                        else -> null
                    }
                }

                6 -> {
                    // Unlike ordinal 5, the value is cast straight to Date, so a Long or any other
                    // non-Date input throws ClassCastException instead of returning null.
                    val source = value as Date

                    when (to.ordinal) {
                        1 -> CoordUtils.dateOnlyFormat.format(source)
                        3 -> source.time.toDouble()
                        5, 6 -> source
                        7 -> CoordUtils.dateOnlyFormat.format(source)
                        30, 31 -> CoordUtils.dateOnlyFormat.format(source)
                        else -> null
                    }
                }

                10, 11, 12 -> {
                    // Looks the text up by textId. A match counts only if exactly one entry has
                    // that textId, so zero or several matches give null.
                    val source = GnssQualityIndicator.entries.filter {
                        it.textId == value.toString()
                    }.let {
                        if (it.size == 1) {
                            it.first()
                        } else null
                    }
                    if (source != null) {
                        when (to.ordinal) {
                            1 -> source.textId
                            // Numeric targets get the entry's ordinal, the same index the numeric
                            // branches use to look entries up, so 2 goes to an entry and back to
                            // 2.
                            2 -> source.ordinal
                            3 -> source.ordinal.toDouble()
                            7 -> source.textId
                            30, 31 -> source.textId
                            10, 11, 12 -> source.textId
                            else -> null
                        }
                    } else null
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        /** Same as [convertAttributeValue2]. */
        fun convert(value: Any, from: Attribute2, to: Attribute2): Any? =
            convertAttributeValue2(value, from, to)
    }
}
