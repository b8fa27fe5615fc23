package x9;

/**
 * Assets of the app read whole; the work is done by {@link app.io.StreamCloser}.
 */
public final class AssetFiles {

    private AssetFiles() {
    }

    /** The bytes of the asset at the path; an empty array when it doesn't exist or can't be read. */
    public static byte[] readBytes(String path) {
        return app.io.StreamCloser.readAssetBytes(path);
    }
}
