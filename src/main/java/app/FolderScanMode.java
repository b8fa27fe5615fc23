/*
 * Lists three scan scopes, declared in ordinal order DISABLED, SINGLE_FOLDER, WHOLE_DB.
 */
package app;

public enum FolderScanMode {

    DISABLED,
    SINGLE_FOLDER,
    WHOLE_DB,
}
