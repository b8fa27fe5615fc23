/*
 * Picks one of many two-argument bodies by the integer kind, so one class can act as value
 * formatters, comparators, an insets handler or small composable contents. Kinds 2 to 6 turn a raw
 * value into display text, with an optional Attribute as the second argument. Kinds 7 and 8
 * compare two ServiceStamp values. Most kinds from 9 up take a Composer and change flags and
 * either emit an icon or text surface or skip; kind 14 takes a host and view model instead. Bodies
 * that only cause effects return VoidValue.INSTANCE, and each body casts its arguments without
 * checks.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.tasks

import app.activity.FragmentHost
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import app.data.DateFormats
import app.defaults.ColorDefaults
import app.gallery.AttachmentsViewModel
import app.graphics.ColorFilters
import app.list.ServiceStamp
import app.request.VoidValue
import app.text.StringUtils
import app.text.partBySeparator
import app.ui.delegate.Color2
import app.ui.delegate.ColorMath
import app.ui4.InsetsLayoutParams
import app.ui4.SystemBarsColors
import app.ui4.ViewUtils2
import app.ui7.ResIllustration
import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui7.configurableSurface
import app.ui7.StatusIconKt.drawAvatarImage
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.BooleanAttribute
import theme.AppTheme
import theme.Colors
import java.util.Date
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.toArgb

// Several two-argument lambdas in one class; [kind] selects which body runs.
class FormatDispatcher(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Each branch returns directly. A cast throws when an argument has another type, and casting a
     * null arg2 to Int throws too, so the kind fixed at construction decides what callers may
     * pass.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            // Returns the current value of the transform effect carried by arg2; arg1 is ignored.
            0 -> return (arg2 as TransformEffect).effect.current()
            1 -> {
                val insetsLp = arg1 as InsetsLayoutParams
                // ViewUtils2 works out the bottom inset from the snapshot for its insetTypes, and
                // that value becomes the bottom padding of the layout params.
                insetsLp.setBottomPadding(ViewUtils2.getBottomInset(arg2 as InsetsSnapshot, *ViewUtils2.insetTypes))
                return VoidValue.INSTANCE
            }
            2 -> {
                // A null value shows as an empty string rather than the text null.
                return if (arg1 != null) arg1.toString() else ""
            }
            3 -> {
                val attr = arg2 as Attribute?
                if (attr !is BooleanAttribute) {
                    // A missing or non-boolean attribute is logged at error level only when the
                    // GENERAL category's minimum priority value is at most 6. Formatting still
                    // goes on and falls back to false in that case.
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(
                            Logger.tag(category, null),
                            "AttributesFormatter.BOOLEAN.format() did not get valid attribute parameter. Default boolean values might not be displayed correctly.",
                            null
                        )
                    }
                }
                // Lowercasing before trimming makes the match ignore case and surrounding spaces:
                // " TRUE " becomes "true" and maps to yes, while "0" maps to no.
                val s = arg1.toString().lowercase()
                val trimmed = s.trim().toString()
                var value = false
                when (trimmed) {
                    "true", "1" -> value = true
                    "false", "0" -> value = false
                    else -> {
                        // Any other text, such as "yes" or "2", uses the attribute's default
                        // value, or false when the attribute is null or not a BooleanAttribute.
                        val def = if (attr is BooleanAttribute) attr.defaultValue else false
                        value = def
                    }
                }
                // The result is localized yes or no text from resources, not the raw boolean.
                val resId = if (value) R.string.yes else R.string.no
                return ResourceStrings.getString(resId)
            }
            4 -> {
                val attr = arg2 as Attribute?
                if (arg1 == "" || arg1 == null) return ""
                // Null and the empty string both return an empty string before any parsing. A
                // String is parsed with the shared date-time format, and no parse failure is
                // caught here.
                if (arg1 is String) {
                    // String input is formatted with flag value 30. Date and numeric input below
                    // use 2 or 8 or 16, which is 26, so the two paths can render differently.
                    return AppFormatter.formatDateAndTime(DateFormats.dateTimeFormat.parse(arg1 as String).time, 30, null).toString()
                }
                if (arg1 is Date) {
                    val format = 2 or 8 or 16
                    return AppFormatter.formatDateAndTime((arg1 as Date).time, format, null).toString()
                }
                // Any other value whose text parses as a double is used as a millisecond
                // timestamp, like Date.time. "1.5E12" becomes 1500000000000, and toLong drops any
                // fractional part, truncating toward zero.
                val num = arg1.toString().toDoubleOrNull()
                if (num != null) {
                    val format = 2 or 8 or 16
                    return AppFormatter.formatDateAndTime(num.toLong(), format, null).toString()
                }
                // Text that is neither a date nor a number, such as "n/a", is shown unchanged.
                return arg1.toString()
            }
            5 -> {
                val attr = arg2 as Attribute?
                if (arg1 == "" || arg1 == null) return ""
                if (arg1 is String) {
                    // Checks run in the same order as kind 4 but produce a date only. Strings are
                    // parsed with CoordUtils.dateOnlyFormat, and all three paths pass the same
                    // extra arguments to formatDate.
                    return AppFormatter.formatDate(CoordUtils.dateOnlyFormat.parse(arg1 as String).time, null, false, 14)
                }
                if (arg1 is Date) {
                    return AppFormatter.formatDate((arg1 as Date).time, null, false, 14)
                }
                // A number or numeric text is read as a millisecond timestamp; anything else falls
                // through to its plain text.
                val num = arg1.toString().toDoubleOrNull()
                if (num != null) {
                    return AppFormatter.formatDate(num.toLong(), null, false, 14)
                }
                return arg1.toString()
            }
            6 -> {
                // Null becomes an empty string. Any other value's text goes to partBySeparator
                // with "/" as the separator.
                val attr = arg2 as Attribute?
                return if (arg1 != null) StringUtils.partBySeparator(arg1.toString(), "/") else ""
            }
            7 -> {
                // Ascending three-way comparison on scale that returns -1, 0 or 1. Scales 5 and 10
                // give -1 and equal scales give 0, so a sort with it puts the lowest scale first.
                val a = arg1 as ServiceStamp
                val b = arg2 as ServiceStamp
                val result = a.scale
                val other = b.scale
                var cmp = 0
                if (result < other) cmp = -1
                else if (result > other) cmp = 1
                return cmp
            }
            8 -> {
                // Same comparison as kind 7 but on timestamp, so smaller timestamps sort first.
                val a = arg1 as ServiceStamp
                val b = arg2 as ServiceStamp
                val result = a.timestamp
                val other = b.timestamp
                var cmp = 0
                if (result < other) cmp = -1
                else if (result > other) cmp = 1
                return cmp
            }
            9 -> {
                // Builds the system bar colors inside a replace group. The startReplaceGroup and
                // endReplaceGroup calls must stay paired, or the composer's group structure is
                // left unbalanced. The flags argument is not read here.
                val comp = arg1 as Composer
                val composer = comp as Composer
                composer.startReplaceGroup(1754251812)
                val globalColors = Color2.barColor
                val headerBg = globalColors.toArgb()
                // Every color slot gets the same bar color as ARGB. Every boolean slot gets the
                // negation of isDarkTheme, which is read again for each slot.
                val isDownloading = !ModifierHelpers.isDarkTheme(composer)
                val iconColor = globalColors.toArgb()
                val outlineColor = globalColors.toArgb()
                val borderColor = !ModifierHelpers.isDarkTheme(composer)
                val textColor = globalColors.toArgb()
                val disabledTextColor = !ModifierHelpers.isDarkTheme(composer)
                val entry = SystemBarsColors(headerBg, isDownloading, iconColor, outlineColor, borderColor, textColor, disabledTextColor)
                composer.endReplaceGroup()
                return entry
            }
            10 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                // Content is emitted unless the low two bits of flags equal 2 and the composer is
                // skipping. With flags 6, 6 and 3 is 2, so a skipping composer jumps to the group
                // end; with flags 1 the surface is always drawn.
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Shows the audio recording string in a configurable surface, with every other
                    // option at zero, false or null and the same trailing integers as kinds 15 and
                    // 21.
                    val styled = StyledText(R.string.audio_recording, emptyArray<StyledText>(), 0L, 252)
                    configurableSurface(styled, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            11 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                var bit1 = 1 and flags
                val has2 = (flags and 3) != 2
                if (has2 || !composer.skipping) {
                    // Draws the save icon through drawAvatarImage with no extra modifiers or
                    // filters.
                    drawAvatarImage(ResourceImage(R.drawable.ic_save, null, 6), null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            12 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                val bit1 = 1 and flags
                val has2 = (flags and 3) != 2
                if (has2 || !composer.skipping) {
                    // Same as kind 11, but with the text record icon.
                    drawAvatarImage(ResourceImage(R.drawable.ic_text_record, null, 6), null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            13 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                val bit1 = 1 and flags
                val has2 = (flags and 3) != 2
                if (has2 || !composer.skipping) {
                    // Draws the start screen illustration over a background brush. The brush runs
                    // from ColorDefaults.gradientStart to the theme background color, in a
                    // rectangle shape.
                    val invalid = 384
                    val maxLines = 10
                    val resIll = ResIllustration(R.drawable.ill_start_screen_background)
                    val colorFilter = ColorFilters.DEFAULT
                    val gradientLeft = ColorDefaults.gradientStart
                    // Consuming the theme colors local ties this content to the current AppTheme,
                    // so a theme change recomposes it with the new background.
                    val curColors = composer.consume(AppTheme.colorsLocal)
                    val bgColor = androidx.compose.ui.graphics.RectangleShape
                    val gradientColor = ModifierHelpers.background(gradientLeft, (curColors as Colors).background, bgColor)
                    // Unlike the plain icon kinds, this call passes a color filter and the
                    // background, along with different trailing integers.
                    drawAvatarImage(resIll, null, colorFilter, null, gradientColor, composer, invalid, maxLines)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            14 -> {
                val host = arg1 as FragmentHost
                val state = arg2 as AttachmentsViewModel
                // Returns an empty list whatever host and view model are passed in.
                return emptyList<Any?>()
            }
            15 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Same surface as kind 10, showing the no path defined string.
                    val styled = StyledText(R.string.no_path_defined, emptyArray<StyledText>(), 0L, 252)
                    configurableSurface(styled, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            16 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Draws the storage icon with the same call shape as the other plain icons.
                    val iconRef = ResourceImage(R.drawable.ic_storage, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            17 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                // Emits no content. Its only work is to skip to the group end when the flags and
                // composer allow it, and kinds 18 and 22 to 24 do the same.
                if (!((flags and 3) != 2 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            18 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if (!((flags and 3) != 2 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            19 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Kinds 19 and 25 both draw the ic_to icon.
                    val iconRef = ResourceImage(R.drawable.ic_to, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            20 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Draws the calendar icon.
                    val iconRef = ResourceImage(R.drawable.ic_calendar, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            21 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Same surface as kind 10, showing the equal to string.
                    val styled = StyledText(R.string.equal_to, emptyArray<StyledText>(), 0L, 252)
                    configurableSurface(styled, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            22 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if (!((flags and 3) != 2 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            23 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if (!((flags and 3) != 2 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            24 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if (!((flags and 3) != 2 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            25 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    val iconRef = ResourceImage(R.drawable.ic_to, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            26 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Kinds 26, 27 and 28 and every unmatched kind draw the same ic_from icon.
                    val iconRef = ResourceImage(R.drawable.ic_from, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            27 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    val iconRef = ResourceImage(R.drawable.ic_from, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            28 -> {
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    val iconRef = ResourceImage(R.drawable.ic_from, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            else -> {
                // Handles any kind not matched above, including negative values. It expects a
                // Composer and Int flags, so a formatter-style call with an unknown kind fails on
                // the casts.
                val comp = arg1 as Composer
                val flags = arg2 as Int
                val composer = comp as Composer
                if ((flags and 3) != 2 || !composer.skipping) {
                    val iconRef = ResourceImage(R.drawable.ic_from, null, 6)
                    drawAvatarImage(iconRef, null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
        }
    }
}
