/*
 * Builds language_country strings from a Locale and finds a locale's decimal separator. Each
 * separator is cached in a static map keyed by three-letter language code and country, so the
 * DecimalFormatSymbols lookup runs once per key.
 */
package app.lang;


import kotlin.text.StringsKt;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.text.StringUtils;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

import app.strings.Strings;

public abstract class LocaleUtils {

    /**
     * Appends "_" and the country only when the country is non-blank: de with DE gives "de_DE",
     * and fr with an empty country gives "fr".
     */
    public static final String localeSuffixed(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return language.concat(!StringsKt.isBlank(country) ? Strings.concat("_", locale.getCountry()) : "");
    }

    /**
     * Gives the same string as localeSuffixed, built with a StringBuilder; a blank country is
     * turned into null so the underscore is skipped.
     */
    public static final String localeKey(Locale locale) {
        StringBuilder text = new StringBuilder();
        text.append(locale.getLanguage());
        String rawCountry = locale.getCountry();
        String country = StringsKt.isBlank(rawCountry) ? null : rawCountry;
        if (country != null) {
            text.append("_");
            text.append(country);
        }
        return text.toString();
    }

    /**
     * Cached by ISO3 language and country, so de_DE and de_CH each keep their own separator.
     */
    public static final char decimalSeparator(Locale locale) {
        String language;
        HashMap<String, Character> map;
        try {
            // Locales without a three-letter code throw MissingResourceException; they are logged
            // and cached with "eng" as their language.
            language = locale.getISO3Language();
        } catch (MissingResourceException e) {
            LogCategory category = LogCategory.DEFAULT;
            // Logs only when the default category's minimum priority value is 6 or lower, and
            // falls back to LoggerDefault.INSTANCE when no logger is set.
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "getIso3Language(" + locale + ")", e);
            }
            language = "eng";
        }
        map = LocaleUtils.separatorCache;
        // Key example: German in Switzerland gives "deu_CH", and a locale with no ISO3 language
        // and country US gives "eng_US".
        String key = language + "_" + locale.getCountry();
        Character ch = map.get(key);
        char separator;
        if (ch != null) {
            separator = ch;
        } else {
            separator = new DecimalFormatSymbols(locale).getDecimalSeparator();
            map.put(key, separator);
        }
        return separator;
    }

    public static final HashMap<String, Character> separatorCache = new HashMap<String, Character>();
}
