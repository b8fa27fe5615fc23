/*
 * Validates a list of file paths chosen for import and records which of them should actually be
 * imported. importFiles first clears the previous result. It then stops with a reported error code
 * or a warning toast if the list is empty, if any path is missing, or if the files have more than
 * one extension after lowercasing. Otherwise it drops every path that is the waypoint companion of
 * another path in the list, stores the rest in importedFiles and sets imported. Callers read
 * imported and importedFiles after the call; the other fields hold import options, with defaults
 * set in the constructor.
 */
package app.gis.imports2;

import app.common.ResourceStrings;
import app.location3.FileUtils;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;

import com.dradenia.gis.t4gis.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ImportSession {
    public boolean running;
    public boolean recursive;
    public boolean skipExisting;
    public boolean imported;
    public boolean processInBackground;
    public boolean silent;
    public int index;
    public ViewCenterMode viewMode;
    public IconMode iconMode;
    /**
     * Final and set to NO_CHANGE by the constructor, so no code shown here can change it.
     */
    public final FillPolicy fillPolicy;
    public String[] importedFiles;

    public ImportSession() {
        this.viewMode = ViewCenterMode.NO;
        this.iconMode = IconMode.SIMPLE;
        this.fillPolicy = FillPolicy.NO_CHANGE;
        this.importedFiles = new String[0];
    }

    /**
     * Only forwards to importFiles, with the same behaviour.
     */
    public final void setFiles(String[] paths) { importFiles(paths); }

    public final void importFiles(String[] paths) {
        // Reset first so that every early return leaves imported false and the result empty.
        this.imported = false;
        this.importedFiles = new String[0];
        if (paths.length == 0) {
            ToastUtils.reportCode(11210, "no files for import defined");
            return;
        }
        for (String str : paths) {
            // A single missing path aborts the whole import, not just that file.
            if (!FileUtils.pathExists(str)) {
                ToastUtils.reportCode(11211, "file '" + str + "' does not exists");
                return;
            }
        }
        ArrayList arrayList2 = new ArrayList();
        // Extensions are compared in lowercase, so 'a.GPX' and 'b.gpx' count as one format.
        for (String str2 : paths) {
            String lowerCase = FileUtils.getExtension(str2).toLowerCase(Locale.ROOT);
            if (!arrayList2.contains(lowerCase)) {
                arrayList2.add(lowerCase);
            }
        }
        if (arrayList2.size() == 0) {
            ToastUtils.reportCode(11212, "file(s) '" + Arrays.toString(paths) + "', do not have valid endings");
            return;
        }
        if (arrayList2.size() > 1) {
            String strL = ResourceStrings.getString(R.string.cannot_import_different_formats);
            ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
            toastPresenter.text = strL;
            toastPresenter.show(0L);
            return;
        }
        // companion waypoint files are imported together with their track and are not listed separately
        ArrayList arrayList3 = new ArrayList();
        for (String str3 : paths) {
            // strB stays null for an empty path, or when neither companion name exists on disk.
            String strB = null;
            if (str3.length() != 0) {
                String parentPath = FileUtils.getParentPath(str3);
                String strRemoveExtension = FileUtils.removeExtension(FileUtils.getFileName(str3));
                // For '/d/run.gpx' the candidates are '/d/run-wpts.gpx' and then '/d/run_wpt.gpx';
                // the first one that exists is used.
                File file = new File(parentPath, strRemoveExtension.concat("-wpts.gpx"));
                if (file.exists()) {
                    strB = file.getAbsolutePath();
                } else {
                    File file2 = new File(parentPath, strRemoveExtension.concat("_wpt.gpx"));
                    if (file2.exists()) {
                        strB = file2.getAbsolutePath();
                    }
                }
            }
            if (strB != null) {
                arrayList3.add(strB);
            }
        }
        ArrayList arrayList4 = new ArrayList();
        for (String str4 : paths) {
            // Matching is by exact string against an absolute path, so a companion given as a
            // relative path stays in the list; for example, ['/d/run.gpx', '/d/run-wpts.gpx'] with
            // the companion on disk yields ['/d/run.gpx'].
            if (!arrayList3.contains(str4)) {
                arrayList4.add(str4);
            }
        }
        this.imported = true;
        this.importedFiles = (String[]) arrayList4.toArray(new String[0]);
    }
}
