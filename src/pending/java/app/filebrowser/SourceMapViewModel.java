/*
 * Holds the state of a map import, built from an argument Bundle. The paths under sourceMapCo
 * become sourceMaps. The single sourceMap path is checked for validity and existence and then
 * classified by extension. The outcome goes into cache, either as a DialogState error or as the
 * accepted file. On success, primaryMap and secondaryMap both start at a directory from Prefs
 * chosen by the file type.
 */
package app.filebrowser;

import android.os.Bundle;

import app.dialog.EventViewModel;

import app.file.LocusFile;

import app.location3.FileExtensions;

import app.state.DialogState;

import com.dradenia.locus.settings.Prefs;

import forms.FormStateHolder;

import java.util.ArrayList;
import java.util.Objects;

import y10.j_2;

public final class SourceMapViewModel extends EventViewModel {
    public final FormStateHolder cache;
    public final LocusFile[] sourceMaps;
    public LocusFile primaryMap;
    public LocusFile secondaryMap;
    public final FormStateHolder extraMaps;

    /** Target directory of the import: {@link #secondaryMap}, which starts as the same directory as {@link #primaryMap}. */
    public LocusFile getTargetDir() {
        return secondaryMap;
    }

    public void setTargetDir(LocusFile targetDir) {
        this.secondaryMap = targetDir;
    }

    public SourceMapViewModel(Bundle bundle) {
        super();
        this.cache = new FormStateHolder();
        String[] stringArray = bundle.getStringArray("sourceMapCo");
        LocusFile[] maps;
        // A missing sourceMapCo array gives an empty sourceMaps. A null entry inside the array
        // throws NullPointerException.
        if (stringArray != null) {
            ArrayList list = new ArrayList(stringArray.length);
            for (String path : stringArray) {
                list.add(new LocusFile(Objects.requireNonNull(path)));
            }
            maps = (LocusFile[]) list.toArray(new LocusFile[0]);
            if (maps == null) {
                maps = new LocusFile[0];
            }
        } else {
            maps = new LocusFile[0];
        }
        this.sourceMaps = maps;
        this.extraMaps = new FormStateHolder();
        String str = "";
        // A missing sourceMap key defaults to an empty path, which then has to pass the validity
        // and existence check below.
        LocusFile file = new LocusFile(Objects.requireNonNull(bundle.getString("sourceMap", str)));
        // On this error path, and on the not-a-map path below, the constructor returns with
        // primaryMap and secondaryMap still null.
        if (!file.document.isValid() || !file.exists(true)) {
            this.cache.setStateValue(new DialogState(-1, j_2.g("'sourceMap' parameter is not valid: ", file.getIdentity())));
            return;
        }

        // Database extensions are checked first, so a name matching both lists is treated as a
        // database and gets the log directory. Only a map extension leads to the cache directory.
        // Anything else is reported as not a map.
        if (!FileExtensions.hasExtension(file.getName(), FileExtensions.databaseExtensions)) {
            if (FileExtensions.hasExtension(file.getName(), FileExtensions.mapExtensions)) {
                Prefs prefs = Prefs.instance;
                LocusFile cacheDirectory = Prefs.getCacheDirectory().getDirectory2();
                this.secondaryMap = cacheDirectory;
                this.primaryMap = cacheDirectory;
                this.cache.setSuccess(file);
                return;
            }
            this.cache.setStateValue(new DialogState(-1, j_2.g("'sourceMap' parameter is not a map: ", file.getIdentity())));
            return;
        }
        Prefs prefs = Prefs.instance;
        LocusFile logDirectory = Prefs.getLogDirectory().getDirectory2();
        this.secondaryMap = logDirectory;
        this.primaryMap = logDirectory;
        this.cache.setSuccess(file);
    }
}
