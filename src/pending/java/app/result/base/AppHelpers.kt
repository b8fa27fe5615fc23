package app.result.base

import app.common.TextFormat
import app.export2.RouteVersion
import app.export2.TtsGenerator
import app.export2.TtsGeneratorTranslated
import app.lang.AppLanguage
import app.util9.AppUtils
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.locus.settings.PrefsExpert

/** Helpers shared by the navigation voice guides. */
object AppHelpers {

    /**
     * Distance value as navigation speaks it: below ten with one decimal place (dropped when the value
     * is whole), from ten up as a whole number. [decimalSeparator] stands in for the decimal point.
     */
    @JvmStatic
    fun formatDistance(distance: Double, decimalSeparator: Char): String {
        val rounded = Math.round(distance * 10.0) / 10.0
        val places = if (rounded < 10.0 && rounded != Math.floor(rounded)) 1 else 0
        return TextFormat.formatDecimal(distance, places, decimalSeparator)
    }

    /**
     * Smallest map scale as a fraction of the scale limit, from the expert preference "map zoom
     * scale min percent" (KEY_I__MAP_ZOOM_SCALE_MIN_PERCENT_3: 0.1 to 1.0, default 0.5).
     */
    @JvmStatic
    fun getDoubleSetting(): Double = (PrefsExpert.mapDisplayExtraPref5.value as PrefString).getDouble()

    /**
     * The shared phrase generator of the app language, as NavigationUtils.getManeuverText keeps it:
     * rebuilt when missing, when the language changed, or when it neither supports [version] nor is
     * the translated one; the guide file's commands serve when they support [version], otherwise
     * the translated generator.
     */
    @JvmStatic
    fun getOrCreateGenerator(version: RouteVersion): TtsGenerator {
        val locale = AppLanguage.getAppLocale()
        val cached = TtsGenerator.fallbackGenerator
        if (cached == null || locale.language != TtsGenerator.emptyText
            || !cached.isSupported(version) && cached !is TtsGeneratorTranslated
        ) {
            val commands = AppUtils.createTtsGenerator(locale)
            TtsGenerator.fallbackGenerator =
                if (commands != null && commands.isSupported(version)) commands else TtsGeneratorTranslated(locale)
            TtsGenerator.emptyText = locale.language
        }
        return TtsGenerator.fallbackGenerator
    }
}
