/*
 * Two modes, USER and MIGRATE, that backup tasks list through getModes.
 */
package app.backup2;

public enum BackupMode {
    USER,
    MIGRATE;

    BackupMode() {
    }
}
