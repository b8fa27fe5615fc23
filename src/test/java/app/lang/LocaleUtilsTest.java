package app.lang;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class LocaleUtilsTest {

    /**
     * A locale's key is its language, plus "_" and the country when there is one (AppLanguage
     * matches app languages and stored locale names by it; TtsHandler stores and matches the TTS
     * locale by localeSuffixed).
     */
    @Test
    public void keyIsLanguageWithCountryWhenPresent() {
        assertEquals("en_US", LocaleUtils.localeKey(Locale.US));
        assertEquals("de", LocaleUtils.localeKey(Locale.GERMAN));
        assertEquals("pt_BR", LocaleUtils.localeSuffixed(new Locale("pt", "BR")));
        assertEquals("cs", LocaleUtils.localeSuffixed(new Locale("cs")));
    }

    /**
     * The decimal separator is the locale's own (AppFormatter.formatDecimalLocale picks the
     * locale format for a non-"." separator; TtsGenerator speaks numbers with it), also for a
     * country whose language was asked for before.
     */
    @Test
    public void decimalSeparatorIsTheLocalesOwn() {
        LocaleUtils.separatorCache.clear();

        assertEquals(',', LocaleUtils.decimalSeparator(Locale.GERMANY));
        assertEquals('.', LocaleUtils.decimalSeparator(new Locale("de", "CH")));
        assertEquals('.', LocaleUtils.decimalSeparator(Locale.US));
    }
}
