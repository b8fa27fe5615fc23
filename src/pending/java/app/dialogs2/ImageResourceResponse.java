/*
 * Web resource response that serves an image from a local file, filling that file first when it is
 * missing. getData checks cacheFile. If the file is absent, it uses label as the key into the
 * shared bitmap cache and copies the cached file over, or it runs a blocking load job and then
 * copies the result. It then opens a stream on cacheFile if the file exists. It returns null when
 * the file is still absent or cannot be opened.
 */
package app.dialogs2;

import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.cache3.BitmapCache;
import app.cache3.BitmapLoadJob;
import app.cache3.ImageLoader;
import app.cache3.ImageLoaderHolder;
import app.concurrent.BlockingRunner;
import app.io.FileHelper;
import app.location3.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ImageResourceResponse extends WebResourceResponse {

    public final String label;
    public final File cacheFile;

    public ImageResourceResponse(@NonNull File cacheFile,
                                 @Nullable String label) {
        // The stream passed to the superclass is null, because getData is overridden to produce
        // the data from cacheFile when it is asked for.
        super("image/*", "UTF-8", null);
        this.label = label;
        this.cacheFile = cacheFile;
    }

    @Override
    public final InputStream getData() {
        ILogger fallbackLogger = LoggerDefault.INSTANCE;
        try {
            // Check offline file
            if (!FileUtils.safeExists(cacheFile)) {
                LogCategory category = LogCategory.DEFAULT;
                // The debug message is built only when the category's minimum priority is at most
                // 3, the level this code uses with logDebug.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? fallbackLogger : logger)
                            .logDebug(Logger.buildTag(category, null),
                            "GcImageResourceResponse(" + label + ", " + cacheFile + "), loading from Uri");
                }

                // load image to cache
                File target = cacheFile;
                if (target != null) {
                    ImageLoader imageLoader = ImageLoaderHolder.get();
                    String url = label;
                    BitmapCache bitmapCache = (BitmapCache) imageLoader;
                    // try to load image from cache
                    File cacheImage = bitmapCache.getFile(url);
                    if (cacheImage != null) {
                        FileHelper.copyTo(cacheImage, target);
                    } else {
                        // Blocks the calling thread until the load job finishes, then queries the
                        // cache again. If there is still no file, cacheFile stays missing and
                        // getData returns null.
                        BlockingRunner.runBlocking(new BitmapLoadJob(url, bitmapCache, null));
                        File loadedImage = bitmapCache.getFile(url);
                        if (loadedImage != null) {
                            FileHelper.copyTo(loadedImage, target);
                        }
                    }
                }
            } else {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? fallbackLogger : logger)
                            .logDebug(Logger.buildTag(category, null),
                            "GcImageResourceResponse(" + label + ", " + cacheFile + "), offline image exists");
                }
            }

            // return stream if file for stream exists
            if (FileUtils.safeExists(cacheFile)) {
                // Each call opens a fresh stream on cacheFile.
                return new FileInputStream(cacheFile);
            }
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is caught here. It is logged at error level and turns
            // into a null result.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : fallbackLogger).logError(Logger.buildTag(category, null), "getData()", e);
            }
        }

        // return null in case where any error occur
        return null;
    }
}
