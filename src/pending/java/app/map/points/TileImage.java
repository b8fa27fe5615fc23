package app.map.points;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.cache3.BitmapCache;
import app.cache3.ImageLoaderHolder;
import app.location3.FileUtils;
import app.colors.BitmapUtils;
import app.kml.KmlOverlay;
import app.mapmanager.ActionRunnable;
import app.compass2.BitUtils;

import java.io.File;

/**
 * TileImage reads image from file and computes the matrix used to draw the image on a tile.
 */
public final class TileImage {

    // Filename of image to read/draw. Either this or filePath set.
    public final String fileName;

    // Absolute filepath to image. If this is set, fileName is ignored.
    public String filePath;

    // Image scale = 1: sampleScale
    public int sampleScale;

    // Width and height of bitmap data read from file. Initialized in readDimensions method
    public int width, height;

    // Maximum supported image size
    public static final int maxSize = (int) Math.sqrt(BitUtils.getMaxMemory() / 4.0);

    // Matrix for tile drawing
    public Matrix matrix;

    // Flag indicating if information about bitmap size read already (width, height, diagonal)
    public boolean sizeKnown;

    // Flag indicating if information about matrix already known
    public boolean matrixReady;

    // Cached bitmap to draw on the tile, scaled by sampleScale
    public Bitmap bitmap;

    // Diagonal in pixels of bitmap read from file.
    public int diagonal;

    // Flag indicating whether TileImage represents animated GIF
    public final boolean gif;

    /**
     * Creates image for the given overlay and file path.
     */
    public TileImage(KmlOverlay overlay, String path) {
        filePath = path;
        fileName = overlay.icon.getFileName();
        // Detection relies only on the file extension, ignoring case.
        gif = fileName.toLowerCase().endsWith(".gif");
        sizeKnown = false;
        matrixReady = false;
    }

    /**
     * Clear the image data.
     *
     * @param removeFile If true, image file should be deleted.
     */
    public final void recycle(boolean removeFile) {
        // Only the reference is dropped; the Bitmap object is not recycled here.
        if (bitmap != null) {
            bitmap = null;
        }
        if (removeFile) {
            FileUtils.deleteQuietly(new File(filePath), true);
        }
        // Clearing both flags forces dimensions and matrix to be computed again.
        sizeKnown = false;
        matrixReady = false;
    }

    /**
     * Returns the prepared bitmap. If it is not available, its loading is scheduled.
     *
     * @return bitmap or null if it is not loaded yet.
     */
    public final Bitmap getBitmap() {

        if (bitmap == null) {
            // Bitmap is not available;  perhaps is in the asynchronous cache (queue).
            CacheEntry cacheEntry = null;
            // The map is shared with the loader thread, so reads and writes go through
            // IconCache.lock.
            synchronized (IconCache.lock) {
                cacheEntry = (CacheEntry) IconCache.iconCache.get(filePath);
            }

            // Determine scale is sufficient
            if (cacheEntry != null) {
                // An entry made for another scale is marked expired and replaced by a new request.
                if (cacheEntry.zoom != sampleScale) {
                    cacheEntry.expired = true;
                    cacheEntry = null;
                }
            }

            // Schedule request for new bitmap
            if (cacheEntry == null) {
                // Schedule request
                cacheEntry = new CacheEntry(this, sampleScale, gif);
                synchronized (IconCache.lock) {
                    CacheEntry cacheItem = (CacheEntry) IconCache.iconCache.get(filePath);
                    if (cacheItem == null || cacheItem != cacheEntry) {
                        // It was new insert, so start the thread
                        IconCache.iconCache.put(filePath, cacheEntry);
                        // The loader thread is started lazily, only once; priority 1 equals
                        // Thread.MIN_PRIORITY.
                        if (IconCache.loaderThread == null) {
                            IconCache.loaderThread = new Thread(new ActionRunnable(11));
                            IconCache.loaderThread.setPriority(1);
                            IconCache.loaderThread.start();
                        }
                    }
                }

            }
        }

        // Stays null until the loader fills it in, so callers must handle null on every call.
        return bitmap;
    }

