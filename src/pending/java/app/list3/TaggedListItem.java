/*
 * ProviderGroup that also carries a FileEntry; the other four constructor arguments pass unchanged
 * to ProviderGroup.
 */
package app.list3;

import providers.ProviderGroup;
import app.model.FileEntry;

import java.util.ArrayList;

public final class TaggedListItem extends ProviderGroup {
    public final FileEntry metadata;

    public TaggedListItem(String str, String str2, ArrayList arrayList, boolean z, FileEntry fileEntry) {
        super(str, str2, arrayList, z);
        this.metadata = fileEntry;
    }
}
