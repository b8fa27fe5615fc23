package app.common

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.widget.EditText
import app.device.BuildFlags
import app.lang.AppLanguage
import app.lang.LocaleUtils
import app.text.appendStyledText
import app.units.UnitAltitude
import app.units.UnitAngle
import app.units.UnitArea
import app.units.UnitCadence
import app.units.UnitDistance
import app.units.UnitDistanceRounding
import app.units.UnitEnergy
import app.units.UnitFormatter
import app.units.UnitHeartRate
import app.units.UnitNone
import app.units.UnitPace
import app.units.UnitPerMinute
import app.units.UnitPercent
import app.units.UnitPercentage
import app.units.UnitPower
import app.units.UnitPrecipitation
import app.units.UnitSlope
import app.units.UnitSpeed
import app.units.UnitTemperature
import app.units.UnitTimeRelative
import app.units.UnitWeight
import app.util.getTextValue
import app.util.setupNumericInput
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.MissingResourceException
import java.util.TimeZone
import kotlin.math.pow
import kotlin.math.roundToInt

object AppFormatter {
    @JvmField val instance: AppFormatter = this

    /**
     * Assigned only in the init block from the device locale. The values are the string codes "0",
     * "1" or "3".
     */
    var unitFlag: String
    var unitSystem: String
    var unitGroup: String

    @JvmStatic val areaFormats: UnitPerMinute by lazy {
        UnitPerMinute()
    }

    @get:JvmName("coordinateFormatsValue")
    @JvmStatic val coordinateFormats: UnitDistanceRounding by lazy {
        UnitDistanceRounding()
    }

    /** The same formatter as [coordinateFormats], in the getter form that callers use. */
    @JvmStatic fun getCoordinateFormats(): UnitDistanceRounding = coordinateFormats

    @get:JvmName("temperatureFormatsValue")
    @JvmStatic
    val temperatureFormats: UnitTemperature by lazy {
        UnitTemperature()
    }

    /** The pace formatter ([speedLinkedFormats]): the Java callers show pace (dashboard pace items). */
    @JvmStatic fun getTemperatureFormats(): UnitPace = speedLinkedFormats

    @get:JvmName("speedFormatsValue")
    @JvmStatic
    val speedFormats: UnitSpeed by lazy {
        UnitSpeed()
    }

    /** The percent formatter ([volumeFlowFormats]): the Java callers show percentages (battery level, progress). */
    @JvmStatic fun getSpeedFormats(): UnitPercentage = volumeFlowFormats

    @get:JvmName("bearingFormatsValue")
    @JvmStatic val bearingFormats: UnitArea by lazy {
        UnitArea()
    }

    /** The same formatter as [bearingFormats], in the getter form that callers use. */
    @JvmStatic fun getBearingFormats(): UnitArea = bearingFormats

    @JvmStatic val pressureFormats: UnitHeartRate by lazy {
        UnitHeartRate()
    }

    @get:JvmName("elevationFormatsValue")
    @JvmStatic val elevationFormats: UnitAngle by lazy {
        UnitAngle()
    }

    /** The same formatter as [elevationFormats], in the getter form that callers use. */
    @JvmStatic fun getElevationFormats(): UnitAngle = elevationFormats

    @get:JvmName("distanceFormatsValue")
    @JvmStatic val distanceFormats: UnitAltitude by lazy {
        UnitAltitude()
    }

    /** The same formatter as [distanceFormats], in the getter form that callers use. */
    @JvmStatic fun getDistanceFormats(): UnitAltitude = distanceFormats

    @get:JvmName("weightFormatsValue")
    @JvmStatic val weightFormats: UnitDistance by lazy {
        UnitDistance()
    }

    /** The same formatter as [weightFormats], in the getter form that callers use. */
    @JvmStatic fun getWeightFormats(): UnitDistance = weightFormats

    @JvmStatic val densityFormats: UnitTemperature by lazy {
        temperatureFormats
    }

    @JvmStatic val lengthFormats: UnitEnergy by lazy {
        UnitEnergy()
    }

    @JvmStatic val volumeFlowFormats: UnitPercentage by lazy {
        UnitPercentage()
    }

