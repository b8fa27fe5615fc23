/*
 * Wraps another request body so its upload can be tracked: length and media type come from the
 * wrapped body, while writeTo routes every written byte through a ProgressSink that reports a
 * running count to the TransferState.
 */
package app.http;

import okio.BufferedSink;
import okio.Okio;

import app.drive.TransferState;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request body wrapper that reports the progress of writing the delegated body.
 */
public final class ProgressRequestBody extends RequestBody {

    public final RequestBody delegate;
    public final TransferState listener;

    public ProgressRequestBody(RequestBody delegate, TransferState listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public final long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 is OkHttp's value for an unknown length, so a failing length lookup degrades to
            // an unknown length instead of aborting the request.
            return -1L;
        }
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        ProgressSink countingSink1 = new ProgressSink(this, sink);
        BufferedSink countingSink = Okio.buffer(countingSink1);
        delegate.writeTo(countingSink);
        countingSink.flush();
    }
}
