package app.io;

/**
 * Closes streams, cursors, responses and other resources at the end of a job, where a failure to
 * close can't be helped and must not hide the job's own result.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void closeQuietly(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
            // nothing to do, the resource is given up either way
        }
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void close(AutoCloseable resource) {
        closeQuietly(resource);
    }

    // --- core: the app's package name (ServerHelper's client data) ---
    /** The package name of this app, as ServerHelper.createClientData sends it. */
    public static String getAppPackageName() {
        return app.common.ResourceStrings.getContext().getPackageName();
    }

    // --- maps: whole asset files (navigation's TTS command files) ---
    /**
     * The bytes of the asset at [path] (relative to the assets); an empty array when the asset
     * doesn't exist or can't be read.
     */
    public static byte[] readAssetBytes(String path) {
        java.io.InputStream input = null;
        try {
            input = app.common.ResourceStrings.getContext().getAssets().open(path);
            return app.limits.StreamCopier.readBytes(0, input);
        } catch (java.io.IOException e) {
            return new byte[0];
        } finally {
            closeQuietly(input);
        }
    }
}
