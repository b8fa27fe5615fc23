package assets;

/**
 * Assets of the app read whole; the work is done by {@link app.io.StreamCloser}.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /** The bytes of the asset at the path; an empty array when it doesn't exist or can't be read. */
    public static byte[] readAsset(String path) {
        return app.io.StreamCloser.readAssetBytes(path);
    }

    /** The bytes of the asset at the path; an empty array when it doesn't exist or can't be read. */
    public static byte[] readAssetBytes(String path) {
        return app.io.StreamCloser.readAssetBytes(path);
    }
}
