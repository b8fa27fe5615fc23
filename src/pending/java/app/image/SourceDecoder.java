/*
 * Turns image data held in memory into a fetch result. The kind value, set at construction,
 * decides how data is read: 0 expects a byte array, 1 a ByteBuffer, and any other value a
 * Drawable. The two byte forms become an ImageSource on the request's file system for later
 * decoding, while a Drawable is returned directly as an Image, rasterized first if it is a vector.
 * Every branch reports memory as the data source.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import bitmaps.BitmapUtils;

import bytestream.BufferedStream;
import okio.Buffer;
import okio.FileSystem;

import coroutine.state.ValidateContinuation;

import coil3.decode.ByteBufferMetadata;
import coil3.decode.DataSource;
import coil3.decode.ImageSource;
import coil3.decode.ImageSourceKt;
import coil3.fetch.SourceFetchResult;

import locus.ui.helpers.TrackUiHelpers;

import coil3.Image;
import image.SvgCache;

import java.nio.ByteBuffer;

import app.dispatch9.ImageRequestOptions;
import request.OptionsUtils;
import app.dispatch9.SvgKeys;

import coil3.size.Precision;
import coil3.size.Size;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class SourceDecoder implements Fetcher {
    public final int kind;
    public final Object data;
    public final ImageRequestOptions options;

    public SourceDecoder(Object obj, ImageRequestOptions imageRequestOptions, int i) {
        this.kind = i;
        this.data = obj;
        this.options = imageRequestOptions;
    }

    @Override
    public final Object fetch(ValidateContinuation validateContinuation) {
        Image fromDrawable;
        boolean z2;
        int i = this.kind;
        DataSource dataSource2 = DataSource.MEMORY;
        Object obj = this.data;
        ImageRequestOptions imageRequestOptions = this.options;
        switch (i) {
            case 0:
                Buffer source = new Buffer();
                byte[] bytes = (byte[]) obj;
                // Copies the array into an okio Buffer, so later changes to the array do not reach
                // the source; no metadata is attached.
                source.write(bytes);
                FileSystem fileSystem = imageRequestOptions.fileSystem;
                ImageSource data = ImageSourceKt.ImageSource(source, fileSystem, null);
                return new SourceFetchResult(data, null, dataSource2);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // ByteBufferSource reads through its own slice and leaves the caller's buffer
                // position untouched, while the original buffer is also passed as metadata.
                BufferedStream buffer2 = new BufferedStream(new ByteBufferSource(byteBuffer));
                FileSystem fileSystem2 = imageRequestOptions.fileSystem;
                ImageSource data2 = ImageSourceKt.ImageSource(buffer2, fileSystem2, new ByteBufferMetadata(byteBuffer));
                return new SourceFetchResult(data2, null, dataSource2);
            default:
                Drawable drawable = (Drawable) obj;
                Bitmap.Config[] configs = BitmapUtils.configs;
                // Both platform and compat vector drawables are rasterized; other drawables, such
                // as bitmap drawables, pass through unchanged.
                if (drawable instanceof VectorDrawable ? true : drawable instanceof VectorDrawableCompat) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (z2) {
                    // The bitmap is sized from the request's config, size, scale and SVG size
                    // extra, and the final flag is set only for INEXACT precision.
                    Bitmap bitmap = TrackUiHelpers.drawableToBitmap(drawable,
                            OptionsUtils.getBitmapConfig(imageRequestOptions), imageRequestOptions.size,
                            imageRequestOptions.scale,
                            (Size) SvgCache.getExtra(imageRequestOptions, SvgKeys.sizeKey),
                            imageRequestOptions.precision == Precision.INEXACT);
                    Resources resources = imageRequestOptions.context.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }
                fromDrawable = SvgCache.asImage(drawable);
                // isSampled is true exactly when a vector drawable was rasterized here.
                return new ImageFetchResult(fromDrawable, z2, dataSource2);
        }
    }
}
