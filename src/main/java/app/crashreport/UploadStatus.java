package app.crashreport;

/**
 * State of the crash report upload screen (e.g. uploading with its progress).
 */
public interface UploadStatus {
}
