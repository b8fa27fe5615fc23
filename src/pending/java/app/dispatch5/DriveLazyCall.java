/*
 * Defers a OneDrive storage call for a fixed account and path until invoke runs. Kind 0 calls
 * resolve and every other kind calls getItemMetadata3, and the call's result is returned
 * unchanged.
 */
package app.dispatch5;

import app.model.FileEntry;

public final class DriveLazyCall implements kotlin.jvm.functions.Function0 {
    public final FileEntry account;
    public final int kind;
    public final String path;
    public final OneDriveStorage repository;

    public DriveLazyCall(OneDriveStorage oneDriveStorage, FileEntry fileEntry, String str, int i) {
        // The kind is set once here, so each instance always makes the same one of the two calls.
        this.kind = i;
        this.repository = oneDriveStorage;
        this.account = fileEntry;
        this.path = str;
    }

    @Override
    public final Object invoke() {
        String str = this.path;
        FileEntry fileEntry = this.account;
        int i = this.kind;
        OneDriveStorage oneDriveStorage = this.repository;
        switch (i) {
            case 0:
                return oneDriveStorage.resolve(fileEntry, str);
            default:
                return oneDriveStorage.getItemMetadata3(fileEntry, str);
        }
    }
}
