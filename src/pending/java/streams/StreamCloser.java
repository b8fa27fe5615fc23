package streams;

import java.io.File;

import locus.api.objects.extra.Location;

/**
 * Asset, resource and location helpers under the name that the map sources and loaders call;
 * each hands on to the helper that does the work.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /** The bytes of the asset at the path; an empty array when it doesn't exist or can't be read. */
    public static byte[] readAsset(String path) {
        return app.io.StreamCloser.readAssetBytes(path);
    }

    /** Writes the entry fileName of the zip asset at assetPath into destDir under the same name. */
    public static void unzipAsset(File destDir, String assetPath, String fileName) {
        app.streams.StreamCloser.extractAsset(destDir, assetPath, fileName);
    }

    /** Whether the location is set and its coordinates lie within the latitude and longitude ranges. */
    public static boolean isValid(Location location) {
        return app.geo.StreamCloser.isValid(location);
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void closeQuietly(AutoCloseable resource) {
        app.io.StreamCloser.closeQuietly(resource);
    }
}
