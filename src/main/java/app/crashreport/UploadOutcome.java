package app.crashreport;

/**
 * Result of a crash report upload: a success with the report id, or a failure.
 */
public abstract class UploadOutcome {
}
