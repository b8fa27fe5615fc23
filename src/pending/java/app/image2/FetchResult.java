package app.image2;

import tiles.TileContent;

/**
 * Outcome of fetching one map tile: the decoded tile content and the raw (encoded) image bytes it
 * came from. Either may be null, e.g. a merged transparent tile has content but no bytes.
 */
public final class FetchResult {

    public final TileContent content;

    public final byte[] data;

    public FetchResult(TileContent content, byte[] data) {
        this.content = content;
        this.data = data;
    }
}
