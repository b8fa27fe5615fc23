/*
 * Copies the given file entries into a project and adds each one as a file layer. For each entry,
 * bind checks the file type, copies the file into the project's file data directory when needed,
 * drops any existing layer for the same file, then adds and loads the new layer. bind records the
 * entry it is working on and whether every entry finished. onPostExecute reads those fields
 * afterwards to show a warning or to notify the current activity.
 */
package app.project2;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.dialog.SidePanelActivity;
import app.dirs.AppRootDirs;
import app.file.FileUtils;
import app.file.LocusFile;
import install.InstallException;
import app.model.FileEntry;
import app.project.events.OnProjectLayersChanged;
import app.task4.BackgroundTask;
import app.toast.ToastUtils;
import app.ui4.ActionListener;
import app.util5.AppUtils;

import androidx.documentfile.provider.a_2;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerFileData;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Special internal class, used via the {@link #execute(BackgroundTask)} method as delayed task,
 * that is responsible for copying files from the source to the project directory and for adding
 * files as a new layer.
 */
public final class AddLayerFilesTask extends AppUtils {

    /**
     * Associated project.
     */
    public final Project project;

    /**
     * A source list of entries.
     */
    public final FileEntry[] entries;

    /**
     * Source utility.
     */
    public final SidePanelActivity layerSource;

    /**
     * Last active entry.
     */
    public FileEntry currentEntry;

    /**
     * Flag about finished job.
     */
    public boolean done;

    /**
     * Basic constructor.
     */
    public AddLayerFilesTask(Project project, FileEntry[] entries, SidePanelActivity layerSource) {
        super(24);

        // Starts false so that any exception in bind leads onPostExecute to its warning branch.
        this.project = project;
        this.entries = entries;
        this.layerSource = layerSource;
        this.done = false;
    }

    /**
     * Runs after bind and relies on the done and currentEntry fields set there.
     */
    @Override
    public final void onPostExecute() {
        if (!done) {
            // A non-null entry means bind stopped on that entry, so the warning names its title.
            if (currentEntry != null) {
                ToastUtils.showShortWarning(ResourceStrings.getString(R.string.problem_with_file_X, currentEntry.title));
            } else {
                ToastUtils.showShortWarning(ResourceStrings.getString(R.string.nothing_to_download));
            }
        } else {
            SidePanelActivity activity = AppContext.getActivity();
            // On success, only an activity that implements ActionListener is notified.
            if (activity instanceof ActionListener) {
                ((ActionListener) activity).onAction();
            }
        }
    }

    @Override
    public final void bind(BackgroundTask bTask) {
        try {
            for (FileEntry entry : entries) {
                // Set before any work so that, if an exception escapes, onPostExecute can name the
                // entry that failed.
                currentEntry = entry;
                // init file
                LocusFile lFile = new LocusFile(entry.id);

                // check file
                a_2 document = lFile.document;
                // Types with ordinal 0 or 1 both call document.a(). Any other type throws
                // InstallException, which ends the loop through the catch below.
                switch (lFile.type.ordinal()) {
                    case 0:
                        document.a();
                        break;
                    case 1:
                        document.a();
                        break;
                    default:
                        throw new InstallException(11);
                }

                // check if we need a copy file to the project directory
                AppRootDirs rootDirs = AppRootDirs.INSTANCE;
                rootDirs.needsAllFilesAccess();

                File file;
                // The file is copied only when it lies outside the project's file data directory
                // and needsAllFilesAccess returns true. A file already inside that directory is
                // used in place. A copy is stored there under the same name.
                if (!lFile.getPath3().startsWith(project.getFileDataDir().getAbsolutePath())
                        && rootDirs.needsAllFilesAccess()){
                    String targetPath = project.getFileDataDir() + "/" + lFile.getName();

                    // copy file
                    LocusFile targetFile = new LocusFile(targetPath);
                    FileUtils.INSTANCE.copyFile(lFile, targetFile);
                    file = new File(targetFile.getPath3());
                } else {
                    file = new File(lFile.getPath3());
                }

                // create layer
                LayerFileData lfd = new LayerFileData(file, project);

                // An invalid layer is only logged and skipped. The loop moves on, so done can
                // still become true.
                if (!lfd.isValid()) {
                    Logger.logWarning("addLayerFileDataNew(" + layerSource + ", " + entries + "), entry: " + file + " is not valid!");
                } else {
                    // check if we perform replace operation
                    for (int i = project.layers.size() - 1; i >= 0; i--) {
                        // The loop runs backwards so removing index i does not shift entries not
                        // yet checked. Each removal posts its own layer-change event.
                        AProjectLayer test = project.layers.get(i);
                        if (test instanceof LayerFileData) {
                            if (((LayerFileData) test).getFile().equals(lfd.getFile())) {
                                project.layers.remove(i);
                                EventBus.getDefault().post(new OnProjectLayersChanged(project, project.layers));
                            }
                        }
                    }

                    // add to project
                    project.addLayer2(lfd, 0, true, true);
                    project.setLayerLoaded2(lfd, true, true);
                }
            }

            // Reached only when every entry was handled without an exception.
            done = true;
        } catch (Exception e) {
            // An exception stops the remaining entries. Layers already added stay in the project,
            // and done stays false.
            Logger.logError(e, "addNewLayerFileData()");
        }
    }
}
