package app.flags;

/**
 * Platform flags read by the notification and storage start-up checks; they hand on to
 * {@link app.system.BuildFlags}.
 */
public final class BuildFlags {

    /**
     * Notifications need the POST_NOTIFICATIONS permission from Android 13 (API 33).
     */
    public static final boolean postNotificationsRequired = app.system.BuildFlags.notificationPermissionNeeded;

    /**
     * Scoped storage (Android 11, API 30): the WRITE_EXTERNAL_STORAGE permission no longer opens the
     * shared storage, so it is not checked.
     */
    public static final boolean storageCheckDisabled = app.system.BuildFlags.scopedStorage;

    private BuildFlags() {}
}
