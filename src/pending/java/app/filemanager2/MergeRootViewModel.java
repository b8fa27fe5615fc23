/*
 * State for the merge-root page: the source path comes from the page arguments, and the target is
 * the default root directory, fixed at construction. Two form holders carry the flow and error
 * state.
 */
package app.filemanager2;

import android.os.Bundle;

import app.dialog.EventViewModel;
import app.dirs.AppRootDirs;
import app.dirs.RootDir;
import forms.FormStateHolder;

public final class MergeRootViewModel extends EventViewModel {

    /**
     * Starts null; this class never assigns it.
     */
    public MergeFromDir rootDirOption;

    public final String mergeRootPath;

    public final RootDir prefs;

    /**
     * The main start root directory, the same as {@link #prefs}.
     */
    public final RootDir getRestartAfterClose() {
        return prefs;
    }

    public final FormStateHolder flowHistory = new FormStateHolder();

    public final FormStateHolder errorState = new FormStateHolder();

    public MergeRootViewModel(Bundle bundle) {
        // A missing "mergeRootFromPath" becomes an empty string, so mergeRootPath is never null.
        String string = bundle.getString("mergeRootFromPath");
        String str = "";
        if (string != null) {
            str = string;
        }
        this.mergeRootPath = str;
        this.prefs = AppRootDirs.getDefaultRootDir();
    }
}
