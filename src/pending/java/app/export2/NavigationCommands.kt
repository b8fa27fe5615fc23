package app.export2

import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.TextFormat
import app.json4.JsonParsing
import app.parse.ValueParser
import app.result.base.AppHelpers
import audio.TtsDefaults
import audio.TtsHandler
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.android.library.core.utils.exceptions.InvalidFormatException
import java.util.Locale
import java.util.regex.Pattern
import net.minidev.json.JSONArray as JsonArray
import net.minidev.json.JSONObject as JsonObject
import kotlin.math.abs
import locus.api.objects.extra.PointRteAction as d_2

/**
 * Helper class for parsing navigation guide structure from JSON document
 */
class NavigationCommands constructor(json: String, locale: Locale) : TtsGenerator(locale) {

    /**
     * Version of currently loaded file.
     */
    private var version: Int = 0

    /**
     * Same as [version], for Java readers; set once when the file is parsed.
     */
    @JvmField
    var formatVersion: Int = 0

    /**
     * Map of supported user actions.
     */
    private lateinit var actions: HashMap<String, String>

    /**
     * Distance levels - primary.
     */
    private lateinit var distances1: ArrayList<VoiceMessage>

    /**
     * Distance levels - secondary.
     */
    private var distances2: MutableList<VoiceMessage>? = null

    /**
     * Names for digits. Application should replace digits to assigned values
     * so it can fill expressions 'Turn left in one hundred meters' this way
     * 'Turn left in %N2 meters' as expression and '%N2'->'first|hundred'
     */
    private var numbers1: HashMap<String, String>? = null
    private var numbers2: HashMap<String, String>? = null
    private var numbers3: HashMap<String, String>? = null
    private var numbers4: HashMap<String, String>? = null
    private var numbers5: HashMap<String, String>? = null
    private var numbers6: HashMap<String, String>? = null

    /**
     * Variation of speed notification.
     */
    private var speeds1: ArrayList<VoiceMessage>? = null

    /**
     * Variation of timed arrival of notification.
     */
    private var times1: ArrayList<VoiceMessage>? = null

    /**
     * Variation of pace arrival of notification.
     */
    private var paces1: ArrayList<VoiceMessage>? = null

    /**
     * Variation of timed arrival of notification.
     */
    private var times2: MutableList<VoiceMessage>? = null

    /**
     * Variation of energy burned notification.
     */
    private var energy1: ArrayList<VoiceMessage>? = null