    /**
     * Analyzes visible coordinates and selects best sample scale. 1 = Original size. 2 = Image is half original image size, etc.
     *
     * @param zoom Current value compared with the image diagonal.
     * @return true if sample scale is defined and located file exists, false otherwise.
     */
    public final boolean updateSampling(float[] coordinates, int zoom) {
        // Dimensions are read once and kept until recycle clears sizeKnown.
        if (!sizeKnown) {
            if (!readDimensions()) {
                return false;
            }
        }

        // Select sampleScale
        int oldSampleScale = sampleScale;
        // The coarsest matching scale wins: with diagonal 4000 and zoom 300, 300 is not below 125
        // or 250 but is below 500, giving 8.
        if (zoom < diagonal / 32.0)
            sampleScale = 32;
        else if (zoom < diagonal / 16.0)
            sampleScale = 16;
        else if (zoom < diagonal / 8.0)
            sampleScale = 8;
        else if (zoom < diagonal / 4.0)
            sampleScale = 4;
        else if (zoom < diagonal / 2.0)
            sampleScale = 2;
        else
            sampleScale = 1;

        // If bitmap is larger than supported size, try minimize further
        if (sampleScale < 8 && diagonal > maxSize) {
            // Halves until the diagonal fits maxSize, capped at 8, and only ever raises
            // sampleScale; diagonal 5000 with maxSize 2000 becomes 2500, then 1250, giving scale
            // 4.
            int d = diagonal;
            int scale = 1;
            while (d > maxSize) {
                d /= 2;
                scale *= 2;
            }
            if (scale > 8)
                scale = 8;
            if (scale > sampleScale)
                sampleScale = scale;
        }

        // Calculate tile size
        int tileWidth = (int) (1.0 * width / sampleScale);
        // Integer truncation: width 1001 at scale 2 gives 500.
        int tileHeight = (int) (1.0 * height / sampleScale);

        // If scale changed, clear bitmap
        if (oldSampleScale != sampleScale) {
            // Sampling factor has changed, so clear bitmap
            if (bitmap != null) {
                // Dropping the bitmap makes the next getBitmap call queue a load at the new scale.
                bitmap = null;
            }
        }

        /*
        * Calculate matrix values to map image corners onto coordinates
        * Texture:
        * Original Start at top to Left
        * 1---2 to   0---1
        * 3---4 to   2---3
        */
        final float[] src = new float[]{0, 0, tileWidth, 0, 0, tileHeight, tileWidth, tileHeight};

        // coordinates must hold at least four corners in the same order as src: top-left,
        // top-right, bottom-left, bottom-right.
        final float[] dst = new float[4 * 2];
        for (int i = 0; i < 4; i++) {
            dst[i * 2] = coordinates[i * 2];
            dst[i * 2 + 1] = coordinates[i * 2 + 1];
        }

        // Calculate matrix to change image bitmap into coordinates defined by dst array
        matrix = new Matrix();
        // Four point pairs give a perspective mapping, so the image can fill any quadrilateral.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        // Also the method's result; false when either dimension is zero.
        matrixReady = width != 0 && height != 0;
        return matrixReady;
    }

    /**
     * Checks that image is stored on local system, and reads dimensions from image file.
     *
     * @return {@code true} if reading was successful, {@code false} otherwise.
     */
    public final boolean readDimensions() {
        // resolve image file from cache
        if (filePath == null || filePath.isEmpty()) {
            // With no path, the file is looked up in the image cache by name; if it is absent, a
            // prefetch is queued and false is returned so a later call can retry.
            final BitmapCache cache = (BitmapCache) ImageLoaderHolder.get();
            File file = cache.getFile(fileName);
            if (file == null) {
                ((BitmapCache) ImageLoaderHolder.get()).prefetch(fileName);
                return false;
            }
            // Stored so later calls skip the cache lookup.
            filePath = file.getAbsolutePath();
        }

        final File f = new File(filePath);

        if (!f.exists()) {
            return false;
        }

        // retrieve image bounds
        BitmapFactory.Options opts = BitmapUtils.readImageBounds(new File(filePath));
        if (opts == null || opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }

        width = opts.outWidth;
        height = opts.outHeight;
        // 3000 by 4000 pixels gives a diagonal of 5000.
        diagonal = (int) Math.sqrt(height * height + width * width);
        // Set only after all checks pass, so a failed read is retried on the next call.
        sizeKnown = true;
        return true;
    }
}
