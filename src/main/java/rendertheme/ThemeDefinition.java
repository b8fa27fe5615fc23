package rendertheme;

import java.io.InputStream;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Source of a map render theme: the XML document read from {@link #openStream()}, with the holder
 * of the theme layers chosen for it.
 */
public interface ThemeDefinition {

    /**
     * Name of the theme source (for an asset, its name without suffix).
     */
    String getName();

    /**
     * Opens the XML document of the theme; the caller closes it.
     */
    InputStream openStream();

    /**
     * Callback choosing the categories drawn for this theme from its layer set (null draws all),
     * or null when none is set.
     */
    Function1<ThemeLayerSet, Set<String>> getThemeHolder();
}
