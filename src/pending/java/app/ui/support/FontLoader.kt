/*
 * Instances act as callbacks for many unrelated interfaces: Compose typeface creation, a menu
 * presenter callback, success and failure listeners of a store item-detail lookup, a JSON quoting
 * rule, e-mail link detection, icon grid binding, EventBus logging and XML character validation.
 * Companion helpers back several overrides: toAndroidLogLevel feeds both log overloads, and
 * createTypeface serves createNamed and createDefault. The kind field changes behaviour only in
 * onFailed and onSuccess. Other static helpers cover a lazily created shared cache,
 * piecewise-linear interpolation, failed-result construction, an icon chooser dialog and lenient
 * enum parsing.
 */
package app.ui.support

import app.account4.UserManager2
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.Log
import android.view.View
import app.common.AppContext
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.logger.Logger
import com.dradenia.android.library.ntrip.service.model.MsgFormat
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.features.mapDownload.MapDownloadService
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.log.ResultInfo as ErrorDetail
import org.greenrobot.eventbus.Logger as EventLogger
import app.map.screen.MapEventListener as ItemFilter
import androidx.compose.ui.text.font.GenericFontFamily as FontFamilyName
import androidx.compose.ui.text.font.FontWeight as FontWeightSpec
import fonts.TypefaceFactory
import app.helper.FragmentHelper
import grid.CellPosition
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.icons.ChooseIconFragment
import app.icons.IconAdapter as IconGrid
import app.icons.IconGroup
import icons.IconLoader
import app.icons.IconSelectionListener
import iconstyle.IconStyles
import java.util.Arrays
import java.util.logging.Level
import json.JsonChars
import json.QuoteRule
import app.text.TextLayoutFactory as LinkFinder
import linkify.LinkType
import app.listitem.ItemViewActionListener as ItemViewBinder
import app.listitem.ListItemParams as ListItem
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import online.OnlineProviderShocart
import online.ShocartCache
import app.ui.state.OffsetApplier as LinkSpan
import app.store.ui.StoreScreenState as StoreItemResult
import tasks.FailedResult
import listeners.StateListener as FailureListener
import app.ui4.ViewUtils as ViewImages
import app.text2.IntValidator as CharValidator

/**
 * kind is read only by onFailed and onSuccess, where 9 selects the silent branch and any other
 * value takes the logging and download path.
 */