    /**
     * Order matters: a "parent" entry can only point at a container parsed earlier. Actions come
     * first, then N1 to N6 in order, then the range groups, so N3 may inherit from N1 but not from
     * N5.
     */
    init {
        // parse JSON object from input text
        val obj = JsonParsing.parseObject(-8193, json) ?: JsonObject()

        // parse version number
        this.version = ValueParser.toIntOrDefault(0, obj["version"])
        this.formatVersion = version

        // parse language name
        obj["language"].toString()

        // parse action names
        this.actions = parseNameMap(obj["actions_A"] as JsonObject, false)!!

        // check if we have changed version
        if (version <= 2) {
            // Files up to version 2 have a single "distances_D" group. Later files use D1, plus an
            // optional D2.
            this.distances1 = parseRanges(obj["distances_D"] as JsonObject)
        } else {
            this.distances1 = parseRanges(obj["distances_D1"] as JsonObject)
            obj["distances_D2"]?.let {
                this.distances2 = parseRanges(it as JsonObject)
            }
        }

        // fill secondary distances from primary ones if not defined
        val dist2 = this.distances2 ?: ArrayList()
        // When D2 is missing or empty it becomes a copy of D1's ranges, so navigation mode always
        // has ranges to search.
        if (dist2.isEmpty()) {
            addMissingRanges(dist2, this.distances1)
        }
        this.distances2 = dist2

        // parse numbers
        this.numbers1 = parseNameMap(obj["numbers_N1"] as JsonObject?, true)
        // Number maps are parsed as contracts: a present but empty object still yields a non-null
        // map, which is enough for validateAction.
        this.numbers2 = parseNameMap(obj["numbers_N2"] as JsonObject?, true)
        this.numbers3 = parseNameMap(obj["numbers_N3"] as JsonObject?, true)
        this.numbers4 = parseNameMap(obj["numbers_N4"] as JsonObject?, true)
        this.numbers5 = parseNameMap(obj["numbers_N5"] as JsonObject?, true)
        this.numbers6 = parseNameMap(obj["numbers_N6"] as JsonObject?, true)

        // if we have actions V1|T1, parse it
        if (version >= 3) {
            // speeds
            this.speeds1 = parseRanges(obj["speeds_V1"] as JsonObject)

            // time arrivals
            this.times1 = parseRanges(obj["times_T1"] as JsonObject)
        }

        // in case of action P1, T2 parse it
        if (version >= 5) {
            // paces
            this.paces1 = parseRanges(obj["paces_P1"] as JsonObject)

            // another time representations
            obj["times_T2"]?.let {
                this.times2 = parseRanges(it as JsonObject)
            }
            val t2 = this.times2 ?: ArrayList()
            if (t2.isEmpty()) {
                // times1 was set by the version 3 block, so it is available here. T2 falls back to
                // T1's ranges the same way D2 falls back to D1.
                addMissingRanges(t2, this.times1!!)
            }
            this.times2 = t2
        }

        // in case of version 6 and higher, parse energy actions E1
        if (version >= 6) {
            // energy
            this.energy1 = parseRanges(obj["energy_E1"] as JsonObject)
        }

        // check if we have all required internal action classes
        val p = Pattern.compile("(%.\\d?)")
        // Every placeholder in any action text must resolve to a loaded container, or construction
        // throws. The pattern takes '%', any one character and an optional digit, so "%D1", "%S"
        // and "%A" all match.
        for (key in this.actions.keys) {
            val desc = this.actions[key] ?: ""
            val m = p.matcher(desc)
            while (m.find()) {
                validateAction(m.group())
            }
        }
        // These containers are required for the file's version even if no action text mentions
        // them.
        validateAction("%A")
        validateAction("%D1")
        validateAction("%D2")
        if (version >= 3) {
            validateAction("%V1")
            validateAction("%T1")
        }
        if (version >= 5) {
            validateAction("%P1")
            validateAction("%T2")
        }
        if (version >= 6) {
            validateAction("%E1")
        }
    }

