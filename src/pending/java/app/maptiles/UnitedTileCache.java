/*
 * A map renderer that builds its own theme from three shared inputs: the texture cache palette,
 * the default style value and the shared label style. It runs the theme on the calling thread
 * before returning it.
 */
package app.maptiles;

import app.bridge2.ColorPalette;
import app.coroutine.OsmMapFile;
import app.mapstyle.StyleDefaults;
import app.render.ThemeFuture;

import lc0.StyleValue;

import zoom.ScaleConfig;

public final class UnitedTileCache extends MapRendererBase {

    public UnitedTileCache(OsmMapFile osmMapFile, MergeMode mergeMode, float f) {
        super(osmMapFile, mergeMode, f);
    }

    @Override // app.maptiles.MapRendererBase
    public final ThemeFuture createThemeFuture() {
        Object value = MapRendererBase.Companion.getTextureCache();
        // Throws a NullPointerException if the texture cache holds no palette yet, before the
        // cast.
        value.getClass();
        ColorPalette colorPalette = (ColorPalette) value;
        StyleValue styleValue = (StyleValue) StyleDefaults.DEFAULTS.getValue();
        ScaleConfig scaleConfig = MapRendererBase.labelStyle;
        ThemeFuture themeFuture = new ThemeFuture(scaleConfig, styleValue, colorPalette);
        themeFuture.run();
        return themeFuture;
    }
}
