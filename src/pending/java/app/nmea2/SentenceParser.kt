/*
 * Turns an array of sentence fields, where items[0] is the sentence identifier, into a typed
 * message object, and each parser instance handles only the one sentence kind picked by its
 * integer type. A caller is expected to test a field array with matches2 and, on success, call
 * parseWith, which branches on the same type values so that both methods stay in step. Numbers are
 * read through the ValueParser extensions, which fall back to zero, NaN or a given default as
 * their names state. GSA is the only branch that uses the previously parsed message, merging
 * satellite IDs across consecutive sentences.
 */
package app.nmea2

import app.gnss.ConstellationType
import app.nmea.GgaMessage
import app.nmea.GstMessage
import app.nmea.GsvSatellite
import app.nmea.NmeaMessage
import app.nmea.NmeaMessageGsa
import app.nmea.NmeaMessageGsv
import app.nmea3.NmeaMessageGEINS
import app.nmea3.NmeaMessageLogLoc2
import app.nmea3.NmeaMessageLogLoc3
import app.nmea3.NmeaMessageLogTlt3
import app.nmea3.NmeaMessagePsic
import app.nmea3.NmeaMessageToknavIns
import app.nmea3.NmeaMessageToknavLogInsNavi
import app.nmea3.NmeaMessageWPL
import app.parse.ValueParser.toDoubleOrNaN
import app.parse.ValueParser.toDoubleOrZero
import app.parse.ValueParser.toFloatOrNaN
import app.parse.ValueParser.toFloatOrZero
import app.parse.ValueParser.toIntOrDefault
import app.parse.ValueParser.toIntegerOrNull
import app.parse.ValueParser.toLongOrDefault
import app.veldevan.IntArrayList
import app.dispatch.MultiTypeCallback
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import nmea.NmeaUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.text.SimpleDateFormat
import kotlin.math.min

/**
 * Basic parser class which is used for parsing standard NMEA sentences.
 */
internal class SentenceParser(minParams: Int, private val type: Int) : NmeaSentenceParser(minParams) {
    /**
     * Constructs new parser instance to process basic NMEA sentences.
     *
     * @param type type of sentence to parse.
     */
    constructor(type: Int) : this(
        minParams = when (type) {
            // The minimum field count goes to the base class unchanged: 18 for GSA, 9 for GST, and
            // 14 for every other type, including the proprietary LOG, PSIC and INS.NAVI kinds.
            1 -> 18 // GSA
            2 -> 9 // GST
            else -> 14
        },
        type = type
    )

    /**
     * Standard sentences drop the two-character talker ID and test the sentence ID as a
     * case-sensitive prefix, so "GPGGA" and "GNGGA" both match type 0. Proprietary sentences
     * instead compare whole fields for exact equality.
     */
    override fun matches2(items: Array<String>): Boolean {
        // be sure we can parse this sentence
        return when (type) {
            0 -> {
                // GGA
                items[0].drop(2).startsWith(
                    prefix = "GGA",
                    ignoreCase = false
                )
            }

            1 -> {
                // GSA
                items[0].drop(2).startsWith(
                    prefix = "GSA",
                    ignoreCase = false
                )
            }

            2 -> {
                // GST
                items[0].drop(2).startsWith(
                    prefix = "GST",
                    ignoreCase = false
                )
            }

            3 -> {
                // GSV
                items[0].drop(2).startsWith(
                    prefix = "GSV",
                    ignoreCase = false
                )
            }

            // Exact equality is used here, so no talker prefix and no extra suffix are accepted.
            4 -> {
                //GEINS
                items[0] == "GEINS"
            }
            // LOG sentences carry their subtype in the second field, so both fields must match;
            // types 6, 7 and 10 follow the same rule.
            5 -> {
                //LOG, LOC2
                items[0] == "LOG" && items[1] == "LOC2"
            }
            6 -> {
                //LOG, LOC3
                items[0] == "LOG" && items[1] == "LOC3"
            }
            7 -> {
                //LOG, TLT3
                items[0] == "LOG" && items[1] == "TLT3"
            }
            8 -> {
                //PSIC, TCM
                items[0] == "PSIC" && items[1] == "TCM"
            }
            9 -> {
                //INS.NAVI
                items[0] == "INS.NAVI"
            }
            10 -> {
                // LOG INS.NAVI
                items[0] == "LOG" && items[1] == "INS.NAVI"
            }
            else -> {
                // WPL
                items[0].drop(2).startsWith(
                    prefix = "WPL",
                    ignoreCase = false
                )
            }
        }
    }

