package rendertheme;

import app.mapstyle.ThemeHolder;

import java.io.InputStream;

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
     * Holder of the layers chosen for this theme, or null when none is set.
     */
    ThemeHolder getThemeHolder();
}
