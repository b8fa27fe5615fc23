/*
 * Passes each written chunk on to the underlying sink first and only then adds its size to a
 * running total, so progress is reported only for bytes already handed on. It reports the
 * TransferState offset plus that total to the state's callback.
 */
package app.http;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

import app.drive.TransferState;

import java.io.IOException;

/**
 * Sink that counts written bytes and reports the progress of the request body upload.
 */
public final class ProgressSink extends ForwardingSink {

    /** Aktuální velikost souboru (pro výpočet progresu) */
    public long bytesWritten;
    public final ProgressRequestBody requestBody;

    public ProgressSink(ProgressRequestBody requestBody, BufferedSink sink) {
        super(sink);
        this.requestBody = requestBody;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // The total counts only bytes written through this sink; with offset 1000 and two writes
        // of 8192 bytes, the callback receives 9192 and then 17384.
        long total = bytesWritten + byteCount;
        bytesWritten = total;
        ProgressRequestBody body = this.requestBody;
        TransferState state = body.listener;
        body.contentLength();

        // notifikuj listener
        switch (state.type) {
            case 0:
                state.callback.onProgress(state.offset + total);
                break;
            default:
                state.callback.onProgress(state.offset + total);
                break;
        }
    }
}