    @JvmStatic val volumeFormats: UnitNone by lazy {
        UnitNone()
    }

    @JvmStatic val angleFormats: UnitPower by lazy {
        UnitPower()
    }

    @JvmStatic val fuelFormats: UnitPace by lazy {
        UnitPace()
    }

    @JvmStatic
    val slopeFormats: UnitSlope by lazy {
        UnitSlope()
    }

    @get:JvmName("durationFormatsValue")
    @JvmStatic val durationFormats: UnitSpeed by lazy {
        speedFormats
    }

    /** The same formatter as [durationFormats], in the getter form that callers use. */
    @JvmStatic fun getDurationFormats(): UnitSpeed = durationFormats

    @JvmStatic val gradeFormats: UnitCadence by lazy {
        UnitCadence()
    }

    @get:JvmName("powerFormatsValue")
    @JvmStatic val powerFormats: UnitTimeRelative by lazy {
        UnitTimeRelative()
    }

    /** The same formatter as [powerFormats], in the getter form that callers use. */
    @JvmStatic fun getPowerFormats(): UnitTimeRelative = powerFormats

    @JvmStatic val weightRatioFormats: UnitWeight by lazy {
        UnitWeight()
    }

    /**
     * Reads the number in [editText] (see getTextValue). [onError] is the check that callers pass
     * (e.g. "greater than zero"): a value for which it returns false gives NaN.
     */
    @JvmStatic fun readNumber(editText: EditText, unitFormatter: UnitFormatter, onError: (Double) -> Any?): Double {
        return getTextValue(editText, unitFormatter, onError)
    }

    @JvmStatic fun readValue(editText: EditText, unitFormatter: UnitFormatter, validator: (Double) -> Any?): Double =
        readNumber(editText, unitFormatter, validator)

    @JvmStatic
    fun readNumberSimple(editText: EditText, unitFormatter: UnitFormatter): Double {
        return readNumber(editText, unitFormatter) { }
    }

    /**
     * Negative places return the value unchanged. For example, 3.14159 with 2 places gives
     * 314.159, rounded to 314, then 3.14. roundToInt throws on NaN and clamps products outside the
     * Int range.
     */
    @JvmStatic
    fun roundNumber2(decimalPlaces: Int, value: Double): Double {
        if (decimalPlaces < 0) {
            Logger.w { "roundNumber(${value}, $decimalPlaces), incorrect parameters" }
            return value
        }
        val multi = 10.0.pow(decimalPlaces.toDouble())
        var result = (value * multi).roundToInt().toDouble()
        result /= multi
        return result
    }

    @JvmStatic
    fun writeNumber(
        editText: EditText,
        value: Double,
        unitFormatter: UnitFormatter,
        unitFormat: Int = 0
    ) {
        // Decimals come from the formatter's default format, not from unitFormat.
        val decimalPlaces = unitFormatter.getDecimals(0.0, 0.0, unitFormatter.getDefaultFormat())
        setupNumericInput(editText, value, unitFormatter, unitFormat, decimalPlaces)
    }

    // --- gisc: writeNumber in its compiled defaults form (editText, value, formatter, textHint, mask) ---
    /**
     * Callers pass a string resource shown as the field's hint and the defaults mask of the call:
     * bit 8 marks [textHint] as left out (no hint), bit 16 the trailing unit format (default 0).
     * Kotlin callers name the first four (PrefAutoZoom) and leave the mask at 0: the hint is set.
     */
    @JvmStatic fun writeNumber(
        target: EditText,
        valueFrom: Double,
        formatterType: UnitFormatter,
        textHint: Int,
        defaultsMask: Int = 0
    ) {
        if (defaultsMask and 8 == 0 && textHint != 0) {
            target.setHint(textHint)
        }
        writeNumber(target, valueFrom, formatterType, 0)
    }
    // --- gisc: end ---

    /**
     * Sets [text] up for a number in [formatter]'s units with [hintRes] as its hint, the decimals
     * taken from the formatter (see [app.util.setupNumberInput]).
     */
    @JvmStatic fun setupNumberInput(text: EditText, value: Double, formatter: UnitFormatter, hintRes: Int) =
        app.util.setupNumberInputWithDefaults(text, value, formatter, hintRes, 0)

