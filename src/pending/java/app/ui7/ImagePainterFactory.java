/*
 * Composable factory that builds an image request for the string $imageSpec, gets the shared image
 * loader and returns the remembered PainterState as the invoke result. $$changed does not hold
 * change flags but selects one of two builds. Kind 0 uses a plain request, and any other value
 * also attaches CacheParams under SvgKeys.KEY. In both builds an OriginalSizeTransform makes the
 * request use the original size.
 */
package app.ui7;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.cache.CacheParams;
import app.cache3.DefaultImageLoaderHolder;
import app.cache3.ImageLoaderHolder;
import app.cache3.ImageLoaderProvider;
import app.coroutines.ImagePainterKt;
import app.coroutines.PainterState;
import app.dispatch9.CacheKeys;
import coil3.request.ImageRequest;
import app.dispatch9.ImageRequestBuilder;
import app.dispatch9.SvgKeys;
import app.extras.RequestExtras;
import kotlin.jvm.functions.Function2;
import app.keys.ValueKey;
import app.viewsize.Size2;
import coil3.size.SizeResolverKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ImagePainterFactory implements Function2 {
    public final int $$changed;
    public final String $imageSpec;
    /**
     * Only its type matters: an OriginalSizeTransform instance sets the size resolver, and any
     * other value leaves sizeResolver unset here.
     */
    public final ComposablesKt $transform;

    public ImagePainterFactory(final String $imageSpec, final ComposablesKt $transform, final int $$changed) {
        this.$$changed = $$changed;
        this.$imageSpec = $imageSpec;
        this.$transform = $transform;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        int kind = this.$$changed;
        ComposablesKt transform = this.$transform;
        String imageSpec = this.$imageSpec;
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        switch (kind) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Kind 0 opens three groups. The two inner ones close before rememberPainter, and
                // this outer one closes after it.
                composerImpl.startReplaceGroup(1606424592);
                composerImpl.startReplaceGroup(1880777609);
                // The Android Context comes from the LocalContext composition local, so this must
                // run inside composition.
                ImageRequestBuilder requestBuilder = new ImageRequestBuilder((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                requestBuilder.data = imageSpec;
                // instanceof is false for null, so a null transform also leaves the size resolver
                // untouched.
                if (transform instanceof OriginalSizeTransform) {
                    Size2 size = Size2.ORIGINAL;
                    requestBuilder.sizeResolver = SizeResolverKt.SizeResolver(size);
                }
                composerImpl.startReplaceGroup(-944202800);
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                ImageRequest request = requestBuilder.build();
                ImageLoaderHolder.Companion.getClass();
                // The holder is fetched on each invocation. getClass throws if the provider
                // returns null, and the holder must be a DefaultImageLoaderHolder for the cast
                // below.
                ImageLoaderHolder holder = ImageLoaderProvider.get();
                holder.getClass();
                // rememberPainter gets the built request, the loader and three null options, and
                // the returned PainterState goes back to the caller as is.
                PainterState painter = ImagePainterKt.rememberPainter(request, ((DefaultImageLoaderHolder) holder).getImageLoader(), null, null, null, composerImpl, 60);
                composerImpl.endReplaceGroup();
                return painter;
            }
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-608282533);
                ImageRequestBuilder requestBuilder = new ImageRequestBuilder((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                requestBuilder.data = imageSpec;
                ValueKey cacheKey = CacheKeys.KEY;
                ValueKey svgKey = SvgKeys.KEY;
                // CacheParams(200, false) is stored in the request extras under SvgKeys.KEY.
                CacheParams cacheParams = new CacheParams(200, false);
                RequestExtras extras = requestBuilder.extras();
                ValueKey key = SvgKeys.KEY;
                extras.map.put(key, cacheParams);
                if (transform instanceof OriginalSizeTransform) {
                    Size2 size = Size2.ORIGINAL;
                    requestBuilder.sizeResolver = SizeResolverKt.SizeResolver(size);
                }
                ImageRequest request = requestBuilder.build();
                ImageLoaderHolder.Companion.getClass();
                ImageLoaderHolder holder = ImageLoaderProvider.get();
                holder.getClass();
                PainterState painter = ImagePainterKt.rememberPainter(request, ((DefaultImageLoaderHolder) holder).getImageLoader(), null, null, null, composerImpl, 60);
                // The default branch uses a single group around the whole build and the painter
                // call.
                composerImpl.endReplaceGroup();
                return painter;
            }
        }
    }
}
