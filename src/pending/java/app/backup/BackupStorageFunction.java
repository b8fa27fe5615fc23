/*
 * Draws one part of a storage entry's label as a two-argument composable lambda. Kind 0 draws the
 * storage name, kind 1 the path from buildPath, and any other kind the icon StorageIcons.iconFor
 * picks for the entry's storageId. Each branch skips when the low two bits of the changed flags
 * are 2 and the composer is skipping, and otherwise draws its part.
 */
package app.backup;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import app.common.ResourceStrings;
import app.model.FileEntry;
import app.model.StorageIcons;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class BackupStorageFunction implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the branch in invoke, and every value other than 0 and 1 draws the icon.
     */
    public final int kind;
    public final FileEntry storage;

    public BackupStorageFunction(FileEntry fileEntry, int i) {
        this.kind = i;
        this.storage = fileEntry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        boolean z = false;
        FileEntry fileEntry = this.storage;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int initMarker = BackupManagerActivity.initMarker;
                ComposerImpl composerImplB = (ComposerImpl) composer;
                if ((intValue & 3) != 2 ? true : z || !composerImplB.getSkipping()) {
                    // storage title: local storage is localized, cloud services use their own names
                    int storageId = fileEntry.storageId;
                    // Id 0 reads the localized string and ids 1 to 3 give fixed service names.
                    // Every other id, negative ones included, yields null.
                    String strV = storageId != 0
                            ? storageId != 1 ? storageId != 2 ? storageId != 3 ? null : "OneDrive" : "Google Drive" : "Dropbox"
                            : ResourceStrings.getString(R.string.storage_local);
                    // Unknown ids therefore get an empty title instead of a null text; for
                    // example, storageId 7 ends here with an empty string.
                    if (strV == null) {
                        strV = "";
                    }
                    ComposablesKt.configurableSurface(new StyledText(strV, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImplB, 8, 0, 32766);
                } else {
                    composerImplB.skipToGroupEnd();
                }
                return voidValue;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int initMarker2 = BackupManagerActivity.initMarker;
                ComposerImpl composerImplB2 = (ComposerImpl) composer2;
                if ((intValue2 & 3) != 2 ? true : z || !composerImplB2.getSkipping()) {
                    // buildPath is called on every composition that is not skipped; its result is
                    // not kept between them.
                    ComposablesKt.configurableSurface(new StyledText(fileEntry.buildPath(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImplB2, 8, 0, 32766);
                } else {
                    composerImplB2.skipToGroupEnd();
                }
                return voidValue;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int initMarker3 = BackupManagerActivity.initMarker;
                ComposerImpl composerImplB3 = (ComposerImpl) composer3;
                if ((intValue3 & 3) != 2 ? true : z || !composerImplB3.getSkipping()) {
                    // storageId goes to iconFor unchecked, so whatever iconFor returns for an
                    // unknown id is what gets drawn.
                    StatusIconKt.showPlaceholder(StorageIcons.iconFor(fileEntry.storageId), null, null, null, null, composerImplB3, 0, 30);
                } else {
                    composerImplB3.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
