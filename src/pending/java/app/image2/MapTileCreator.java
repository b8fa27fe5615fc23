/*
 * Subclass of TileCreator whose createImage2, called from TileCreator.run on a background thread,
 * asks the request's map source to load the tile. When there is no source or the source gives back
 * null, it puts content built from the not-available bitmap in its place, so the result it returns
 * is never empty.
 */
package app.image2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.map.MapSource;
import app.tiles3.MapTileRenderer;

import tiles.TileContent;
import tiles.TileRequest;

import app.imaging.Strings;

/**
 * Helper object that is used for obtaining images for map tiles.
 */
public final class MapTileCreator extends TileCreator {

    @Override
    public final FetchResult createImage2(TileRequest tileRequest) {
        // try to obtain image from map source
        MapSource source = tileRequest.cacheEntry;
        TileContent result;
        // The assignment inside the condition means loadRequest2 runs only when a source exists.
        if (source == null || (result = source.loadRequest2(tileRequest)) == null) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is written only when the minimum priority value is at most 5.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null),
                        "createImage(), invalid request, " +
                        "FileMapTypeAbstract does not exists", null);
            }
            result = Strings.createTileContent(tileRequest.keyHash, MapTileRenderer.notAvailableBitmap);
            // The fallback is marked valid so that hasImageResult can accept it like real content.
            result.isValid = true;
        }
        return new FetchResult(result, null);
    }

    /**
     * Default constructor.
     *
     * @param tileRequest original tile request
     */
    public MapTileCreator(TileRequest tileRequest) {
        super(tileRequest);
    }
}
