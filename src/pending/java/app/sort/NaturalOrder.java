/*
 * Shared text-ordering helpers: a pattern that splits a name into leading non-digits, its first
 * digit run and the rest (for example "name10x" gives "name", "10", "x"), and a collator for the
 * app locale.
 */
package app.sort;

import app.lang.AppLanguage;

import java.text.Collator;
import java.util.regex.Pattern;

public abstract class NaturalOrder {
    public static final Pattern NAME_SPLIT_PATTERN;
    public static final Collator COLLATOR;

    static {
        NAME_SPLIT_PATTERN = Pattern.compile("^(\\D*)(\\d+)(.*)");
        Collator collator = Collator.getInstance(AppLanguage.getAppLocale());
        // Primary strength: only base letters are compared.
        collator.setStrength(0);
        COLLATOR = collator;
    }
}
