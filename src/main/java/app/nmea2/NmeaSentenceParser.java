package app.nmea2;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import app.gnss.ConstellationType;
import app.logging4.LogCategories;
import app.message.MessageBuilder;
import app.nmea.NmeaMessage;
import app.text.StringUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.text.ParseException;

/**
 * Base for parsers of one sentence type. Subclasses decide matching and parsing. parse2 enforces
 * the minimum parameter count and keeps lastResult.
 */
public abstract class NmeaSentenceParser {

    /**
     * Reference to the last parsed message. This is the reference instance that should be
     * updated with the new data.
     */
    public NmeaMessage lastResult;

    /**
     * Minimal number of parameters needed to perform parsing
     */
    public final int minParams;

    /**
     * minParams is only compared against params.length in parse2. It is never validated here.
     */
    public NmeaSentenceParser(int minParams) {
        this.minParams = minParams;
    }

    /**
     * Resolve system type from "sentence" name.
     * @return resolved system type read from talker id.
     */
    public static ConstellationType getSystemForTalker(String sentence) {
        // NAVSTAR
        if (StringsKt.startsWith(sentence, "GP", false)) {
            return ConstellationType.NAVSTAR;
        }
        // GLONASS
        if (StringsKt.startsWith(sentence, "GL", false) ||
                StringsKt.startsWith(sentence, "GN", false)) {
            // A "GN" prefix is reported as GLONASS. No separate combined type is returned.
            return ConstellationType.GLONASS;
        }
        // Galileo
        if (StringsKt.startsWith(sentence, "GA", false)) {
            return ConstellationType.GALILEO;
        }
        // Beidou
        if (StringsKt.startsWith(sentence, "GB", false) ||
                StringsKt.startsWith(sentence, "BD", false)) {
            return ConstellationType.BEIDOU;
        }
        // NavIC
        if (StringsKt.startsWith(sentence, "GI", false)) {
            return ConstellationType.NAVIC;
        }
        // QZSS
        if (StringsKt.startsWith(sentence, "GQ", false) ||
                StringsKt.startsWith(sentence, "PQ", false) ||
                StringsKt.startsWith(sentence, "QZ", false)) {
            return ConstellationType.QZSS;
        }

        // Every prefix not listed above ends here, so callers must handle a null return. The debug
        // log only runs when the NMEA category level allows it.
        LogCategory category = LogCategories.NMEA;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null),
                    MessageBuilder.concat("getTypeForSentence(", sentence, "), unknown type sentence"));
        }
        return null;
    }

    /**
     * Checking whether are these parameters valid for this parser.
     */
    public abstract boolean matches2(String[] params);

    /**
     * Returns null when there are too few parameters or when parseWith yields null. Exceptions
     * from parseWith propagate unchanged.
     */
    public final NmeaMessage parse2(String[] params)
            throws ParseException {

        // check, if there are any parameters to parse
        if (params.length < minParams) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                ILogger usedLogger = logger == null ? LoggerDefault.INSTANCE : logger;
                String tag = Logger.buildTag(category, null);
                String joined = ArraysKt.joinToString(params, ",", "", "", -1, "...", null);
                usedLogger.logWarning(tag, MessageBuilder.startWithInt(minParams, " parse(", joined, "), required ",
                                " params, but only ").append(params.length).append(" exists").toString(), null);
                return null;
            }
        } else {
            // parse
            var result = parseWith(params, lastResult);
            // Only a non-null result replaces lastResult. A failed parse keeps the previous
            // message, which the next parseWith call receives.
            if (result != null) {
                lastResult = result;
                return result;
            }
        }

        // Also reached for short input when warnings are filtered out, so the result is null
        // either way.
        return null;
    }

    /**
     * Try to parse message instance out of this message.
     * @param params tag parameters.
     * @param lastResult a previous message of same type, this might be null.
     * @return parsed message or null.
     */
    public abstract NmeaMessage parseWith(String[] params, NmeaMessage lastResult)
            throws ParseException;
}
