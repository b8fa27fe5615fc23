package app.common;

/**
 * List of available time formats.
 */
public enum TimeFormat {
    /**
     * Existing constants keep their ordinals only if new ones are appended at the end.
     */
    MM_SS,   // 00:00
    HH_MM,    // 24:59
    HH_MM_SS, // 24:59:59
    DYNAMIC   // (HH:)MM:SS
}
