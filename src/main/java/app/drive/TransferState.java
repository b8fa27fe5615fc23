/*
 * Immutable holder that pairs a download callback with a byte offset and a mode; the mode is also
 * exposed as type.
 */
package app.drive;

import app.model.DownloadCallback;

public final class TransferState {
    public final int mode;
    public final DownloadCallback callback;
    public final long offset;
    /** The mode under the name the sinks read. */
    public final int type;

    public TransferState(DownloadCallback callback, long offset, long size, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.offset = offset;
        this.type = mode;
    }
}
