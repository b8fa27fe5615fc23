/*
 * A map renderer whose theme comes from the vector theme currently chosen in preferences. It reads
 * that preference on each call, so it follows the user's setting.
 */
package app.maptiles;

import com.dradenia.locus.settings.Prefs;

import app.coroutine.OsmMapFile;
import app.render.ThemeFuture;

public final class PrimaryTileCache extends MapRendererBase {

    public PrimaryTileCache(OsmMapFile osmMapFile, MergeMode mergeMode, float f) {
        super(osmMapFile, mergeMode, f);
    }

    @Override // app.maptiles.MapRendererBase
    public final ThemeFuture createThemeFuture() {
        Prefs prefs = Prefs.INSTANCE;
        return Prefs.getMapVectorTheme().themeFuture;
    }
}
