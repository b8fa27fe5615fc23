/*
 * Wraps a delegate response body: it passes content type, length and close straight to the
 * delegate, and sends reads through a buffered source layered over an ExceptionCapturingSource.
 * That capturing source is handed this wrapper, which carries the thrownException field.
 */
package app.http.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import io.filepath.BufferedSourceImpl;
import io.filepath.SvgDocumentHolder;

import forwarding.ExceptionCapturingSource;

public final class ExceptionCatchingResponseBody extends ResponseBody {
    public final BufferedSourceImpl source;
    public IOException thrownException;
    public final ResponseBody delegate;

    public ExceptionCatchingResponseBody(ResponseBody delegate) {
        this.delegate = delegate;
        // delegate.source() is taken once, in the constructor, so every later source() call
        // returns the same buffered instance and shares its read position.
        ExceptionCapturingSource forwarding =
                new ExceptionCapturingSource(this, delegate.source());
        this.source = new BufferedSourceImpl(forwarding);
    }

    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    @Override public long contentLength() {
        return delegate.contentLength();
    }

    @Override public SvgDocumentHolder source() {
        return source;
    }

    @Override public void close() {
        delegate.close();
    }
}