    override fun appendAnnouncement(
        list: ArrayList<String>,
        isFirst: Boolean,
        distToTurn: Double,
        baseCommand: String?,
        nextMapPointName: String?
    ) {
        // This is reassigned so that an unnamed pass point can still be announced with a generic
        // via-point label.
        var nextMapPointName = nextMapPointName
        var cmd = baseCommand
        if (cmd.isNullOrEmpty()) {
            return
        }
        val isDistValid = distToTurn > 0

        // check additional commands
        if (cmd == actions["merge_right"]) {
            // A merge that has a known next point name switches to the "_on" variant, whose "%S"
            // is later filled with that name.
            if (!nextMapPointName.isNullOrEmpty()) {
                cmd = actions["merge_right_on"]
            }
        } else if (cmd == actions["merge_left"]) {
            if (!nextMapPointName.isNullOrEmpty()) {
                cmd = actions["merge_left_on"]
            }
        }

        // check format depending on list of supported commands
        var fmt: String? = null
        if (cmd == actions["turn_u-turn"]) {
            fmt = if (isDistValid) actions["turn_u-turn_dist"] else cmd
        } else if (cmd == actions["arrive_at_dest"]) {
            fmt = if (isDistValid) actions["arrive_at_dest_dist"] else cmd
        } else if (cmd!!.startsWith("ROUNDABOUT_")) {
            // 11 is the length of "ROUNDABOUT_", so "ROUNDABOUT_3" yields "3". That exit number is
            // then looked up in the number maps.
            val exit = cmd.substring(11)
            val fmtReal = if (isDistValid) actions["roundabout_dist_exit"] else actions["roundabout_exit"]
            fmt = fillNumbers(fmtReal, exit)
        } else if (cmd == actions["pass_point"]) {
            fmt = if (isDistValid) actions["pass_point_dist"] else cmd
            if (nextMapPointName.isNullOrEmpty()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "addNavigationAction(), attempt to notify on PASS_PLACE, but name of point is not known"
                    )
                }
                nextMapPointName = ResourceStrings.getString(R.string.via_point)
            }
        } else {
            fmt = if (isDistValid) {
                actions["action_dist"]
            } else {
                cmd
            }
        }
        // A command with no matching text skips the announcement entirely. This covers keys
        // missing from the file, since map lookups then return null.
        if (fmt.isNullOrEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    " addCommand, baseCommand is invalid"
                )
            }
            return
        }

        // fill constant parameters
        if ((fmt as CharSequence).contains("%A")) {
            // "%A" is replaced with the spoken command before distance and name tokens are filled.
            fmt = fmt.replace("%A", cmd!!)
        }
        var output = fillDistance(fmt, distToTurn, NavigationMode.NAVIGATION) ?: ""
        if (output.contains("%S")) {
            output = output.replace("%S", nextMapPointName ?: "")
        }

        // add extra delimiter
        if (!isFirst) {
            // Every announcement except the first is preceded by the "then" text. A file without a
            // "then" action makes this throw.
            list.add(eventText(VoiceEvent.THEN)!!)
        }

        // add final check of string
        if (output.isNotEmpty()) {
            list.add(output)
        }
    }

    override fun eventText(event: VoiceEvent): String? {
        return when (event) {
            VoiceEvent.THEN -> actions["then"]
            VoiceEvent.VOICE_SET -> actions["tts_set"]
            VoiceEvent.RECALCULATED -> actions["track_recalculated"]
            VoiceEvent.NAVIGATION_START_CAR -> actions["navigation_start_car"]
            VoiceEvent.NAVIGATION_START_BICYCLE -> actions["navigation_start_bicycle"]
            VoiceEvent.NAVIGATION_START_FOOT -> actions["navigation_start_foot"]
            VoiceEvent.NAV_TOO_FAR_FROM_TRACK -> actions["navigation_too_far_from_track"]
            VoiceEvent.POI_ALERT_NOTIFY_ONE_POINT -> actions["poi_alert_point_X"]
            VoiceEvent.POI_ALERT_NOTIFY_MORE_POINTS -> actions["poi_alert_X_points"]
            VoiceEvent.SPECIAL_COMMA -> actions["special_comma"]
            VoiceEvent.SPECIAL_PERIOD -> actions["special_period"]
        }
    }

    /**
     * Returns default text for selected turn action.
     *
     * @param action input action
     * @return input action as text string
     */
    override fun turnText(action: d_2): String? {
        // actions are identified by their position in the enum
        return when (action.ordinal) {
            // Lookup is by enum position, so reordering the enum changes the mapping. Positions 2
            // and 12 both speak "straight".
            2 -> actions["straight"]
            4 -> actions["left_bear"]
            5 -> actions["left"]
            6 -> actions["left_sharp"]
            7 -> actions["right_bear"]
            8 -> actions["right"]
            9 -> actions["right_sharp"]
            10 -> actions["stay_left"]
            11 -> actions["stay_right"]
            12 -> actions["straight"]
            13, 14, 15 -> actions["turn_u-turn"]
            16 -> actions["take_exit_left"]
            17 -> actions["take_exit_right"]
            18 -> actions["take_ramp_left"]
            19 -> actions["take_ramp_right"]
            20 -> actions["take_ramp_straight"]
            21 -> actions["merge_left"]
            22 -> actions["merge_right"]
            23 -> actions["merge"]
            25, 26, 27 -> actions["arrive_at_dest"]
            36 -> actions["pass_point"]
            else -> {
                // Unlisted turns fall back to a shared translated generator. It is cached in
                // companion state and rebuilt whenever the stored language differs from the
                // current TTS locale's language.
                val enginePref: PrefString = TtsHandler.ENGINE_PREF
                val ttsLocale = TtsDefaults.defaultLocale

                // check generator
                val ttsGen = TtsGenerator.translatedGenerator
                val fallbackText = TtsGenerator.fallbackText
                if (ttsGen == null || fallbackText == null || fallbackText != ttsLocale.language) {
                    TtsGenerator.translatedGenerator = TtsGeneratorTranslated(ttsLocale)
                    TtsGenerator.fallbackText = ttsLocale.language
                }
                TtsGenerator.translatedGenerator!!.turnText(action)
            }
        }
    }

    override fun timeText(distance: Double, bearing: Float): String? {
        // check time format
        val fmt = eventText(VoiceEvent.NAV_TOO_FAR_FROM_TRACK)
        if (fmt.isNullOrEmpty()) {
            return ""
        }

        // prepare time information
        var t1: Int = (AppFormatter.normalizeDegrees(bearing + 15.0f) / 10.0f).toInt() / 3
        if (t1 == 0) {
            t1 = 12
        }
        return fillNumbers(fillDistance(fmt, distance, NavigationMode.NAVIGATION), t1.toString())
    }

    override fun pointText(distance: Double, bearing: Float): String? {
        // check point format
        val fmt = eventText(VoiceEvent.POI_ALERT_NOTIFY_ONE_POINT)
        if (fmt.isNullOrEmpty()) {
            return ""
        }

        // prepare point information
        var t1: Int = (AppFormatter.normalizeDegrees(bearing + 15.0f) / 10.0f).toInt() / 3
        if (t1 == 0) {
            t1 = 12
        }
        // POI alerts use the BASIC mode, so they draw on the primary distance ranges.
        var output = fillDistance(fmt, distance, NavigationMode.BASIC) ?: ""

        // remove destination name
        if (output.contains("%S")) {
            // A single-point alert has no point name, so the name slot is blanked.
            output = output.replace("%S", "")
        }
        return fillNumbers(output, t1.toString())
    }

    /**
     * Check if used guide contains all required information for proper work.
     *
     * @param routeVersion level of navigation file
     * @return returns 'true' in case file is supported
     */
    override fun isSupported(routeVersion: RouteVersion): Boolean = routeVersion.level <= version

    /**
     * Parse name map from input JSON object.
     *
     * @param inObj      input object
     * @param isContract use container contract or not
     * @return map container or null if not defined
     */
    private fun parseNameMap(inObj: JsonObject?, isContract: Boolean): HashMap<String, String>? {
        val obj = inObj ?: return null

        // check container to load parent use
        if (!isContract && obj.isEmpty()) {
            return null
        }

        // parse values
        val map = HashMap<String, String>()
        var parent: String? = ""
        for (key in obj.keys) {
            if (key == "__comment") {
                continue
            }

            // "parent" and "__comment" are control keys, not names. Non-string values are skipped.
            if (key == "parent") {
                parent = obj[key] as String?
                continue
            }

            // store name
            val value = obj[key] as String? ?: continue
            map[key] = value
        }

        // check parent as last one (can have lowest priority)
        if (!parent.isNullOrEmpty()) {
            var parentMap: HashMap<String, String>? = null

            // check parent key
            var nParent = parent
            // A parent may be written with or without the leading '%', so "N1" and "%N1" are
            // equivalent.
            if (!nParent.startsWith("%")) {
                nParent = "%$nParent"
            }

            // convert parent to object
            if (nParent == "%N1") {
                parentMap = this.numbers1
            } else if (nParent == "%N2") {
                parentMap = this.numbers2
            } else if (nParent == "%N3") {
                parentMap = this.numbers3
            } else if (nParent == "%N4") {
                parentMap = this.numbers4
            } else if (nParent == "%N5") {
                parentMap = this.numbers5
            } else if (nParent == "%N6") {
                parentMap = this.numbers6
            } else if (nParent == "%A") {
                parentMap = this.actions
            }

            // check parent
            if (parentMap.isNullOrEmpty()) {
                // This throws for an unknown parent, for one not parsed yet, and for one that is
                // empty.
                throw InvalidFormatException("Parent container $nParent not ready")
            }

            // merge map with parent
            for (key in parentMap.keys) {
                // get name from parent list
                val value = parentMap[key] ?: continue

                // check if is not in our object
                var isInMap = false
                for (newKey in map.keys) {
                    if (newKey == key) {
                        isInMap = true
                        break
                    }
                }

                // add name from parent
                if (!isInMap) {
                    map[key] = value
                }
            }
        }
        return map
    }

    /**
     * Parse ranges from input JSON object.
     *
     * @param inObj input object
     * @return found ranges
     */
    private fun parseRanges(inObj: JsonObject): ArrayList<VoiceMessage> {
        val list = ArrayList<VoiceMessage>()

        // go through objects
        var parent: String? = null
        for (key in inObj.keys) {
            // check comment
            if (key == "__comment") {
                continue
            }

            // check parent
            if (key == "parent") {
                parent = inObj[key] as String?
                continue
            }

            // get array for specific key
            val arrVals = inObj[key] as JsonArray
            // Each key maps to an array of strings "description,from,to", for example "in %N1
            // meters,0,100". A description must not contain a comma, because any split that yields
            // other than three parts is skipped.
            val n = arrVals.size
            for (i in 0 until n) {
                // split item in format (description, from, to)
                val arrItem = (arrVals[i] as String).split(',')

                // check result
                if (arrItem.size != 3) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, null),
                            "parseRangeContainer($inObj), invalid tag:$arrVals",
                            null
                        )
                    }
                    continue
                }

                // add range
                with(VoiceMessage(this)) {
                    name = key
                    description = arrItem[0]
                    distance = ValueParser.toFloatOrZero(arrItem[1])
                    // An upper bound ending in "inf" (case-insensitive) leaves the range open, so
                    // any larger value matches.
                    duration = if (arrItem[2].endsWith("inf", true)) {
                        Float.POSITIVE_INFINITY
                    } else {
                        ValueParser.toFloatOrZero(arrItem[2])
                    }
                    list.add(this)
                }
            }
        }

        // check if we have assigned parent settings
        return if (!parent.isNullOrEmpty()) {
            var list_opt: List<VoiceMessage>? = null

            // check parent key
            var nParent = parent
            if (!nParent.startsWith("%")) {
                nParent = "%$nParent"
            }

            // convert string to list
            if (nParent == "%D1") {
                list_opt = this.distances1
            } else if (nParent == "%D2") {
                list_opt = this.distances2
            } else if (nParent == "%E1") {
                list_opt = this.energy1
            } else if (nParent == "%P1") {
                list_opt = this.paces1
            } else if (nParent == "%T1") {
                list_opt = this.times1
            } else if (nParent == "%T2") {
                list_opt = this.times2
            } else if (nParent == "%V1") {
                list_opt = this.speeds1
            }
            val list_parent = list_opt
            // A range parent has the same readiness rule as a name parent: it must be parsed
            // earlier and be non-empty.
            if (list_parent.isNullOrEmpty()) {
                throw InvalidFormatException("Parent container $nParent not ready")
            }

            // merge from parents
            addMissingRanges(list, list_parent)
            list
        } else list
    }

    /**
     * Put distance to final string.
     *
     * @param fmtIn             source format where to add distance
     * @param distVal           current distance value (in meters)
     * @param navigationMode use generation mode
     * @return formatted string
     */
    private fun fillDistance(
        fmtIn: String,
        distVal: Double,
        navigationMode: NavigationMode
    ): String? {
        // check format
        if (fmtIn.isEmpty() || (!fmtIn.contains("%D1") && !fmtIn.contains("%D2"))) {
            // Templates without a distance token are returned unchanged, including the empty
            // template.
            return fmtIn
        }

        // get distance as format
        val sd = ExportTaskHelper(0, false)

        // decide how to get correct distance
        val format = AppFormatter.getWeightFormats().unitIndex
        // Formats 2 and 3 convert meters at 3.2808 feet per meter and 1609.344 meters per mile,
        // switching to miles at 1000 ft. For example, 500 m is about 1640 ft, so it is spoken as
        // roughly 0.31 mi.
        if (format == 2 || format == 3) {
            // feet, miles
            sd.state = formatDistance(
                distVal * 3.2808,
                distVal / 1609.344,
                "ft",
                "mi",
                1000.0,
                navigationMode
            )
        } else if (format == 4 || format == 5) {
            // yards, miles
            sd.state = formatDistance(
                1.09361 * distVal,
                distVal / 1609.344,
                "yd",
                "mi",
                1609.344,
                navigationMode
            )
        } else {
            // meters, kilometers
            sd.state = formatDistance(
                distVal,
                distVal / 1000,
                "m",
                "km",
                1000.0,
                navigationMode
            )
        }

        // finally check current state
        if ((sd.holder == null || sd.cache == null) && sd.state == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    " fillTtsDistance(), sd:$sd, invalid distance format"
                )
            }
            return null
        }

        // finally replace distance marks with correct data
        var res = fmtIn.replace("%D1", sd.displayName())
        // Both distance tokens receive the same text. The template decides which token it uses.
        res = res.replace("%D2", sd.displayName())
        return res
    }

    /**
     * Fill all number structures, related to navigation actions.
     *
     * @param input  source string
     * @param output number to fill
     * @return string with replaced number tokens
     */
    private fun fillNumbers(input: String?, output: String?): String? {
        var input = input
        // An empty number leaves the template untouched.
        if (output.isNullOrEmpty()) {
            return input
        }

        // replace number tokens
        input = replaceToken(input, output, "%N1", this.numbers1)
        input = replaceToken(input, output, "%N2", this.numbers2)
        input = replaceToken(input, output, "%N3", this.numbers3)
        input = replaceToken(input, output, "%N4", this.numbers4)
        input = replaceToken(input, output, "%N5", this.numbers5)
        input = replaceToken(input, output, "%N6", this.numbers6)

        // attempt to put number decimals
        input = replaceToken(input, output, "%NDec", null)
        input = replaceToken(input, output, "%V", null)
        return input
    }

    /**
     * Put definition of string array values for output unit
     *
     * @param distance total distance in meters
     * @param output   count of units for distance
     * @param lowU     lowest unit name
     * @param highU    highest unit name
     * @param threshold   where to start to use biggest units
     * @return formatted distance as string
     */
    private fun formatDistance(
        distance: Double, output: Double, lowU: String, highU: String,
        threshold: Double, distanceMode: NavigationMode
    ): String? {

        // below threshold the lowest units are used
        if (distance < threshold || highU.isEmpty()) {
            // NAVIGATION mode searches the secondary ranges, while BASIC and SHORT search the
            // primary ones.
            var ranges: List<VoiceMessage>? = this.distances2
            val valueS = when (distanceMode) {
                NavigationMode.BASIC -> {
                    ranges = this.distances1
                    TextFormat.formatDecimal(distance, -1, decimalSeparator)
                }
                NavigationMode.NAVIGATION -> {
                    AppHelpers.formatDistance(distance, decimalSeparator)
                }
                NavigationMode.SHORT -> {
                    ranges = this.distances1
                    TextFormat.formatDecimal(distance, 0, decimalSeparator)
                }
            }
            // A decimal separator in the formatted value makes ranges whose text contains "%NDec"
            // preferred.
            val isDecimalPart = valueS.indexOf(decimalSeparator) != -1
            // The unit name ("m", "ft", "yd", ...) is matched against the range group key.
            val item = findRange(ranges, lowU, distance, isDecimalPart)
            return if (item == null || valueS.isEmpty()) {
                null
            } else fillNumbers(item.description, valueS)
        }
        // highest units
        var ranges: List<VoiceMessage>? = this.distances2
        val valueS = when (distanceMode) {
            NavigationMode.BASIC -> {
                ranges = this.distances1
                TextFormat.formatDecimal(output, 1, decimalSeparator)
            }
            NavigationMode.NAVIGATION -> {
                AppHelpers.formatDistance(output, decimalSeparator)
            }
            NavigationMode.SHORT -> {
                ranges = this.distances1
                TextFormat.formatDecimal(output, 1, decimalSeparator)
            }
        }
        // The range is chosen by the rounded value that will be spoken, not by the raw distance.
        val value = ValueParser.toDoubleOrZero(valueS)
        val isDecimalPart = valueS.indexOf(decimalSeparator) != -1
        val item = findRange(ranges, highU, value, isDecimalPart)
        return if (item == null || valueS.isEmpty()) {
            null
        } else fillNumbers(item.description, valueS)
    }

    /**
     * Validate selected action from configuration file.
     *
     * @param actionName optional action key to check
     */
    private fun validateAction(actionName: String) {
        val isValid: Boolean
        // "%S" and "%V" need no container. Any other unknown token fails.
        isValid = when (actionName) {
            "%A" -> actions.isNotEmpty()
            "%D1" -> distances1.isNotEmpty()
            "%D2" -> !distances2.isNullOrEmpty()
            "%E1" -> !energy1.isNullOrEmpty()
            "%N1" -> numbers1 != null
            "%N2" -> numbers2 != null
            "%N3" -> numbers3 != null
            "%N4" -> numbers4 != null
            "%N5" -> numbers5 != null
            "%N6" -> numbers6 != null
            "%P1" -> !paces1.isNullOrEmpty()
            "%S",
            "%V" -> true
            "%T1" -> !times1.isNullOrEmpty()
            "%T2" -> !times2.isNullOrEmpty()
            "%V1" -> !speeds1.isNullOrEmpty()
            else -> false
        }
        if (!isValid) {
            throw InvalidFormatException("Incorrectly initialized action $actionName")
        }
    }

    companion object {

        /**
         * Find correct range from defined set.
         *
         * @param ranges   available ranges
         * @param tag      tag to find
         * @param distance distance to check
         * @return returns correct guide range according to input parameters
         */
        private fun findRange(ranges: List<VoiceMessage>?, tag: String?, distance: Double, hasDecimalPart: Boolean): VoiceMessage? {
            // Returns null when nothing matches. In that case the distance is reported as invalid.
            if (ranges.isNullOrEmpty()) {
                return null
            }

            // go through items
            var rangeDefault: VoiceMessage? = null
            var rangeDecimal: VoiceMessage? = null
            // Bounds are inclusive and compare the absolute value. When several ranges match, the
            // later one in the list wins.
            for (gr in ranges) {
                // check tag
                if (gr.name.equals(tag, ignoreCase = true)) {
                    // check distance
                    if ((gr.distance <= abs(distance)) &&
                        (gr.duration >= abs(distance))
                    ) {
                        // check if item is with decimal numbers
                        if (gr.description!!.contains("%NDec")) {
                            rangeDecimal = gr
                        } else {
                            rangeDefault = gr
                        }
                    }
                }
            }

            // find range
            return if (hasDecimalPart) {
                if (rangeDecimal == null) rangeDefault else rangeDecimal
            } else {
                if (rangeDefault == null) rangeDecimal else rangeDefault
            }
        }

        /**
         * Add missing ranges from parent collection.
         *
         * @param source          destination collection
         * @param parentCollection parent collection
         */
        private fun addMissingRanges(
            source: MutableList<VoiceMessage>,
            parentCollection: List<VoiceMessage>
        ) {
            // go through added collection
            for (pr in parentCollection) {
                // check if current list contains range from parent list
                var isInSourceList = false
                // A range counts as present only if its name, lower bound and upper bound all
                // match.
                for (np in source) {
                    if (np.name == pr.name) {
                        if (np.distance == pr.distance) {
                            if (np.duration == pr.duration) {
                                isInSourceList = true
                                break
                            }
                        }
                    }
                }

                // add range
                if (!isInSourceList) {
                    source.add(pr)
                }
            }
        }

        private fun replaceToken(
            input: String?,
            number: String?,
            key: String,
            map: Map<String, String>?
        ): String? {
            var input = input
            if (input != null && number != null) {
                if (input.contains(key)) {
                    if (map != null && map.containsKey(number)) {
                        // String.replace substitutes every occurrence of the token, not just the
                        // first.
                        input = input.replace(key, map[number]!!)
                    } else {
                        input = input.replace(key, number)
                    }
                }
            }
            return input
        }
    }
}
