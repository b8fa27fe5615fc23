/*
 * Implements a Kotlin one-argument function that fills a ListItemParams row for a folder on disk.
 * The row gets the folder name as title, its absolute path as subtitle and a folder icon. Its tag
 * is a new ProviderGroup that sits one level below the parent group. The branches of the switch
 * run the same steps, so the variant value has no effect on the result.
 */
package app.mapmanager2;

import app.listitem.ListItemParams;

import com.dradenia.gis.t4gis.R;

import java.io.File;
import java.util.ArrayList;

import providers.ProviderGroup;

import kotlin.Unit;

import text.Strings;

// Fills a list item for a local folder; both variants behave the same.
public final class LocalFolderBinder implements kotlin.jvm.functions.Function1 {

    /**
     * Chooses the switch branch; 0 and every other value reach identical code.
     */
    public final int variant;
    public final File folder;
    public final ProviderGroup parent;

    public LocalFolderBinder(File file, ProviderGroup providerGroup, int i) {
        this.variant = i;
        this.folder = file;
        this.parent = providerGroup;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        Unit unit = Unit.INSTANCE;
        ProviderGroup providerGroup = this.parent;
        File file = this.folder;
        // The cast throws ClassCastException if the argument is not a ListItemParams.
        ListItemParams listItemParams = (ListItemParams) obj;
        switch (this.variant) {
            case 0: {
                // These getClass calls work only as null checks: a null argument, name, path or
                // parent throws NullPointerException before any field is written.
                listItemParams.getClass();
                String name = file.getName();
                name.getClass();
                listItemParams.title = name;
                String absolutePath = file.getAbsolutePath();
                absolutePath.getClass();
                listItemParams.subtitle = absolutePath;
                listItemParams.extra = R.drawable.ic_folder;
                ArrayList path = new ArrayList();
                // The group id joins the fixed "local|" marker with the absolute path, so two
                // folders get the same id only if they have the same absolute path.
                String groupId = Strings.concat("local|", file.getAbsolutePath());
                String groupName = file.getName();
                groupName.getClass();
                providerGroup.getClass();
                // Clearing a list that was just created removes nothing.
                path.clear();
                // The new group's path is the parent's own path with the parent appended, so the
                // chain of ancestors grows by exactly one entry.
                path.addAll(providerGroup.path);
                path.add(providerGroup);
                listItemParams.tag = new ProviderGroup(groupId, groupName, path, false);
                result = unit;
                break;
            }
            default: {
                listItemParams.getClass();
                String name = file.getName();
                name.getClass();
                listItemParams.title = name;
                String absolutePath = file.getAbsolutePath();
                absolutePath.getClass();
                listItemParams.subtitle = absolutePath;
                listItemParams.extra = R.drawable.ic_folder;
                ArrayList path = new ArrayList();
                String groupId = Strings.concat("local|", file.getAbsolutePath());
                String groupName = file.getName();
                groupName.getClass();
                providerGroup.getClass();
                path.clear();
                path.addAll(providerGroup.path);
                path.add(providerGroup);
                listItemParams.tag = new ProviderGroup(groupId, groupName, path, false);
                result = unit;
                break;
            }
        }
        // Every branch sets result to Unit.INSTANCE, which is what the Kotlin caller receives.
        return result;
    }
}
