/*
 * Response body that reports a content type and length but has no readable bytes: source() always
 * throws IllegalStateException, so callers can read only the metadata.
 */
package app.http.retrofit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class NoContentResponseBody extends ResponseBody {
    public final MediaType contentType;
    public final long contentLength;

    public NoContentResponseBody(MediaType contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override public MediaType contentType() {
        return contentType;
    }

    @Override public long contentLength() {
        return contentLength;
    }

    /**
     * Throwing here, rather than returning an empty source, makes any read of the body fail at
     * once instead of looking like an empty body.
     */
    @Override public BufferedSource source() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
