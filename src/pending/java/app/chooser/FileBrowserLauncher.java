/*
 * Builds the source-id lists the file browser may offer and starts the browser for a result. Each
 * list drops source 2 unless the drive service helper is active, because optionalSourceId then
 * yields null and filterNotNull removes it. hasAvailableSource checks the restricted list against
 * configured keys, and createItemsIntent packs chosen entries into an Intent with source and title
 * extras.
 */
package app.chooser;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import android.content.Intent;
import android.net.Uri;

import app.collections2.ListUtils;

import app.common.ResourceStrings;

import app.drive.DriveFileProvider;

import app.bridge.MultiAdapter;

import app.model.FileEntry;

import app.activity.FragmentHost;

import app.text.StringUtils;

import com.dradenia.gis.t4gis.R;

import java.io.File;

public final class FileBrowserLauncher {
    public static final int[] allSources;
    public static final int[] extendedSources;
    public static final int[] basicSources;
    public static final int[] restrictedSources;

    static {
        Integer[] sources = new Integer[6];
        sources[0] = 0;
        sources[1] = 11;
        sources[2] = 1;
        // Evaluated once at class load, so a later change in the drive helper's state is not
        // reflected; with the helper inactive, allSources is [0, 11, 1, 3, 10].
        sources[3] = optionalSourceId();
        sources[4] = 3;
        sources[5] = 10;
        allSources = CollectionsKt.toIntArray(ArraysKt.filterNotNull(sources));
        extendedSources = CollectionsKt.toIntArray(ArraysKt.filterNotNull(new Integer[]{0, 11, 1, optionalSourceId(), 3}));
        basicSources = CollectionsKt.toIntArray(ArraysKt.filterNotNull(new Integer[]{0, 1, optionalSourceId(), 3}));
        restrictedSources = CollectionsKt.toIntArray(ArraysKt.filterNotNull(new Integer[]{1, optionalSourceId(), 3}));
    }

    public static int[] getAllSources() {
        return allSources;
    }

    public static Intent createItemsIntent(int source, String title, FileEntry[] entries) {
        entries.getClass();
        Intent intent = new Intent();
        intent.putExtra("itemsSource", source);
        intent.putExtra("itemsTitle", title != null ? title : "");
        // With no entries, the intent carries only source and title: no data URI and no
        // entriesData.
        if (entries.length == 0) {
            return intent;
        }
        // The data URI comes from the first entry's id taken as a file path; all entries go into
        // entriesData as JSON strings, in order.
        intent.setData(Uri.fromFile(new File(entries[0].id)));
        String[] entriesData = new String[entries.length];
        int length = entries.length;
        for (int index = 0; index < length; index++) {
            entriesData[index] = entries[index].toJson();
        }
        intent.putExtra("entriesData", entriesData);
        return intent;
    }

    public static Integer optionalSourceId() {
        // A new DriveFileProvider is created on each call, and each static list makes its own
        // call.
        MultiAdapter multiAdapter = new DriveFileProvider().serviceHelper;
        if (multiAdapter != null && multiAdapter.isActive3()) {
            return 2;
        }
        return null;
    }

    public static boolean hasAvailableSource() {
        for (int i : restrictedSources) {
            // Ids 0 and 2 count at once, 1 and 3 count only with a non-blank dropbox_key or
            // onedrive_key resource, and any other id counts at once. E.g. [1, 3] with both keys
            // blank returns false.
            if (i == 0 || i == 2) {
                return true;
            }
            if (i != 1) {
                if (i != 3) {
                    return true;
                }
                String key = ResourceStrings.getString(R.string.onedrive_key);
                key.getClass();
                if (!StringsKt.isBlank(key)) {
                    return true;
                }
            } else {
                String key = ResourceStrings.getString(R.string.dropbox_key);
                key.getClass();
                if (!StringsKt.isBlank(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void launchFileBrowser(androidx.fragment.app.FragmentActivity host, FileBrowserStartRequest request) {
        host.getClass();
        // The result comes back to the host's onActivityResult under request.requestCode.
        host.startActivityForResult(request.createIntent(host), request.requestCode);
    }
}
