/*
 * Fetcher for a Bitmap that is already decoded: it wraps the Bitmap in a BitmapPainter and returns
 * it at once as a non-sampled result, with memory as the source.
 */
package app.image;

import android.graphics.Bitmap;

import coroutine.state.ValidateContinuation;

import decode.DataSource2;

import image.BitmapPainter;

public final class BitmapFetcher implements Fetcher {
    public final Bitmap bitmap;

    public BitmapFetcher(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final Object fetch(ValidateContinuation validateContinuation) {
        return new ImageFetchResult(new BitmapPainter(this.bitmap), false, DataSource2.MEMORY);
    }
}
