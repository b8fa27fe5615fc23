/*
 * Turns OneDrive API entities into ActionItem results, with the selector fixed at construction
 * deciding how the input is read. Selectors 0 and 2 take one DriveItemEntity and convert it with
 * the storage's toItem against the stored FileEntry. Selector 1, and any other value, takes a
 * ContentEntity page and converts each entry in order into a list. Every branch wraps its result
 * in an ActionItem.
 */
package app.dispatch5;

import com.dradenia.locus.data.dataStorage.oneDrive.entity.ContentEntity;
import com.dradenia.locus.data.dataStorage.oneDrive.entity.DriveItemEntity;

import java.util.ArrayList;
import java.util.Iterator;

import app.actions.ActionItem;

import app.model.FileEntry;
import kotlin.collections.CollectionsKt;

public final class DriveItemMapper implements kotlin.jvm.functions.Function1 {
    public final FileEntry account;
    public final OneDriveStorage repository;
    public final int selector;

    public DriveItemMapper(OneDriveStorage oneDriveStorage, FileEntry fileEntry, int i) {
        this.selector = i;
        this.repository = oneDriveStorage;
        this.account = fileEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        FileEntry fileEntry = this.account;
        OneDriveStorage oneDriveStorage = this.repository;
        switch (this.selector) {
            case 0:
                DriveItemEntity it = (DriveItemEntity) obj;
                return new ActionItem(this.repository.toItem(it, this.account));
            case 1:
                ContentEntity content = (ContentEntity) obj;
                Iterable<DriveItemEntity> value = content.getValue();
                // The list is presized to the collection's size when value is a Collection, and to
                // 10 otherwise.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
                for (DriveItemEntity driveItemEntity : value) {
                    arrayList.add(oneDriveStorage.toItem(driveItemEntity, fileEntry));
                }
                return new ActionItem(arrayList);
            case 2:
                DriveItemEntity item = (DriveItemEntity) obj;
                return new ActionItem(this.repository.toItem(item, this.account));
            default:
                // The default branch handles every selector outside 0 to 2, for example 3. An
                // empty page yields an ActionItem holding an empty list.
                ContentEntity page = (ContentEntity) obj;
                Iterable<DriveItemEntity> items = page.getValue();
                ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator<DriveItemEntity> iterator = items.iterator();
                while (iterator.hasNext()) {
                    result.add(oneDriveStorage.toItem(iterator.next(), fileEntry));
                }
                return new ActionItem(result);
        }
    }
}
