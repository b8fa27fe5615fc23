/*
 * Builds image requests for ImageViews and queues them on the shared loader. load2 fills in
 * defaults from a bitmask and logs the call at debug priority. It then sets the view to CENTER and
 * hands the request builder a loading drawable, an optional placeholder, a size, a fit choice and
 * cache settings. A listener receives the view and its original scale type. The finished request
 * is queued on the underlying loader of the BitmapCache. loadIntoButton is a shortcut that uses a
 * 256 dp square with caching on.
 */
package app.cache3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import callbacks.ImageCallback;
import app.common.ScreenMetrics;
import app.system.BuildFlags;
import functions.ValueFunction;
import g9.m_2;
import app.colors.BitmapUtils;
import imageutils.AppUtils;
import listeners.ScaleTypeListener;
import app.dispatch9.l_2;

public interface ImageLoader {

    ImageLoaderHolder holder = ImageLoaderHolder.instance;

    // the shared loader (see ImageLoaderHolder.get())
    static ImageLoader getInstance() {
        return ImageLoaderHolder.get();
    }

    // bits of defaultsMask select the default values of the optional parameters
    static void load2(ImageLoader imageLoader, Object model, ImageView imageView, Drawable drawablePlaceholder,
                      int sizeWidth, int sizeHeight, FitMode fitMode, int defaultsMask) {
        // Bit 4 clears the placeholder, 8 the width and 0x10 the height. Bit 0x40 is read as the
        // cache switch instead. For example, mask 0x18 keeps the placeholder, zeroes both sizes
        // and leaves caching off.
        if ((defaultsMask & 4) != 0) {
            drawablePlaceholder = null;
        }
        if ((defaultsMask & 8) != 0) {
            sizeWidth = 0;
        }
        if ((defaultsMask & 0x10) != 0) {
            sizeHeight = 0;
        }
        boolean cacheEnabled = (defaultsMask & 0x40) != 0;
        // imageLoader must be a BitmapCache; any other implementation throws ClassCastException
        // here.
        BitmapCache cache = (BitmapCache) imageLoader;
        LogCategory category = LogCategory.DEFAULT;
        // Priority 3 is the debug threshold for this log line.
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
            String tag = Logger.buildTag(category, null);
            ImageView.ScaleType viewScale = imageView.getScaleType();
            logger.logDebug(tag,
                    "load(" + model + ", " + imageView + ", " + drawablePlaceholder + ", " + sizeWidth + ", "
                    + sizeHeight + ", " + fitMode + "), viewScale: " + viewScale);
        }
        // The scale type is saved before CENTER is forced, so that the listener below can receive
        // the original value.
        ImageView.ScaleType originalScaleType = imageView.getScaleType();
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        u9.f_2 builder = new u9.f_2(imageView.getContext());
        builder.c = model;
        Context context = imageView.getContext();
        Drawable loadingDrawable = BitmapUtils.createLoadingDrawable(context, null, 0.0F, 14);
        g9.j_2 loadingImage = m_2.c(loadingDrawable);
        builder.l = new ValueFunction(loadingImage, 7);
        g9.j_2 placeholderImage = drawablePlaceholder != null ? m_2.c(drawablePlaceholder) : null;
        builder.n = new ValueFunction(placeholderImage, 7);
        builder.m = new ImageCallback(26);
        // A size is used only when both dimensions are positive. Otherwise a cached load is capped
        // at 1024x1024 and an uncached load sets no size. For example, width 300 and height 0 with
        // caching gives 1024x1024.
        if (sizeWidth > 0 && sizeHeight > 0) {
            v9.h_2 size = AppUtils.createSize(sizeWidth, sizeHeight);
            builder.o = new v9.e_2(size);
        } else if (cacheEnabled) {
            v9.h_2 size = AppUtils.createSize(1024, 1024);
            builder.o = new v9.e_2(size);
        }
        // ORIGINAL leaves the builder's fit setting untouched.
        switch (fitMode) {
            case FIT_CROP:
                builder.p = v9.g_2.FILL;
                break;
            case FIT_INSIDE:
                builder.p = v9.g_2.FIT;
                break;
            default:
                break;
        }
        // An uncached load sets k to DISABLED and stores the BuildFlags hardware flag in the
        // request extras under the shared key.
        if (!cacheEnabled) {
            builder.k = u9.c_2.DISABLED;
            boolean hardwareEnabled = BuildFlags.hardwareEnabled;
            g9.h_2 extras = builder.b();
            ka0.h_2 hardwareKey = l_2.f;
            Boolean hardwareValue = hardwareEnabled;
            extras.a.put(hardwareKey, hardwareValue);
        }
        builder.d = new y9.a_2(imageView);
        builder.e = new ScaleTypeListener(12, imageView, originalScaleType);
        u9.j_2 request = builder.a();
        cache.getImageLoader().enqueue(request);
    }

    static void loadIntoButton(ImageLoader imageLoader, String value, ImageButton imageButton, Drawable drawablePlaceholder) {
        int size = (int) ScreenMetrics.dpToPixels(256.0f);
        // Mask 64 is 0x40, so caching is on while the placeholder and both 256 dp sizes are kept.
        load2(imageLoader, value, imageButton, drawablePlaceholder, size, size, FitMode.ORIGINAL, 64);
    }
}