class FontLoader(@JvmField val kind: Int)
        : ItemFilter,
            TypefaceFactory,
            MenuCallback,
            FailureListener,
            SuccessListener<Any?>,
            QuoteRule,
            LinkFinder,
            ItemViewBinder,
            EventLogger,
            CharValidator {

    companion object {

        @JvmStatic
        fun collectCellPositions(loader: FontLoader, rows: List<Int>, columns: List<Int>) {
            // Builds every row/column pair and drops duplicates through the set; rows [1, 2] with
            // columns [5] give {(1,5), (2,5)}.
            rows.flatMap { row -> columns.map { column -> CellPosition(row, column) } }.toSet()
        }

        @JvmStatic
        fun getShocartCache(): ShocartCache? {
            // Double-checked creation: the outer check skips locking once the cache exists, and
            // the inner check, under the lock on the string literal, keeps two threads from both
            // creating one.
            if (OnlineProviderShocart.cache == null) {
                synchronized("OnlineProviderShocart") {
                    if (OnlineProviderShocart.cache == null) {
                        OnlineProviderShocart.cache = ShocartCache(120000L)
                    }
                }
            }
            return OnlineProviderShocart.cache
        }

        /**
         * Piecewise-linear lookup of the absolute [value] in [inputs], mapped to [outputs];
         * the sign of [value] is kept and values past the last input are extrapolated.
         */
        @JvmStatic
        fun interpolate(value: Float, inputs: FloatArray, outputs: FloatArray): Float {
            val abs = Math.abs(value)
            val sign = Math.signum(value)
            // binarySearch needs inputs sorted ascending; the lookup works on the magnitude and
            // the sign is applied at the end.
            var index = Arrays.binarySearch(inputs, abs)
            if (index >= 0) {
                return sign * outputs[index]
            }
            // On a miss binarySearch returns -(insertion point) - 1, so incrementing and negating
            // yields the index of the first larger input, and lower is the one before it.
            index++
            val upper = -index
            val lower = upper - 1
            // Beyond the last input the result follows the line through the origin and the last
            // point: last (4, 8) with value 6 gives 8 / 4 * 6 = 12; using the signed value keeps
            // the sign, and a zero last input returns 0 instead of dividing by zero.
            if (lower >= inputs.size - 1) {
                val lastInput = inputs[inputs.size - 1]
                val lastOutput = outputs[inputs.size - 1]
                if (lastInput == 0.0f) {
                    return 0.0f
                }
                return lastOutput / lastInput * value
            }
            val fromInput: Float
            val toInput: Float
            val fromOutput: Float
            val toOutput: Float
            // Below the first input the segment starts at the origin (0, 0).
            if (lower == -1) {
                toInput = inputs[0]
                toOutput = outputs[0]
                fromInput = 0.0f
                fromOutput = 0.0f
            } else {
                fromInput = inputs[lower]
                toInput = inputs[upper]
                fromOutput = outputs[lower]
                toOutput = outputs[upper]
            }
            // Equal bounds give fraction 0 to avoid dividing by zero; the fraction is clamped to
            // 0..1. With inputs [0, 10, 20], outputs [0, 100, 400] and value -15: lower 1, upper
            // 2, fraction 0.5, result (300 * 0.5 + 100) * -1 = -250.
            val fraction = if (fromInput == toInput) 0.0f else (abs - fromInput) / (toInput - fromInput)
            return ((toOutput - fromOutput) * Math.max(0.0f, Math.min(1.0f, fraction)) + fromOutput) * sign
        }

        /**
         * Creates a typeface for the given family and weight; style 1 means italic.
         */
        @JvmStatic
        fun createTypeface(family: String?, weight: FontWeightSpec, style: Int): Typeface {
            // Only a null or empty family with normal weight and style 0 returns the shared
            // default; an empty family in any other case still goes to Typeface.create("", 0). Any
            // style other than 1, including 2, is non-italic, since boldness comes from the
            // weight.
            if (style == Typeface.NORMAL && weight == FontWeightSpec.Normal && (family == null || family.isEmpty())) {
                return Typeface.DEFAULT
            }
            return Typeface.create(if (family == null) Typeface.DEFAULT else Typeface.create(family, 0), weight.weight, style == 1)
        }

        @JvmStatic
        fun createErrorResult(message: String?): FailedResult {
            // The error carries the logger's default tag as its source, an empty details string
            // and no extra; the numeric codes are passed as they stand.
            val source = Logger.getDefaultTag()
            val error = ErrorDetail(12569, 4, null, source)
            error.details = ""
            error.message = message
            error.extra = null
            return FailedResult(error)
        }

        @JvmStatic
        fun toAndroidLogLevel(level: Level): Int {
            // Maps java.util.logging levels to android.util.Log priorities: below 500 (FINER,
            // FINEST) to VERBOSE 2, 500–799 (FINE, CONFIG) to DEBUG 3, INFO 800 to 4, WARNING 900
            // to 5, SEVERE 1000 and above to ERROR 6.
            val value = level.intValue()
            if (value < 800) {
                if (value < 500) {
                    return 2
                }
                return 3
            }
            if (value < 900) {
                return 4
            }
            if (value < 1000) {
                return 5
            }
            return 6
        }

        @JvmStatic
        fun showIconChooser(host: FragmentHost, listener: IconSelectionListener) {
            // The dialog offers three icon groups; the last chosen pack is kept in an integer
            // preference keyed "KEY_I_LAST_ICONS_POI" with default 0.
            val groups = arrayOf(IconGroup.CORE_POINTS, IconGroup.GARMIN, IconGroup.CUSTOM)
            val fragment = ChooseIconFragment()
            fragment.groups = groups
            val key = "KEY_I_LAST_ICONS_" + "POI"
            fragment.iconPackPref = PrefInteger(key, 0, y8_2.sec, 24)
            fragment.listener = listener
            FragmentHelper.showDialog(host, fragment, "DIALOG_TAG_CHOOSE_ICON")
        }

        @JvmStatic
        fun parseMsgFormat(value: String): MsgFormat {
            val fallback = MsgFormat.UNSUPPORTED
            // Matching is case-insensitive after trimming, so " abc " finds a constant named ABC.
            val name = value.trim()
            var found: MsgFormat? = null
            for (format in MsgFormat.values()) {
                if (format.name.equals(name, ignoreCase = true)) {
                    found = format
                    break
                }
            }
            // Unknown names return UNSUPPORTED instead of throwing as values lookups by valueOf
            // would; the warning is written only when the default category admits priority 5,
            // through LoggerDefault if no logger instance is set.
            if (found == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (KmpLogger.instance ?: LoggerDefault).warn(
                        KmpLogger.createTag(category, null),
                        "valueOfEnum<${MsgFormat::class.simpleName}>(\"$value\"), unable to find item, returning default: $fallback",
                        null
                    )
                }
                return fallback
            }
            return found
        }
    }

    /**
     * The requested family is ignored; every call builds sans-serif with the given weight and
     * style, so createTypeface never takes its default shortcut here.
     */
    override fun createNamed(family: FontFamilyName, weight: FontWeightSpec, style: Int): Typeface {
        return createTypeface("sans-serif", weight, style)
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}

    /**
     * Kind 9 drops failures silently; all other kinds log the error's string form as a warning.
     */
    override fun onFailed(error: ErrorDetail) {
        when (kind) {
            9 -> {}
            else -> Logger.logWarning("downloadContinue(), unable to obtain item detail: $error")
        }
    }

    override fun log(level: Level, msg: String) {
        // OFF is filtered first, because its maximal intValue would otherwise be logged as ERROR.
        if (level !== Level.OFF) {
            Log.println(toAndroidLogLevel(level), "EventBus", msg)
        }
    }

    override fun onItemViewAction(grid: IconGrid, item: ListItem, view: View) {
        // item.data must be a String icon name or the cast throws; when no bitmap loads, the view
        // is left unchanged.
        val name = item.data as String
        val bitmap: Bitmap? = IconLoader.loadBitmap(name, null, true)
        if (bitmap != null) {
            ViewImages.setImage(view, bitmap, IconStyles.styleFor(name))
        }
    }

    /**
     * Detects an e-mail address whose local part ends right before [index]
     * (searching back to [minStart]) and whose domain starts right after it.
     */
    override fun createLayout(text: CharSequence, index: Int, minStart: Int): LinkSpan? {
        var start = -1
        var afterDot = true
        for (pos in index - 1 downTo minStart) {
            val ch = text[pos]
            val allowed = ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' || ch >= '\u0080' ||
                ch == '!' || ch == '-' || ch == '/' || ch == '=' || ch == '?' || ch == '*' || ch == '+' ||
                ch == '#' || ch == '$' || ch == '%' || ch == '&' || ch == '\'' ||
                ch == '^' || ch == '_' || ch == '`' ||
                ch == '{' || ch == '|' || ch == '}' || ch == '~'
            if (!allowed) {
                // a single dot may separate parts of the local name
                if (ch == '.' && !afterDot) {
                    afterDot = true
                    continue
                }
                break
            }
            start = pos
            afterDot = false
        }
        // Forward scan of the domain: each label must begin with a letter, digit or char at or
        // above U+0080, hyphens may appear inside, and a dot right after a hyphen ends the scan.
        // end tracks the last letter or digit, so a trailing hyphen or dot is excluded.
        if (start != -1) {
            var lastWasLabelChar = false
            var atLabelStart = true
            var firstDot = -1
            var end = -1
            for (pos in index + 1 until text.length) {
                val ch = text[pos]
                val isDomainChar = ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' || ch >= '\u0080'
                if (atLabelStart) {
                    if (!isDomainChar) {
                        break
                    }
                    end = pos
                    atLabelStart = false
                } else {
                    if (ch == '.') {
                        if (!lastWasLabelChar) {
                            break
                        }
                        atLabelStart = true
                        if (firstDot == -1) {
                            firstDot = pos
                        }
                        continue
                    }
                    if (ch == '-') {
                        lastWasLabelChar = false
                        continue
                    }
                    if (!isDomainChar) {
                        break
                    }
                    end = pos
                }
                lastWasLabelChar = true
            }
            // the domain needs at least one dot followed by a label
            if (firstDot == -1 || firstDot > end) {
                end = -1
            }
            if (end == -1) {
                return null
            }
            end++
            return LinkSpan(start, LinkType.EMAIL, end, 4)
        }
        return null
    }

    override fun onItems(items: ArrayList<Any?>) {
        // Empties the caller's list in place, so every item it was given is discarded.
        items.clear()
    }

    /**
     * Tells whether the code point is a character allowed in XML 1.0.
     */
    override fun isValid(codePoint: Int): Boolean {
        // Below 32 only tab, LF and CR pass; 55296–57343 (surrogates) and 65534–65535 are
        // rejected; every value from 65536 up is accepted.
        if (codePoint < 32) {
            return codePoint == 9 || codePoint == 10 || codePoint == 13
        }
        if (codePoint <= 55295) {
            return true
        }
        if (codePoint < 57344) {
            return false
        }
        if (codePoint <= 65533) {
            return true
        }
        return codePoint >= 65536
    }

    override fun createDefault(weight: FontWeightSpec, style: Int): Typeface {
        // A null family allows createTypeface's shortcut to Typeface.DEFAULT for normal weight and
        // style 0.
        return createTypeface(null, weight, style)
    }

    /**
     * Tells whether a JSON value has to be written in quotes.
     */
    override fun mustQuote(value: String?): Boolean {
        // Null is never quoted; an empty string or one with leading or trailing whitespace always
        // is.
        if (value == null) {
            return false
        }
        val length = value.length
        if (length == 0) {
            return true
        }
        if (value.trim() != value) {
            return true
        }
        val first = value[0]
        // A special or unsafe first char falls through to return true; otherwise a later closing
        // bracket or brace, comma, colon, unsafe char, or a reserved word forces quoting.
        if (!JsonChars.isSpecialChar(first) && !JsonChars.isUnsafeChar(first)) {
            for (i in 1 until length) {
                val ch = value[i]
                if (ch == '}' || ch == ']' || ch == ',' || ch == ':' || JsonChars.isUnsafeChar(ch)) {
                    return true
                }
            }
            if (JsonChars.isReservedWord(value)) {
                return true
            }
            var ch = value[0]
            // Number-shaped text is quoted so it is not read back as a number: "123", "1.5" and
            // "1e5" give true, while "12ab" and "1e" give false.
            if (ch >= '0' && ch <= '9' || ch == '-') {
                var i = 1
                while (i < length) {
                    ch = value[i]
                    if (ch < '0' || ch > '9') {
                        break
                    }
                    i++
                }
                if (i == length) {
                    return true
                }
                if (ch == '.') {
                    i++
                }
                while (i < length) {
                    ch = value[i]
                    if (ch < '0' || ch > '9') {
                        break
                    }
                    i++
                }
                if (i == length) {
                    return true
                }
                if (ch == 'E' || ch == 'e') {
                    val next = i + 1
                    if (next == length) {
                        return false
                    }
                    val sign = value[next]
                    if (sign != '+' && sign != '-') {
                        i = next
                    } else {
                        i += 2
                        value[i]
                    }
                }
                if (i == length) {
                    return false
                }
                while (i < length) {
                    val digit = value[i]
                    if (digit < '0' || digit > '9') {
                        break
                    }
                    i++
                }
                return i == length
            }
            return false
        }
        return true
    }

    override fun onSuccess(result: Any?) {
        // Kind 9 only casts the result to String, which throws for any other type or null; other
        // kinds expect a store screen state.
        when (kind) {
            9 -> result as String
            else -> {
                val detail: StoreDataItemDetail? = (result as StoreItemResult).itemDetail
                val profile: UserProfileStore? = UserManager2.getUserProfileStore()
                // The download starts only when both the item detail and the user profile store
                // exist, using the current activity and the download config file.
                if (detail != null && profile != null) {
                    MapDownloadService.start2(AppContext.activity, MapDownloadConfig.getConfigFile(), null, detail, -1, true, false)
                } else {
                    Logger.logWarning("downloadContinue(), unable to continue in download. Detail: '" + detail + "' or user: '"
                            + profile + "' are empty")
                }
            }
        }
    }

    override fun log(level: Level, msg: String?, th: Throwable?) {
        if (level !== Level.OFF) {
            // Same filtering as the two-argument overload; the message is followed by a newline
            // and the throwable's stack trace, which Log.getStackTraceString renders empty for
            // null.
            Log.println(toAndroidLogLevel(level), "EventBus", "$msg\n" + Log.getStackTraceString(th))
        }
    }

    /**
     * Returning false leaves the opening of submenus to the default handling.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        return false
    }
}
