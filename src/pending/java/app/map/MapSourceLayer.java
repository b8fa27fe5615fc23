package app.map;

import java.util.List;

import app.colors.BitmapUtils;
import app.license.LicenseManager;
import app.maps.AbstractServiceProvider;
import app.request.SynchronizedLazy;
import app.tiles.TileImageDecoder;
import app.tiles3.MapTileRenderer;
import tiles.TileContent;
import tiles.TileRequest;

/**
 * Abstract layer for source implementations.
 */
public abstract class MapSourceLayer extends MapSource {

    /**
     * Internal service provider instance.
     */
    public final AbstractServiceProvider source;

    /**
     * Base constructor with passed source.
     */
    public MapSourceLayer(AbstractServiceProvider source) {
        // The id is the hash code of the service id written as text. Equal service ids give equal
        // ids, and distinct ones may collide. These layers always load lazily.
        super(String.valueOf(source.serviceId.hashCode()),
                LoadMode.ALWAYS_LAZY);
        this.source = source;
    }

    /**
     * Lazily created value provided by the object factory.
     */
    public final SynchronizedLazy fallbackGenerator = new SynchronizedLazy(
            new ObjectFactory(0)
    );

    @Override
    public final String getTitle() {
        return source.getServiceName();
    }

    /**
     * Level compared with the limit in buildFallbackTile().
     */
    public int tileLevel;

    /**
     * Build fallback tile content for passed request, when the level is above
     * the allowed limit.
     *
     * @return tile content with the limit bitmap, or null when the level is
     * within the limit.
     */
    public final TileContent buildFallbackTile(TileRequest request) {
        // without premium, levels above 250 get the limit tile
        if (tileLevel > (LicenseManager.instance.isPremium() ? Integer.MAX_VALUE : 250)) {
            // The limit bitmap is encoded to PNG on every call and then decoded into the content.
            byte[] bytes = BitmapUtils.toPngBytes(MapTileRenderer.limitBitmap);
            // The content carries the request's key hash so it matches the request it answers.
            TileContent content = new TileContent(request.keyHash);
            TileImageDecoder.decodeImage(content, bytes, null);
            return content;
        }

        // Null tells the caller that no fallback applies at this level.
        return null;
    }

    /**
     * Get map entries for this source.
     */
    public abstract List getEntries();
}
