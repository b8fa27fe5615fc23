package app.result.base

import android.content.Context
import android.content.Intent
import app.common.TextFormat
import app.coroutines4.SuspendTask
import app.export2.RouteVersion
import app.export2.TtsGenerator
import app.export2.TtsGeneratorTranslated
import app.lang.AppLanguage
import app.util9.AppUtils
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.locus.settings.PrefsExpert
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Base of the app's small task classes, each subclass overriding the members of its own kind:
 * - API calls (ActionDispatcher, PurchaseTask): [handleEvent] runs the request for its data,
 *   [execute] suspends until that request's result;
 * - result contracts (IntentLocationCodec, held by ContractSource): [buildIntent] makes the
 *   request intent, [parseResult] turns the returned intent into the result;
 * - [onReset], called on the FAB animation's dispatcher once the animation ends
 *   (ExpandableAnimatorListener).
 * handleEvent, buildIntent and parseResult throw UnsupportedOperationException in a subclass of
 * another kind.
 * The companion holds the helpers shared by the navigation voice guides.
 */
abstract class AppHelpers {

    /** Runs the request for [data]; [task] is the continuation the suspend call resumes. */
    open fun handleEvent(data: Any?, task: SuspendTask): Any? =
        throw UnsupportedOperationException("${javaClass.name} runs no request")

    /** The result of the request for [data] (see [handleEvent]). */
    suspend fun execute(data: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { completion ->
            handleEvent(data, SuspendTask.handingOn(completion))
        }

    /** The intent that asks for the result, built for [input]. */
    open fun buildIntent(context: Context, input: Any?): Intent =
        throw UnsupportedOperationException("${javaClass.name} builds no intent")

    /** The result read from the returned [intent] and [resultCode]. */
    open fun parseResult(intent: Intent?, resultCode: Int): Any? =
        throw UnsupportedOperationException("${javaClass.name} parses no result")

    /** Called once the animation this object waits on has ended; nothing to reset by default. */
    open fun onReset() {
    }

    companion object {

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
}
