/*
 * OkHttp request body that uploads a file and can resume partway through. The media type comes
 * from the file name, and writeTo streams the file into the sink after skipping past the offset
 * and reporting it to the callback.
 */
package app.drive;

import app.common.AppContext;
import app.file.LocusFile;
import app.io.StreamCloser;
import app.media.AppUtils;
import app.model.DownloadCallback;

import io.filepath.BufferedSink;

import kotlin.text.Regex;

import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FileRequestBody extends RequestBody {
    public final LocusFile file;
    public final DownloadCallback callback;
    public final long offset;

    public FileRequestBody(LocusFile locusFile, long offset, DownloadCallback downloadCallback, long readFile) {
        this.file = locusFile;
        this.offset = offset;
        this.callback = downloadCallback;
    }

    @Override
    public final MediaType contentType() {
        MediaType.Companion mediaTypeField = MediaType.Companion;
        String mimeType = AppUtils.getMimeTypeByPath2(this.file.getName());
        try {
            String type = mimeType;
            // An unparsable MIME string makes MediaType.get throw IllegalArgumentException, and
            // the body is then sent without a content type.
            MediaType mediaType = MediaType.Companion.get(type);
            return mediaType;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        FileInputStream openFileInputStream = this.file.openInputStream2(AppContext.getApp());
        try {
            long i = this.offset;
            // With offset 1000, 1001 bytes are skipped and onProgress(1000) is reported before any
            // data is written. An offset of 0 or less skips nothing and reports nothing.
            if (i > 0) {
                FileInputStream skip = openFileInputStream;
                skip.skip(i + 1L);
                this.callback.onProgress(i);
            }
            bufferedSink.r(x9.a_2.r0(openFileInputStream));
        } finally {
            // The stream is closed whether writing succeeds or throws.
            StreamCloser.closeQuietly(openFileInputStream);
        }
    }
}
