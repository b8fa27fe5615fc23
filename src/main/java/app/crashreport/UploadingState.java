/*
 * Upload status holding the current progress value, with equality and hash taken from that float
 * alone.
 */
package app.crashreport;

/**
 * Upload in progress.
 */

public final class UploadingState implements UploadStatus {

    public final float progress;


    public UploadingState(float progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadingState)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Float.hashCode.
        return Float.compare(this.progress, ((UploadingState) obj).progress) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.progress);
    }

    public String toString() {
        return "Uploading(progress=" + this.progress + ")";
    }
}