    /**
     * Shifts by whole turns until inside [lower, upper], and both bounds are inclusive. Under
     * normalizeDegrees, -30 gives 330, 725 gives 5, and 360 stays 360. The bounds are expected to
     * span at least a full turn.
     */
    @JvmStatic
    fun wrapAngle(angle: Float, lowerBound: Float, upperBound: Float): Float {
        var result = angle
        while (result < lowerBound) {
            result += 360.0f
        }
        while (result > upperBound) {
            result -= 360.0f
        }
        return result
    }

    @JvmStatic
    fun normalizeDegrees(angle: Float): Float {
        return wrapAngle(angle, 0.0f, 360.0f)
    }

    private fun appendPaddedValue(
        stringBuilder: SpannableStringBuilder,
        value: Long,
        decimals: Int,
        unit: String?
    ) {
        // Pads the integer part to `decimals` digits with no fraction, so 5 with 2 gives "05". A
        // blank unit is not appended.
        stringBuilder.append(formatDecimalPrecision(decimals, 0, value.toDouble()) as CharSequence)
        if (unit != null && !unit.isBlank()) {
            stringBuilder.appendStyledText(unit, fontScale = 0.7f)
        }
    }

    private fun appendSeconds(builder: SpannableStringBuilder, seconds: Double) {
        // Two integer digits and no fraction, so 7.2 seconds prints as "07".
        builder.append(formatDecimalPrecision(2, 0, seconds) as CharSequence)
    }

    /** The size with unit and precision left at their defaults (automatic unit). */
    @JvmStatic fun formatBytes(bytes: Long): String = formatBytes(bytes, 6)

    @JvmStatic
    fun formatBytes(bytes: Long, flags: Int): String {
        // Only bit 2 selects automatic scaling. Otherwise the size is shown in megabytes.
        var unit = if (flags and 2 != 0) SizeUnit.AUTOMATIC else SizeUnit.MB
        // Precision.HIGH's ordinal chooses the decimals: 0 gives 0, 1 gives 1, anything higher
        // gives 2.
        val decimals = when (Precision.HIGH.ordinal) {
            0 -> 0
            1 -> 1
            else -> 2
        }

        return when (unit) {
            SizeUnit.AUTOMATIC -> {
                // Zero or negative sizes give an empty string.
                if (bytes <= 0L) {
                    return ""
                }
                // Steps are powers of 1024, and the integer division truncates before formatting.
                // For example, 1.5 GiB prints as "1.0 GB".
                val exaBytes = bytes / (1_024L * 1_024L * 1_024L * 1_024L * 1_024L * 1_024L)
                if (exaBytes > 0L) {
                    return formatDecimal(2, exaBytes.toDouble()) + " EB"
                }
                val petaBytes = bytes / (1_024L * 1_024L * 1_024L * 1_024L * 1_024L)
                if (petaBytes > 0L) {
                    return formatDecimal(2, petaBytes.toDouble()) + " PB"
                }
                val teraBytes = bytes / (1_024L * 1_024L * 1_024L * 1_024L)
                if (teraBytes > 0L) {
                    return formatDecimal(2, teraBytes.toDouble()) + " TB"
                }
                val gigaBytes = bytes / (1_024L * 1_024L * 1_024L)
                if (gigaBytes > 0L) {
                    return formatDecimal(1, gigaBytes.toDouble()) + " GB"
                }
                val megaBytes = bytes / (1_024L * 1_024L)
                if (megaBytes > 0L) {
                    return "$megaBytes MB"
                }
                val kiloBytes = bytes / 1_024L
                if (kiloBytes > 0L) {
                    return "$kiloBytes KB"
                }
                "$bytes bytes"
            }
            SizeUnit.B -> if (bytes >= 0) "$bytes B" else "~ B"
            SizeUnit.KB -> when {
                bytes == 0L -> "0 kB"
                bytes < 0 -> "~ kB"
                else -> {
                    val value = bytes.toDouble() / 1_024.0
                    formatDecimal(decimals, value) + " kB"
                }
            }
            SizeUnit.MB -> when {
                bytes == 0L -> "0 MB"
                bytes < 0 -> "~ MB"
                else -> {
                    val value = bytes.toDouble() / (1_024.0 * 1_024.0)
                    formatDecimal(decimals, value) + " MB"
                }
            }
        }
    }

