package app.backup;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import app.common.ResourceStrings;
import app.model.FileEntry;
import app.model.StorageIcons;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

/**
 * One function object serves three storage-row slots, chosen by kind: 0 draws the title, 1 draws
 * the path, and any other value draws the icon.
 */
public final class BackupStorageFunction implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final FileEntry storage;

    public BackupStorageFunction(FileEntry fileEntry, int i) {
        this.kind = i;
        this.storage = fileEntry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        s40.z_2 voidValue = s40.z_2.a;
        boolean z = false;
        FileEntry fileEntry = this.storage;
        switch (i) {
            case 0:
                k1.l_2 composer = (k1.l_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int initMarker = BackupManagerActivity.initMarker;
                k1.h0_2 composerImplB = (k1.h0_2) composer;
                // The second argument is false only when the low two bits are exactly 2. For
                // example, 2 gives false, while 0, 1 and 3 give true.
                if (composerImplB.O(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    // storage title: local storage is localized, cloud services use their own names
                    int storageId = fileEntry.storageId;
                    String strV = storageId != 0
                            ? storageId != 1 ? storageId != 2 ? storageId != 3 ? null : "OneDrive" : "Google Drive" : "Dropbox"
                            : ResourceStrings.getString(R.string.storage_local);
                    // Ids other than 0 to 3 map to null. They become an empty title here so
                    // StyledText never receives null.
                    if (strV == null) {
                        strV = "";
                    }
                    ComposablesKt.configurableSurface(new StyledText(strV, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImplB, 8, 0, 524286);
                } else {
                    composerImplB.R();
                }
                return voidValue;
            case 1:
                k1.l_2 composer2 = (k1.l_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int initMarker2 = BackupManagerActivity.initMarker;
                k1.h0_2 composerImplB2 = (k1.h0_2) composer2;
                if (composerImplB2.O(intValue2 & 1, (intValue2 & 3) != 2 ? true : z)) {
                    // The path is whatever buildPath returns. Nothing here shortens it or checks
                    // it for null.
                    ComposablesKt.configurableSurface(new StyledText(fileEntry.buildPath(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImplB2, 8, 0, 524286);
                } else {
                    composerImplB2.R();
                }
                return voidValue;
            default:
                k1.l_2 composer3 = (k1.l_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int initMarker3 = BackupManagerActivity.initMarker;
                k1.h0_2 composerImplB3 = (k1.h0_2) composer3;
                if (composerImplB3.O(intValue3 & 1, (intValue3 & 3) != 2 ? true : z)) {
                    // The icon is picked from the same storageId that picks the title, so the two
                    // stay in step for the same entry.
                    StatusIconKt.showPlaceholder(StorageIcons.iconFor(fileEntry.storageId), null, null, null, null, composerImplB3, 0, 30);
                } else {
                    composerImplB3.R();
                }
                return voidValue;
        }
    }
}
