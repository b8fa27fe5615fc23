/*
 * Turns UTF-8 bytes or strings into JSON structures with a JSONParser, logging problems and
 * returning null, or an empty object for blank object input, instead of throwing. parseArray
 * encodes its string to UTF-8 and passes it through parseBytes, which decodes it again, so both
 * use the same fixed parser mode; parseObject takes its mode flags from the caller. Each log call
 * uses Logger.logger when it is set and LoggerDefault.INSTANCE otherwise, and runs only when the
 * category's minimum priority value passes the check.
 */
package app.json4;


import kotlin.text.StringsKt;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.text.StringUtils;

import java.nio.charset.StandardCharsets;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import net.minidev.json.parser.JSONParser;

/**
 * Helper class for simplified parsing of JSON objects
 */
public final class JsonParsing {

    /**
     * Parse bytes array, and return resulting JSON structure.
     *
     * @param data Byte array to parse
     * @return parsed structure or null
     */
    public static Object parseBytes(byte[] data) {
        // Fetched once so that both logging sites in this method can fall back to it.
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        if (data == null || data.length == 0) {
            // Created only to carry a stack trace into the error log; it is never thrown.
            Exception e = new Exception();
            LogCategory category = LogCategory.DEFAULT;
            // With a minimum priority value above 6, empty input returns null without any log
            // entry.
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null),
                        "parseToObject(), invalid data", e);
            }
            return null;
        }

        // create reader and try to convert to JSON
        var reader = new JSONParser(-8193);
        try {
            // Whatever the parser returns, whether object, array or plain value, is passed back
            // unchanged; any exception falls to the catch below.
            return reader.parse(new String(data, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "parseToObject()", e);
            }
            // A second, lower threshold of 3 decides whether the whole decoded input is also
            // written to the debug log.
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null), " data: " + new String(data, StandardCharsets.UTF_8));
            }
        }
        // Reached only when parsing threw.
        return null;
    }

    /**
     * Parse String and return JSON array
     */
    public static JSONArray parseArray(String s) {
        // Null, empty and whitespace-only strings give null without calling the parser.
        if (s == null || StringsKt.isBlank(s)) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null),
                        "parseToArray(), invalid data");
            }
            return null;
        }
        // Goes through parseBytes so the array path shares its parser mode and its error logging.
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        Object result = parseBytes(data);

        // Any other result gives null, including a parsed object and a failed parse; for example
        // "{}" returns null.
        if (result instanceof JSONArray) {
            return (JSONArray) result;
        } else {
            return null;
        }
    }

    /**
     * Parse String and return JSON object
     */
    @SuppressWarnings("unchecked")
    public static JSONObject parseObject(int nFlags, String s) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Blank input gives a new empty JSONObject here, while a failed parse below gives null.
        if (s == null || StringsKt.isBlank(s)) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null),
                        "parseToObject(), invalid data");
            }
            return new JSONObject();
        }

        // create reader and try to convert to JSON
        var reader = new JSONParser(nFlags);
        try {

            // A top-level array or plain value makes this cast throw ClassCastException, which the
            // catch turns into null; for example "[1]" returns null.
            return (JSONObject) reader.parse(s);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            // The error message contains the full input string and the flags.
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null),
                        "parseToObject(" + s + ", " + nFlags + ")", e);
            }
            return null;
        }
    }

}