    /** The date alone, as [formatDateRange] writes it. */
    @JvmStatic @JvmOverloads fun formatDate(
        date: Long,
        detailLevel: DetailLevel = DetailLevel.MEDIUM,
        showYear: Boolean = true,
        zoneId: String? = null
    ): String = formatDateRange(date, detailLevel, showYear, zoneId)

    /**
     * [formatDate] in the form that code written against compiled Kotlin calls: bit 1 of
     * [defaults] leaves the detail level, bit 2 the year flag and bit 3 the zone at their defaults.
     */
    @JvmStatic fun formatDate(date: Long, detailLevel: DetailLevel?, showYear: Boolean, defaults: Int): String =
        formatDate(
            date,
            if (defaults and 2 != 0 || detailLevel == null) DetailLevel.MEDIUM else detailLevel,
            if (defaults and 4 != 0) true else showYear,
        )

    @JvmStatic
    fun formatDateRange(
        date: Long,
        detailLevel: DetailLevel = DetailLevel.MEDIUM,
        showYear: Boolean = true,
        zoneId: String? = null
    ): String {
        val dateFlags = when (detailLevel) {
            DetailLevel.FULL -> {
                DateUtils.FORMAT_SHOW_WEEKDAY or
                        DateUtils.FORMAT_SHOW_DATE
            }
            DetailLevel.MEDIUM -> {
                DateUtils.FORMAT_ABBREV_MONTH or
                        DateUtils.FORMAT_SHOW_DATE
            }
            DetailLevel.SHORT -> {
                DateUtils.FORMAT_ABBREV_ALL or
                        DateUtils.FORMAT_NUMERIC_DATE or
                        DateUtils.FORMAT_SHOW_DATE
            }
        }

        // Start and end are equal, so a single date is rendered. The Formatter uses the app
        // locale, so the text follows the app language. The year is always either shown or
        // explicitly suppressed.
        return DateUtils.formatDateRange(
            AppContext.getApp(),
            Formatter(StringBuilder(50), AppLanguage.getAppLocale()),
            date,
            date,
            dateFlags or (if (showYear) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_NO_YEAR),
            zoneId
        ).toString()
    }

    private fun formatDateTime2(
        timestamp: Long,
        pattern: String,
        locale: Locale,
        timeZone: TimeZone?
    ): String? {
        // An invalid pattern or other failure is logged and yields null.
        try {
            val formatter = SimpleDateFormat(pattern, locale)
            if (timeZone != null) {
                formatter.timeZone = timeZone
            }
            return formatter.format(Date(timestamp))
        } catch (e: Exception) {
            Logger.e("formatDateTime($timestamp, $pattern)", e)
            return null
        }
    }

    @JvmStatic
    fun formatDateAndTime(
        timestamp: Long,
        options: Int = 30,
        timeZone: String? = null
    ): SpannableStringBuilder {
        // Bit 2 picks the medium date and otherwise the full one. Bit 8 ignores timeZone and uses
        // the device zone.
        // options is the defaults mask of the call: a call that leaves everything at its default
        // passes 30, as the Java callers do (FormatDispatcher, StatusInfoPanel), so it gets the
        // medium date like them.
        val detailLevel = if (options and 2 != 0) DetailLevel.MEDIUM else DetailLevel.FULL
        var zoneId: String? = if (options and 8 != 0) null else timeZone
        val dateValue = formatDateRange(timestamp, detailLevel, true, zoneId)

        // The calendar gets the same zone as the date part, so date and time agree.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timestamp)
        if (zoneId != null) {
            calendar.timeZone = TimeZone.getTimeZone(zoneId)
        }

        // Seconds are never shown here. The 12/24-hour choice follows the system setting.
        val timePattern = getTimePattern(false)
        val result = SpannableStringBuilder()
        result.append(dateValue as CharSequence)
        result.append(", ")
        result.append(android.text.format.DateFormat.format(timePattern, calendar))
        return result
    }

