/*
 * Enumerates five root directory states, with no data or behavior attached.
 */
package app.license.ui;

public enum RootDirStatus {
    ALL_READY,
    CANNOT_CREATE_ROOT,
    ROOT_DIR_CHANGED,
    ROOT_DIR_CHOOSE,
    MISSING_PERMISSION
}
