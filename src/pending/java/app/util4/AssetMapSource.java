/*
 * Supplies a theme definition read from an XML resource under /assets, named by the asset name
 * plus a variant suffix. The layer function is handed out unchanged through getThemeHolder.
 */
package app.util4;

import app.mapstyle.ThemeHolder;
import kotlin.jvm.functions.Function1;

import java.io.InputStream;

import java.util.Set;
import rendertheme.ThemeDefinition;
import rendertheme.ThemeLayerSet;

/**
 * Source for providing data from XML file in assets.
 */
public final class AssetMapSource implements ThemeDefinition {

    public AssetMapSource(final String assetName, final String variant,
            final String assetTag) {
        this.assetName = assetName;
        this.variant = variant;
        this.tag = assetTag;
    }

    @Override
    public final String getName() {
        return this.assetName;
    }

    @Override
    public final InputStream openStream()
    {
        final String assetName = this.assetName;
        final String variant = this.variant;
        // The lookup starts from the classpath root. For example, asset "theme" with variant
        // "_night" opens "/assets/theme_night.xml".
        final InputStream resourceAsStream = AppUtils.class
                .getResourceAsStream("/assets/" + assetName + variant + ".xml");
        // Calling getClass on a missing resource throws NullPointerException, so callers get a
        // stream or an exception, never null.
        resourceAsStream.getClass();
        return resourceAsStream;
    }

    @Override
    public final Function1<ThemeLayerSet, Set<String>> getThemeHolder() {
        return layer;
    }

    /**
     * Suffix appended to the asset name.
     */
    public final String variant;

    public final String assetName;

    /**
     * The constructor does not set this, so getThemeHolder returns null until it is assigned.
     */
    public Function1<ThemeLayerSet, Set<String>> layer;
    /**
     * Asset tag for this source.
     */
    public final String tag;
}