    @JvmStatic
    fun formatDateCustom(timestamp: Long, flags: Int, format: String): String? {
        var adjustedTimestamp = timestamp
        // Defaults to the UK locale. Bit 1 replaces the timestamp with the current time, and bit 4
        // switches to the device locale. With no zone passed, the formatter's default zone
        // applies.
        var locale = Locale.UK
        if (flags and 1 != 0) {
            adjustedTimestamp = System.currentTimeMillis()
        }
        if (flags and 4 != 0) {
            locale = Locale.getDefault()
        }
        return formatDateTime2(
            timestamp = adjustedTimestamp,
            pattern = format,
            locale = locale,
            timeZone = null
        )
    }

    fun getTimePattern(includeSeconds: Boolean): String {
        if (includeSeconds) {
            return if (android.text.format.DateFormat.is24HourFormat(AppContext.getApp())) {
                "kk:mm:ss"
            } else {
                "h:mm:ss aa"
            }
        } else {
            return if (android.text.format.DateFormat.is24HourFormat(AppContext.getApp())) {
                "kk:mm"
            } else {
                "h:mm aa"
            }
        }
    }

    @JvmStatic
    fun formatTime(options: Int, timestamp: Long, showSeconds: Boolean): String {
        // Bit 2 suppresses seconds regardless of showSeconds. The time is shown in the device
        // zone.
        val includeSeconds = if (options and 2 != 0) false else showSeconds
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timestamp)
        return android.text.format.DateFormat.format(getTimePattern(includeSeconds), calendar)
            .toString()
    }

    @JvmStatic
    fun appendDuration(builder: SpannableStringBuilder, timeFormat: TimeFormat, durationMs: Long) {
        var durationMs2 = durationMs
        // Seconds above 59.5 carry into the minute, and 60 minutes carries into the hour, so
        // neither prints as 60. For example, 3,599,700 ms is 0 h 59 min 59.7 s, which becomes 1 h
        // 0 min 0 s.
        var hours = durationMs2 / (1_000L * 60L * 60L)
        durationMs2 -= hours * (1_000L * 60L * 60L)
        var minutes = durationMs2 / (1_000L * 60L)
        var seconds = (durationMs2 - minutes * (1_000L * 60L)) / 1_000.0
        if (seconds > 59.5) {
            seconds = 0.0
            minutes += 1L
        }
        if (minutes.toDouble() > 59.5) {
            minutes = 0L
            hours += 1L
        }

        when (timeFormat) {
            TimeFormat.MM_SS -> {
                // Hours fold into minutes here, so 1 h 5 min 7 s gives "65:07".
                appendPaddedValue(builder, minutes + hours * 60, 1, null)
                builder.append(":")
                appendSeconds(builder, seconds)
            }
            // Seconds are dropped, giving "1:05 hr" or "5 min", with the unit drawn at 0.7 scale.
            TimeFormat.HH_MM -> {
                if (hours > 0) {
                    builder.append(hours.toString())
                    builder.append(":")
                    appendPaddedValue(builder, minutes, 2, " hr")
                } else {
                    appendPaddedValue(builder, minutes, 1, " min")
                }
            }
            TimeFormat.DYNAMIC -> {
                if (hours > 0) {
                    builder.append(hours.toString())
                    builder.append(":")
                }
                // Minutes are padded to two digits only when an hour part precedes them.
                appendPaddedValue(builder, minutes, if (hours > 0) 2 else 1, null)
                builder.append(":")
                appendSeconds(builder, seconds)
            }
            TimeFormat.HH_MM_SS -> {
                // Hours always appear, even when zero, for example "0:05:07".
                builder.append(hours.toString())
                builder.append(":")
                appendPaddedValue(builder, minutes, 2, null)
                builder.append(":")
                appendSeconds(builder, seconds)
            }
        }
    }

    @JvmStatic
    fun formatDuration(durationMs: Long, timeFormat: TimeFormat): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        appendDuration(builder, timeFormat, durationMs)
        return builder
    }

    @JvmStatic
    fun formatDecimal(decimals: Int, value: Double): String {
        // Always English, so the separator is "." whatever the app locale.
        return getDecimalFormat(1, decimals, englishFormatCache, Locale.ENGLISH).format(value)
    }

    @JvmStatic
    fun formatDecimalPrecision(integerDigits: Int, decimalDigits: Int, value: Double): String {
        return getDecimalFormat(
            integerDigits,
            decimalDigits,
            englishFormatCache,
            Locale.ENGLISH
        ).format(value)
    }

    // The same number formats under the names that other callers use.
    @JvmStatic fun format(integerDigits: Int, decimalDigits: Int, value: Double): String =
        formatDecimalPrecision(integerDigits, decimalDigits, value)

    @JvmStatic fun formatNumber(integerDigits: Int, decimalDigits: Int, value: Double): String =
        formatDecimalPrecision(integerDigits, decimalDigits, value)

    @JvmStatic fun formatNumber(decimals: Int, value: Double): String = formatDecimal(decimals, value)

    @JvmStatic
    fun formatDecimalLocale(decimals: Int, value: Double): String {
        val locale = AppLanguage.getAppLocale()
        // The locale cache is used only when the separator differs from ".". Locales using "."
        // share the English cache.
        return if (LocaleUtils.decimalSeparator(locale) != '.') {
            getDecimalFormat(1, decimals, localeFormatCache, locale).format(value)
        } else {
            getDecimalFormat(1, decimals, englishFormatCache, Locale.ENGLISH).format(value)
        }
    }

    private fun getDecimalFormat(
        integerDigits: Int,
        decimalDigits: Int,
        cache: Array<Array<DecimalFormat?>>,
        locale: Locale
    ): DecimalFormat {
        // Digit counts are clamped to the cache dimensions, so 10 decimals formats with 8 and a
        // negative count uses 0.
        val intIndex = when {
            integerDigits < 0 -> 0
            integerDigits > 6 -> 6
            else -> integerDigits
        }
        val decIndex = when {
            decimalDigits < 0 -> 0
            decimalDigits > 8 -> 8
            else -> decimalDigits
        }

        var decimalFormat = cache[intIndex][decIndex]
        if (decimalFormat == null) {
            // Builds, for example, "#00.000" for 2 integer and 3 decimal digits. With 0 decimals
            // there is no separator.
            var pattern = "#"
            for (i in 0 until intIndex) {
                pattern += "0"
            }
            if (decIndex > 0) {
                pattern += "."
                for (i in 0 until decIndex) {
                    pattern += "0"
                }
            }
            // Taking the locale's instance before applying the pattern keeps that locale's
            // separator symbols. The cast relies on the instance being a DecimalFormat.
            decimalFormat =
                NumberFormat.getInstance(locale) as DecimalFormat
            (decimalFormat as DecimalFormat).applyPattern(pattern)
            cache[intIndex][decIndex] = decimalFormat
        }
        return decimalFormat as DecimalFormat
    }

    /**
     * The sizes 7 and 9 match the clamps in getDecimalFormat, which keeps both indexes in range.
     */
    private val englishFormatCache = Array(7) { arrayOfNulls<DecimalFormat>(9) }

    private val localeFormatCache = Array(7) { arrayOfNulls<DecimalFormat>(9) }
    val defaultAreaUnit: Int = ResourceStrings.getInteger(R.integer.param_unit_area_default)


    /**
     * Runs on first access of the object. With locale data, US gives system "3", group "1", flag
     * "1"; UK gives "3", "0", "1"; everything else gives "1", "0", "0".
     */
    init {
        // derive default unit settings from the device locale
        if (BuildFlags.hasLocaleData) {
            val locale = Locale.getDefault()
            val measurementSystem =
                LocaleData.getMeasurementSystem(ULocale.forLocale(locale))
            when {
                measurementSystem == LocaleData.MeasurementSystem.US -> {
                    this.unitSystem = "3"
                    this.unitGroup = "1"
                    this.unitFlag = "1"
                }
                measurementSystem == LocaleData.MeasurementSystem.UK -> {
                    this.unitSystem = "3"
                    this.unitGroup = "0"
                    this.unitFlag = "1"
                }
                else -> {
                    this.unitSystem = "1"
                    this.unitGroup = "0"
                    this.unitFlag = "0"
                }
            }
        } else {
            val locale = Locale.getDefault()
            // isO3Country throws when no three-letter code exists. The fallback "eng" matches no
            // code listed below, so the defaults apply.
            val countryCode: String = try {
                locale.isO3Country
            } catch (e: MissingResourceException) {
                Logger.e("getIso3Language($locale)", e)
                "eng"
            }

            val normalizedCode = countryCode.uppercase(Locale.ROOT)
            // Without locale data, system "3" and group "1" are chosen only for LBR, MMR and USA.
            // Flag "1" is set only for ATG, GBR, PRI and USA.
            if (normalizedCode == "LBR" || normalizedCode == "MMR" || normalizedCode == "USA") {
                this.unitSystem = "3"
                this.unitGroup = "1"
            } else {
                this.unitSystem = "1"
                this.unitGroup = "0"
            }

            this.unitFlag = if (normalizedCode == "ATG" || normalizedCode == "GBR" || normalizedCode == "PRI" || normalizedCode == "USA") {
                "1"
            } else {
                "0"
            }
        }
    }

    /** The energy formatter, the same one that the energy unit setting drives ([lengthFormats]). */
    @JvmStatic val energyFormats: UnitEnergy
        get() = lengthFormats

    /** The precipitation formatter, whose unit PrefUnitsDistance sets. */
    @JvmStatic val precipitationFormats: UnitPrecipitation by lazy {
        UnitPrecipitation()
    }

    /** The cadence formatter ([gradeFormats]). */
    @JvmStatic val cadenceFormats: UnitCadence
        get() = gradeFormats

    /** Pace formatter whose default follows the speed unit, see Prefs.syncDefaultMode. */
    @get:JvmName("speedLinkedFormatsValue")
    @JvmStatic val speedLinkedFormats: UnitPace by lazy {
        UnitPace()
    }

    /** The same formatter as [speedLinkedFormats], in the getter form that callers use. */
    @JvmStatic fun getSpeedLinkedFormats(): UnitPace = speedLinkedFormats

    /** The pace formatter, see [speedLinkedFormats]. */
    @JvmStatic fun getPaceFormats(): UnitPace = speedLinkedFormats

    /** The speed formatter ([speedFormats]). */
    @JvmStatic fun getSpeedFormat(): UnitSpeed = speedFormats

    /**
     * The percent formatter ([volumeFlowFormats]), in the call form that the Java caller uses:
     * GenericSensorValue's battery level (kind 9, R.string.battery_level, shown in the alert colour
     * up to 15), as the dashboard's battery items use the percent formatter (getSpeedFormats).
     */
    @JvmStatic fun speedFormats(): UnitPercentage = volumeFlowFormats

    /** The distance formatter ([weightFormats]). */
    @JvmStatic fun getDistanceFormat(): UnitDistance = weightFormats

    /** The distance formatter ([weightFormats]). */
    @JvmStatic fun distanceFormat(): UnitDistance = weightFormats

    /** The same formatter as [weightFormats], in the call form that callers use. */
    @JvmStatic fun weightFormats(): UnitDistance = weightFormats

    /** The same formatter as [powerFormats], in the call form that callers use. */
    @JvmStatic fun powerFormats(): UnitTimeRelative = powerFormats

    /** The altitude formatter ([distanceFormats]). */
    @JvmStatic fun getAltitudeFormat(): UnitAltitude = distanceFormats

    /** The altitude formatter ([distanceFormats]). */
    @JvmStatic fun getAltitudeFormats(): UnitAltitude = distanceFormats

    /** The altitude formatter, in the forms other callers use. */
    @JvmStatic fun altitudeUnits(): UnitAltitude = distanceFormats

    @JvmStatic fun altitude(): UnitAltitude = distanceFormats

    /** The distance formatter ([weightFormats] holds the UnitDistance), in the forms other callers use. */
    @JvmStatic fun distanceUnits(): UnitDistance = weightFormats

    @JvmStatic fun getDistanceUnits(): UnitDistance = weightFormats

    @JvmStatic fun getDistanceUnit(): UnitDistance = weightFormats

    @JvmStatic fun distanceFormatter(): UnitDistance = weightFormats

    @JvmStatic fun lengthUnits(): UnitDistance = weightFormats

    /** The area formatter ([bearingFormats]): ExportTask formats the AREA attribute values with it. */
    @JvmStatic fun speed(): UnitArea = bearingFormats

    /** The formatter of time spans. */
    @JvmStatic fun timeUnits(): UnitTimeRelative = powerFormats

    /** The angle formatter ([elevationFormats] holds the UnitAngle), in the forms other callers use. */
    @JvmStatic fun getAngleUnit(): UnitAngle = elevationFormats

    @JvmStatic fun getFormatter(): UnitAngle = elevationFormats

    /** The formatters of the sensor values (GenericSensorValue, GpsSensorValue), by quantity. */
    @JvmStatic fun cadenceUnit(): UnitPerMinute = areaFormats

    @JvmStatic fun heartRateUnit(): UnitHeartRate = pressureFormats

    @JvmStatic fun powerUnit(): UnitPower = angleFormats

    @JvmStatic fun speedUnit(): UnitSpeed = speedFormats

    @JvmStatic fun temperatureUnit(): UnitTemperature = temperatureFormats

    @JvmStatic fun distanceUnit(): UnitDistance = weightFormats

    /** The angle formatter: the tilt angle in degrees. */
    @JvmStatic fun valueFormatter(): UnitAngle = elevationFormats

    /** The distance formatter ([weightFormats]), in the forms other callers use. */
    @JvmStatic fun getUnitDistance(): UnitDistance = weightFormats

    @JvmStatic fun getUnits(): UnitDistance = weightFormats

    @JvmStatic fun getUnitFormats(): UnitDistance = weightFormats

    @JvmStatic fun getInputUnits(): UnitDistance = weightFormats

    /** The altitude formatter ([distanceFormats]). */
    @JvmStatic fun getUnitAltitude(): UnitAltitude = distanceFormats

    /** The accuracy formatter ([coordinateFormats]): GnssInfoRows formats the GNSS accuracies with it. */
    @JvmStatic fun getSettings(): UnitDistanceRounding = coordinateFormats

    /** The accuracy formatter: ExportTask formats the accuracy, length and perimeter attribute values with it. */
    @JvmStatic fun density(): UnitDistanceRounding = coordinateFormats

    /** A size in bytes, as [formatBytes] writes it. */
    @JvmStatic fun formatMemorySize(bytes: Long): String = formatBytes(bytes)

    /** The formatter itself, under the name other callers pass. */
    @JvmStatic val shared: AppFormatter get() = instance

    /** A size in bytes with the [formatBytes] flags; [formatter] is the shared formatter. */
    @JvmStatic fun formatSize(formatter: AppFormatter, bytes: Long, flags: Int): String = formatter.formatBytes(bytes, flags)

    /** The same as [formatSize], in the call form ElevationProcessor and MapDownloadAction use. */
    @JvmStatic fun formatBytes(formatter: AppFormatter, bytes: Long, flags: Int): String = formatSize(formatter, bytes, flags)

    /** The same as [shared], as MapDownloadAction passes it to [formatBytes]. */
    @JvmStatic val defaultFormat: AppFormatter get() = shared

    /** The time pattern of [getTimePattern], in the static form TrackPopupItem calls. */
    @JvmStatic fun getTimeFormat(includeSeconds: Boolean): String = getTimePattern(includeSeconds)

    /** The private [formatDateTime2] for Java callers (NtripClient writes the GGA UTC time with it). */
    @JvmStatic fun formatDateTime2(timestamp: Long, pattern: CharSequence, locale: Locale, timeZone: TimeZone?): String? =
        formatDateTime2(timestamp, pattern.toString(), locale, timeZone)
}
