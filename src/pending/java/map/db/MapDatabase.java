package map.db;

import app.dispatch.ChildCollector;
import core.MapIndex;
import tiles.ZoomLevel;

import java.util.Locale;

public abstract class MapDatabase {

    /**
     * Language to be used for element labels.
     */
    public final String language;

    public MapDatabase(String language) {
        this.language = language;
    }

    public abstract MapIndex getIndex();

    public abstract boolean hasPartialMatch(ZoomLevel zoomLevel);

    public abstract boolean hasMatch(ZoomLevel zoomLevel);

    public abstract ChildCollector getEntries(ZoomLevel zoomLevel);

    public abstract void close();

    public abstract long getSize(ZoomLevel zoomLevel);

    /**
     * Gets the label from a string as a translation table. The string contains the following structure:
     * <p/>
     * [default]\r([language code]\b[translation])*
     * <p/>
     * with the following placeholders:
     * [default]       Default translation, that should be applied when no match was found.
     * [language code] A language code.
     * [translation]   The label translation
     * When no match was found, the default translation is chosen.
     *
     * @param translations translation table
     * @return translated name or null for an empty table
     */
    public final String findTranslation(String translations) {
        String name = null;
        // A null or blank table gives null. A null or blank language always gives the default
        // entry.
        if ((translations != null) && !translations.trim().isEmpty()) {
            final String[] translationSet = translations.split("\r");
            if ((language != null) && !language.trim().isEmpty()) {
                // Entry 0 is the default, so the search starts at 1. For example,
                // "Vienna\rde\bWien" with language "de-AT" has no exact match, but "de" is a
                // prefix of "de-at", so the result is "Wien".
                for (int i = 1; i < translationSet.length; i++) {
                    final String translation = translationSet[i];
                    String[] parts = translation.split("\b");

                    // Entries without exactly one separator are ignored.
                    if (parts.length == 2) {
                        // Check if language code is an exact match
                        if (parts[0].equalsIgnoreCase(language)) {
                            name = parts[1];
                            // An exact match ends the search and overrides any earlier prefix
                            // match.
                            break;
                        }
                        // Only the first prefix match is kept. Entry codes that contain "-" never
                        // prefix-match.
                        if ((name == null) && !parts[0].contains("-")) {
                            if (language.contains("-") || language.contains("_")) {
                                // check if language code differing by sub-language matches
                                if (language.toLowerCase(Locale.ENGLISH)
                                        .startsWith(parts[0].toLowerCase(Locale.ENGLISH)))
                                    name = parts[1];
                            }
                        }
                    }
                }
                if (name == null)
                    name = translationSet[0]; // use default translation when no match was found
            } else
                name = translationSet[0]; // use default translation when no match was found
        }
        return name;
    }
}