    /**
     * The msg argument is read only by the GSA branch; every other branch builds its result from
     * items alone. Fields are read at fixed positions, so their order in each constructor call is
     * the field mapping.
     */
    override fun parseWith(items: Array<String>, msg: NmeaMessage?): NmeaMessage? {
        // parse message
        return when (type) {
            // Longitude (fields 4 and 5) is passed before latitude (fields 2 and 3) to suit the
            // constructor's order. Fields 10 and 12 are not read, and the time is resolved against
            // the current Date.
            0 -> {
                // GGA
                GgaMessage(
                    NmeaUtils.parseTime(items[1], Date()),
                    NmeaUtils.parseLongitude(items[4], items[5]),
                    NmeaUtils.parseLatitude(items[2], items[3]),
                    items[6].toIntOrDefault(0),
                    items[7].toIntOrDefault(0),
                    items[8].toFloatOrNaN(),
                    items[9].toDoubleOrNaN(),
                    items[11].toFloatOrNaN(),
                    items[13].toFloatOrNaN(),
                    items[14].toIntOrDefault(0)
                )
            }

            1 -> {
                // GSA
                val msgGSA = msg as? NmeaMessageGsa
                // An unrecognised talker gives null, and then the whole GSA result is null.
                var gnssType = getSystemForTalker(items[0])
                if (gnssType != null) {
                    // check if data contain additional satellite system data
                    val sysParamsDiff = if ((items.size > 18)
                        && items.last().length == 1
                        && items.last() matches ".*[0-9].*".toRegex()
                    ) {
                        // Standard GSA has 18 fields: ID, selection, mode, 12 satellite slots and
                        // three DOPs. With 19 or more fields, a single trailing digit is taken as
                        // a system ID, and this offset of 1 removes it from every index
                        // calculation below.
                        1
                    } else {
                        0
                    }
                    if (sysParamsDiff == 1) {
                        // Only IDs 1 to 5 override the talker-derived system. Any other digit,
                        // such as 0 or 7, keeps the type from the talker.
                        gnssType = when (items.last().toIntegerOrNull()) {
                            0x01 -> ConstellationType.NAVSTAR
                            0x02 -> ConstellationType.GLONASS
                            0x03 -> ConstellationType.GALILEO
                            0x04 -> ConstellationType.BEIDOU
                            0x05 -> ConstellationType.QZSS
                            else -> gnssType
                        }
                    }
                    // When the previous message is a GSA for the same system, its list instance is
                    // reused and grown in place, so IDs from consecutive sentences accumulate. The
                    // previous message therefore sees the additions too.
                    val satsInFix = if ((msgGSA != null) && (msgGSA.gnssType == gnssType)) {
                        msgGSA.satsInFix!!
                    } else {
                        IntArrayList()
                    }

                    // iterate and fill satellite IDs
                    for (i in 3..(items.size - sysParamsDiff - 4)) {
                        // The loop range 3..size-offset-4 covers the 12 satellite slots in both
                        // layouts. With 18 fields and offset 0 it runs 3..14, and with 19 fields
                        // and offset 1 it is still 3..14.
                        val satInUse = items[i].toIntOrDefault(0)
                        // Empty or unparsable slots read as 0 and are skipped, and an ID already
                        // in the list is not added again.
                        if (satInUse > 0 && !satsInFix.contains(satInUse)) {
                            satsInFix.add(satInUse)
                        }
                    }

                    NmeaMessageGsa().apply {
                        this.gnssType = gnssType
                        this.selectionModeAutomatic = items[1] == "A"
                        this.mode = items[2].toIntOrDefault(0)
                        this.satsInFix = satsInFix
                        // With 18 fields and offset 0 the DOPs are read from indices 15, 16 and
                        // 17. The offset keeps the same positions when a system ID is appended.
                        pdop = items[items.size - sysParamsDiff - 3].toFloatOrNaN()
                        hdop = items[items.size - sysParamsDiff - 2].toFloatOrNaN()
                        vdop = items[items.size - sysParamsDiff - 1].toFloatOrNaN()
                    }
                } else {
                    null
                }
            }

            2 -> {
                // GST
                GstMessage(
                    NmeaUtils.parseTime(items[1], Date()),
                    items[2].toFloatOrNaN(),
                    items[3].toFloatOrNaN(),
                    items[4].toFloatOrNaN(),
                    items[5].toFloatOrNaN(),
                    items[6].toFloatOrNaN(),
                    items[7].toFloatOrNaN(),
                    items[8].toFloatOrNaN()
                )
            }

            // GSV carries four header fields, then groups of four per satellite: ID, elevation,
            // azimuth and SNR.
            3 -> {
                // GSV
                val gnssType = getSystemForTalker(
                    items[0]
                )
                if (gnssType != null) {
                    val totalMessages = items[1].toIntOrDefault(0)
                    val messageNumber = items[2].toIntOrDefault(0)
                    val totalSatellites = items[3].toIntOrDefault(0)
                    val maxSatsInGSV = 4

                    // parse visible satellites
                    val svs = ArrayList<GsvSatellite>()
                    // The group count is whole groups after the header, capped at four. For
                    // example, 20 fields give min(16/4, 4) = 4, and 12 fields give 2, so a
                    // trailing partial group is ignored.
                    val maxSatellites = min((items.size - 4) / 4, maxSatsInGSV)
                    for (i in 0 until maxSatellites) {
                        try {
                            // check if are data
                            if (items[4 + i * 4].isNullOrEmpty()) {
                                continue
                            }
                            svs.add(
                                GsvSatellite(
                                    elevation = items[i * 4 + 5].toFloatOrZero(),
                                    azimuth = items[i * 4 + 6].toFloatOrZero(),
                                    satId = items[i * 4 + 4].toIntOrDefault(0),
                                    snr = items[i * 4 + 7].toIntOrDefault(0)
                                )
                            )
                        } catch (e: Exception) {
                            // Any exception while reading one group drops only that group, and the
                            // loop goes on with the next.
                            val category = LogCategory.DEFAULT
                            // log only when warnings are enabled for the category
                            if (category.minPriority.value <= 5) {
                                // The shared logger instance is used when it is set, otherwise
                                // LoggerDefault.
                                val logger = Logger.instance ?: LoggerDefault
                                logger.logW(
                                    Logger.createTag(category, null),
                                    "wrong data (${items.joinToString()})",
                                    e
                                )
                            }
                        }
                    }
                    NmeaMessageGsv().apply {
                        this.gnssType = gnssType
                        this.sentencesTotal = totalMessages
                        this.sentenceNumber = messageNumber
                        this.totalSatsInView = totalSatellites
                        this.satellites = svs
                    }
                } else {
                    null
                }
            }

            // Only five fields are required. Fields 8 to 10 default to 0, and fields 20 and 21
            // become null when absent. Fields 5 to 7 are not read, and the full field list is also
            // passed along.
            4 -> {
                // GEINS
                if (items.size < 5) {
                    null
                } else {
                    // A blank value gives null. An unparsable value yields the Int.MIN_VALUE
                    // sentinel, which is then turned into null, so a literal minimum integer also
                    // reads as null.
                    val valueToIntSafe: (String?) -> Int? = { value: String? ->
                        value?.takeIf { it.isNotBlank() }
                            ?.toIntOrDefault(Int.MIN_VALUE)
                            ?.takeIf { it != Int.MIN_VALUE }
                    }

                    // Commas become decimal points and a byte-order mark is stripped before
                    // parsing, so " 1,5" reads as 1.5f. A blank value gives null, but an
                    // unparsable one gives 0f.
                    val valueToFloatSafe: (String?) -> Float? = { value: String? ->
                        value?.takeIf { it.isNotBlank() }
                            ?.let {
                                it.trim()
                                    .replace(",", ".")
                                    .replace("\uFEFF", "")
                                    .toFloatOrNull() ?: 0f
                            }
                    }

                    val status = valueToIntSafe(items.getOrNull(20))
                    val gdop = valueToFloatSafe(items.getOrNull(21))

                    // parse message
                    NmeaMessageGEINS(
                        NmeaUtils.parseTime(items[1], Date()),
                        items[2].toDoubleOrZero(),
                        items[3].toDoubleOrZero(),
                        items[4].toDoubleOrZero(),
                        items.getOrNull(8)?.toFloatOrZero() ?: 0.0f,
                        items.getOrNull(9)?.toFloatOrZero() ?: 0.0f,
                        items.getOrNull(10)?.toFloatOrZero() ?: 0.0f,
                        status,
                        gdop,
                        items.toList()
                    )
                }
            }

            // The layout is told apart only by field count. Any count other than 12 or 13 goes to
            // the else branch.
            5 -> {
                //LOC2
                when (items.size) {
                    // This variant has an extra text field at index 3, which shifts every later
                    // index by one compared with the 12-field layout. Fields 5 and 7 are divided
                    // by 1000 unless NaN, so "2500" becomes 2.5.
                    13 -> {
                        // new variant
                        NmeaMessageLogLoc2(
                            items[2].toLongOrDefault(0),
                            items[3],
                            items[4].toIntOrDefault(0),
                            items[5].toFloatOrNaN()
                                .let { value -> if (value.isNaN()) value else value / 1_000f },
                            items[6].toFloatOrNaN(),
                            items[7].toFloatOrZero()
                                .let { value -> if (value.isNaN()) value else value / 1_000f },
                            items[8].toIntOrDefault(0),
                            items[9].toIntOrDefault(0),
                            items[10].toIntOrDefault(0),
                            items[11].toIntOrDefault(0),
                            items[12].toFloatOrZero()
                        )
                    }
                    // This variant has no text field, so an empty string is passed in its place
                    // and every later index is one lower than in the 13-field layout.
                    12 -> {
                        // old variant
                        NmeaMessageLogLoc2(
                            items[2].toLongOrDefault(0),
                            "",
                            items[3].toIntOrDefault(0),
                            items[4].toFloatOrNaN()
                                .let { value -> if (value.isNaN()) value else value / 1_000f },
                            items[5].toFloatOrNaN(),
                            items[6].toFloatOrZero()
                                .let { value -> if (value.isNaN()) value else value / 1_000f },
                            items[7].toIntOrDefault(0),
                            items[8].toIntOrDefault(0),
                            items[9].toIntOrDefault(0),
                            items[10].toIntOrDefault(0),
                            items[11].toFloatOrZero()
                        )
                    }
                    else -> {
                        // dafuq?
                        MultiTypeCallback.throwIllegalArgumentMessage("Invalid LogLoc2 message parameters: ${items.joinToString()}")
                        // Null is the result only if the preceding call returns instead of
                        // throwing.
                        null
                    }
                }
            }

            // Fixed positions 2 to 14 are read with no size check. Field 6 is multiplied by 1000
            // unless NaN, so 1.5 becomes 1500.
            6 -> {
                //LOC3
                NmeaMessageLogLoc3(
                    items[2].toLongOrDefault(0),
                    items[3],
                    items[4].toIntOrDefault(0),
                    items[5].toFloatOrNaN(),
                    items[6].toFloatOrNaN()
                        .let { value -> if (value.isNaN()) value else value * 1000f },
                    items[7].toIntOrDefault(0),
                    items[8].toIntOrDefault(0),
                    items[9].toIntOrDefault(0),
                    items[10].toIntOrDefault(0),
                    items[11].toFloatOrZero(),
                    items[12].toFloatOrZero(),
                    items[13].toFloatOrZero(),
                    items[14].toFloatOrZero()
                )
            }

            7 -> {
                //TLT3
                NmeaMessageLogTlt3(
                    items[2].toLongOrDefault(0),
                    items[3],
                    run {
                        // time011938.304
                        val tmArray = items[4]
                        // Time is read as hhmmss.ff, so "011938.304" gives 01:19:38 and 30 * 10 =
                        // 300 ms; digits after the second fractional digit are dropped. A shorter
                        // string or a non-digit makes substring or toInt throw, and the exception
                        // leaves parseWith.
                        val hm = tmArray.substring(0, 2).toInt()
                        val minute = tmArray.substring(2, 4).toInt()
                        val second = tmArray.substring(4, 6).toInt()
                        val msec = tmArray.substring(7, 9).toInt() * 10
                        // date260416
                        val dateString = items[5]
                        // The "ddMMyy" date is parsed first, and then its time fields are
                        // overwritten. Both the formatter and Calendar.getInstance use the default
                        // time zone, so the resulting milliseconds depend on it.
                        val dateFormat = SimpleDateFormat("ddMMyy", Locale.US)
                        val gmtDate = dateFormat.parse(dateString)
                        val calGMT = Calendar.getInstance()
                        calGMT.time = gmtDate
                        calGMT.set(Calendar.HOUR_OF_DAY, hm)
                        calGMT.set(Calendar.MINUTE, minute)
                        calGMT.set(Calendar.SECOND, second)
                        calGMT.set(Calendar.MILLISECOND, msec)
                        calGMT.timeInMillis
                    },
                    NmeaUtils.parseLongitude(items[8], items[9]),
                    NmeaUtils.parseLatitude(items[6], items[7]),
                    items[10].toIntOrDefault(0).toShort(),
                    items[11].toIntOrDefault(0).toShort(),
                    items[12].toFloatOrNaN(),
                    items[13].toFloatOrNaN(),
                    items[14].toFloatOrNaN(),
                    items[15].toDoubleOrNaN(),
                    items[16].toFloatOrNaN(),
                    items[17].toFloatOrNaN(),
                    items[18].toFloatOrNaN(),
                    items[19].toFloatOrNaN()
                )
            }

            // Index 1 holds the subtype "TCM", so the time is read from index 2 and every field
            // sits one place later than in INS.NAVI.
            8 -> {
                // PSIC
                NmeaMessagePsic(
                    NmeaUtils.parseTime(items[2], Date()),
                    items[3].toDoubleOrZero(),
                    items[4].toDoubleOrZero(),
                    items[5].toDoubleOrZero(),
                    items[6].toFloatOrZero(),
                    items[7].toFloatOrZero(),
                    items[8].toFloatOrZero(),
                    items[9].toFloatOrZero(),
                    items[10].toFloatOrZero(),
                    items[11].toFloatOrZero(),
                    items[12].toFloatOrZero(),
                    items[13].toFloatOrZero(),
                    items[14].toFloatOrZero(),
                    items[15].toIntOrDefault(0),
                    items[16].toIntOrDefault(0),
                    items[17].toIntOrDefault(0),
                    items[18].toIntOrDefault(0)
                )
            }

            // The time is at index 1, followed by 17 numeric fields and an integer at index 19.
            9 -> {
                // INS.NAVI
                NmeaMessageToknavIns(
                    NmeaUtils.parseTime(items[1], Date()),
                    items[2].toDoubleOrZero(),
                    items[3].toDoubleOrZero(),
                    items[4].toDoubleOrZero(),
                    items[5].toFloatOrZero(),
                    items[6].toFloatOrZero(),
                    items[7].toFloatOrZero(),
                    items[8].toFloatOrZero(),
                    items[9].toFloatOrZero(),
                    items[10].toFloatOrZero(),
                    items[11].toFloatOrZero(),
                    items[12].toFloatOrZero(),
                    items[13].toFloatOrZero(),
                    items[14].toFloatOrZero(),
                    items[15].toFloatOrZero(),
                    items[16].toFloatOrZero(),
                    items[17].toFloatOrZero(),
                    items[18].toFloatOrZero(),
                    items[19].toIntOrDefault(0),
                )
            }

            // Only fields 2 and 4 are kept, as raw strings without conversion.
            10 -> {
                // LOG INS.NAVI
                NmeaMessageToknavLogInsNavi(
                    items[2],
                    items[4],
                )
            }

            else -> {
                // WPL
                NmeaMessageWPL(
                    NmeaUtils.parseLongitude(items[3], items[4]),
                    NmeaUtils.parseLatitude(items[1], items[2]),
                    items.getOrNull(5) ?: ""
                )
            }
        }
    }


}
