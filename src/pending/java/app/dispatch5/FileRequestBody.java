/*
 * Streams a slice of a LocusFile as an OkHttp request body, length bytes starting at offset.
 * contentLength reports the slice length and contentType derives a MIME type from the file name.
 * writeTo opens the file, moves past offset, reports offset to the progress listener, then writes
 * the slice into the sink.
 */
package app.dispatch5;

import app.model.DownloadCallback;

import app.file.LocusFile;

import app.common.AppContext;

import app.media.AppUtils;

import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class FileRequestBody extends RequestBody {
    public final LocusFile file;
    public final long length;
    public final long offset;
    public final DownloadCallback progressListener;

    public FileRequestBody(LocusFile locusFile, long length, long offset, DownloadCallback progressListener, long size) {
        this.file = locusFile;
        this.length = length;
        this.offset = offset;
        this.progressListener = progressListener;
    }

    @Override
    public final long contentLength() {
        return this.length;
    }

    @Override
    public final MediaType contentType() {
        String name = this.file.getName();
        String mimeType = AppUtils.getMimeTypeByPath2(name);
        try {
            // MediaType.get throws IllegalArgumentException on a malformed type string, and
            // returning null then sends the body with no Content-Type.
            return MediaType.get(mimeType);
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        LocusFile file2 = this.file;
        FileInputStream input = file2.openInputStream2(AppContext.getApp());
        try {
            long offset = this.offset;
            input.skip(offset);
            // Progress starts from the offset, so a body that begins at byte 1000 reports 1000
            // before any byte is written.
            this.progressListener.onProgress(offset);
            sink.write(x9.a_2.r0(input), this.length);
        } finally {
            x9.a_2.k(input);
        }
    }
}
